// Stand-in for the shop's book preview endpoints: part of the shop stand-in (ShopServer).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Registers the book preview endpoints (GetPreviewImageResizeList and the page images) on the stand-in. */
final class PreviewEndpoints {
    private PreviewEndpoints() {
    }

    static void register(ShopServer server) throws java.io.IOException {
        JsonObject previews = ShopServer.load("preview-data.json").getAsJsonObject("previews");
        // The preview page list of one goods number (ProductApi.fetchPreviewPages, read by
        // ActPreview): one entry per page of the data set, its "LagrgeImageUrl" (spelled as the app
        // reads it) a plain image on this stand-in. A goods number with no pages has no list (404).
        server.on("webapi.shop.example", "/preview/Preview/GetPreviewImageResizeList", r -> {
            String goodsNo = r.param("goodsNo");
            JsonArray pages = previews.has(goodsNo) ? previews.getAsJsonArray(goodsNo) : new JsonArray();
            if (pages.isEmpty()) {
                return ShopServer.Response.notFound();
            }
            JsonArray list = new JsonArray();
            for (JsonElement page : pages) {
                JsonObject item = new JsonObject();
                item.addProperty("LagrgeImageUrl",
                        server.url("image.shop.example/preview/" + goodsNo + "/" + page.getAsString() + ".png"));
                list.add(item);
            }
            return ShopServer.Response.json(list);
        });
    }
}
