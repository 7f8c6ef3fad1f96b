// Stand-in for the shop's voice guide endpoints: part of the shop stand-in (ShopServer).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Registers the voice guide endpoints (Guide, Menu/List) on the stand-in. Both answer JSON lists
 * shaped like the app's DataGuideAll and DataVoiceMenuList, computed from guide-data.json.
 */
final class GuideEndpoints {
    private static final String HOST = "webapi.bookshop.example";

    private GuideEndpoints() {
    }

    static void register(ShopServer server) {
        JsonObject data;
        try {
            data = ShopServer.load("guide-data.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The guide entries of one category (query = "001".."004"), in data order. A search
        // example links to the search page with its query and domain; a menu entry takes its link,
        // name and login flag from the menu it names. An unknown category gives an empty list.
        server.on(HOST, "/Voice/Guide", r -> {
            String type = r.param("query");
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("guides")) {
                JsonObject g = e.getAsJsonObject();
                if (!type.equals(g.get("type").getAsString())) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("Text", g.get("text").getAsString());
                if (g.has("query")) {
                    item.addProperty("Link", data.get("searchPage").getAsString()
                            + "?query=" + URLEncoder.encode(g.get("query").getAsString(), "UTF-8")
                            + "&domain=" + g.get("domain").getAsString());
                    item.addProperty("Code", "001");
                    item.addProperty("Menu", "검색");
                    item.addProperty("LoginCheckYN", "N");
                    item.addProperty("MenuCode", "");
                } else {
                    JsonObject menu = menu(data, g.get("menu").getAsString());
                    item.addProperty("Link", menu.get("url").getAsString());
                    item.addProperty("Code", "002");
                    item.addProperty("Menu", menu.get("name").getAsString());
                    item.addProperty("LoginCheckYN", menu.get("login").getAsString());
                    item.addProperty("MenuCode", menu.get("code").getAsString());
                }
                item.addProperty("Date", "");
                list.add(item);
            }
            return ShopServer.Response.json(list);
        });
        // Every voice menu, in MenuSeq order.
        server.on(HOST, "/Voice/Menu/List", r -> {
            List<JsonObject> menus = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("menus")) {
                menus.add(e.getAsJsonObject());
            }
            menus.sort(Comparator.comparingInt(m -> m.get("seq").getAsInt()));
            JsonArray list = new JsonArray();
            for (JsonObject m : menus) {
                JsonObject item = new JsonObject();
                item.addProperty("MenuSeq", m.get("seq").getAsInt());
                item.addProperty("MenuCode", m.get("code").getAsString());
                item.addProperty("MenuId", m.get("id").getAsString());
                item.addProperty("UpMenuCode", m.get("up").getAsString());
                item.addProperty("MenuName", m.get("name").getAsString());
                item.addProperty("URL", m.get("url").getAsString());
                item.addProperty("VoiceText", m.get("voice").getAsString());
                item.addProperty("LoginCheckYN", m.get("login").getAsString());
                list.add(item);
            }
            return ShopServer.Response.json(list);
        });
    }

    private static JsonObject menu(JsonObject data, String code) {
        for (JsonElement e : data.getAsJsonArray("menus")) {
            if (code.equals(e.getAsJsonObject().get("code").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no menu " + code);
    }
}
