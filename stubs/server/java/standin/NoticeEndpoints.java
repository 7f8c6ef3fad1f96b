// Stand-in for the shop's notice-category endpoints: part of the shop stand-in (ShopServer).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Registers the notice-category endpoints (GetNotiUsedList, NotiUsedSet, NotiUsedUnSet) on the
 * stand-in. The notice categories and each member's subscriptions come from notice-data.json; set
 * and unset change them in {@link #subscriptions} for the life of the server.
 */
public final class NoticeEndpoints {
    private static final String HOST = "api.shop.example";
    private static final String PATH = "/MobileAPI3/Product.svc/";
    private static final Map<ShopServer, NoticeEndpoints> byServer =
            Collections.synchronizedMap(new WeakHashMap<>());

    /** Notice code -> category name. */
    public final Map<String, String> categories = new LinkedHashMap<>();
    /** Member number -> the notice codes that member subscribes to, in the order they were added. */
    public final Map<String, Set<String>> subscriptions = Collections.synchronizedMap(new LinkedHashMap<>());

    private NoticeEndpoints() {
    }

    /** The notice endpoints of this server, for tests that read the subscriptions back. */
    public static NoticeEndpoints of(ShopServer server) {
        return byServer.get(server);
    }

    /** The codes one member subscribes to now (empty for a member with none). */
    public List<String> subscriptionsOf(String memno) {
        synchronized (subscriptions) {
            Set<String> codes = subscriptions.get(memno);
            return codes == null ? new ArrayList<>() : new ArrayList<>(codes);
        }
    }

    static void register(ShopServer server) throws java.io.IOException {
        NoticeEndpoints notices = new NoticeEndpoints();
        JsonObject data = ShopServer.load("notice-data.json");
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            notices.categories.put(category.get("code").getAsString(), category.get("name").getAsString());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("members").entrySet()) {
            Set<String> codes = new LinkedHashSet<>();
            for (JsonElement code : e.getValue().getAsJsonArray()) {
                codes.add(code.getAsString());
            }
            notices.subscriptions.put(e.getKey(), codes);
        }
        byServer.put(server, notices);

        // The member's subscribed codes: <Items> holds one element per code, each with NotiStatCode
        // (ProductApi reads the children of "Items", DataProductType.MobileNotiUsed the key
        // "notistatcode"). With no member (missing, "0" or not a number) the request fails.
        server.on(HOST, PATH + "GetNotiUsedList", r -> {
            String memno = r.param("memno");
            if (!isMember(memno)) {
                return new ShopServer.Response(400, "text/plain; charset=utf-8",
                        "memno is required".getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><MobileNotiUsedList><Items>");
            for (String code : notices.subscriptionsOf(memno)) {
                xml.append("<MobileNotiUsed><NotiStatCode>").append(code).append("</NotiStatCode></MobileNotiUsed>");
            }
            return ShopServer.Response.xml(xml.append("</Items></MobileNotiUsedList>").toString());
        });
        // Subscribes and unsubscribes one code; the answer is a MsgReturn (ErrorCode 0 on success).
        server.on(HOST, PATH + "NotiUsedSet", r -> notices.change(r, true));
        server.on(HOST, PATH + "NotiUsedUnSet", r -> notices.change(r, false));
    }

    private ShopServer.Response change(ShopServer.Request r, boolean subscribe) {
        String memno = r.param("memno");
        String code = r.param("noticode");
        if (!isMember(memno)) {
            return ShopServer.Response.xml(ShopServer.msgReturn("1", "Log in to change notifications."));
        }
        String name = categories.get(code);
        if (name == null) {
            return ShopServer.Response.xml(ShopServer.msgReturn("2", "Unknown notification type " + code + "."));
        }
        synchronized (subscriptions) {
            Set<String> codes = subscriptions.computeIfAbsent(memno, k -> new LinkedHashSet<>());
            if (subscribe) {
                codes.add(code);
            } else {
                codes.remove(code);
            }
        }
        return ShopServer.Response.xml(ShopServer.msgReturn("0",
                name + (subscribe ? " notifications are on." : " notifications are off.")));
    }

    /** A member number is a positive number; "0" is what the app sends when nobody is logged in. */
    private static boolean isMember(String memno) {
        return memno.matches("[0-9]+") && !memno.matches("0+");
    }
}
