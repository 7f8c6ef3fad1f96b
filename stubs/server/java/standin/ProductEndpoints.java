// Stand-in for the shop's product lookup by ISBN (api.shop.example/MobileAPI3/Product.svc/GetProductInfoByISBN): part of the shop stand-in (ShopServer).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Registers the product lookup by ISBN (GetProductInfoByISBN) on the stand-in. It answers from the
 * catalogue in product-data.json with the XML that ProductApi.parseProductInfo reads: one root
 * whose children are the product's fields (DataProductType.ProductInfo.loadFromMap reads them by
 * their lower-cased names). An ISBN that is not in the catalogue gets a 404, which the app's
 * WebFetcher.fetchXml turns into no product.
 */
final class ProductEndpoints {
    private ProductEndpoints() {
    }

    static void register(ShopServer server) throws IOException {
        JsonObject catalogue = ShopServer.load("product-data.json");
        server.on("api.shop.example", "/MobileAPI3/Product.svc/GetProductInfoByISBN", request -> {
            JsonObject product = find(catalogue, request.param("ISBN"));
            return product != null ? ShopServer.Response.xml(productInfo(server, product)) : ShopServer.Response.notFound();
        });
    }

    /** The catalogue's product with this ISBN-13 (hyphens and spaces ignored), or null. */
    static JsonObject find(JsonObject catalogue, String isbn) {
        String wanted = isbn.replace("-", "").replace(" ", "");
        for (JsonElement e : catalogue.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (product.get("isbn13").getAsString().equals(wanted)) {
                return product;
            }
        }
        return null;
    }

    /** The ProductInfo document for one product; its cover is an image on this stand-in (150x0 size). */
    private static String productInfo(ShopServer server, JsonObject p) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><ProductInfo>");
        int salePrice = p.get("salePrice").getAsInt();
        int coupons = p.get("coupons").getAsInt();
        field(xml, "ProductNo", p.get("goodsNo").getAsString());
        field(xml, "ProductType", "1");
        field(xml, "ISBN13", p.get("isbn13").getAsString());
        field(xml, "ProductName", p.get("name").getAsString());
        field(xml, "SubTitle", p.get("subTitle").getAsString());
        field(xml, "AuthorName", p.get("author").getAsString());
        field(xml, "MakeCompanyName", p.get("publisher").getAsString());
        field(xml, "PublishDate", p.get("publishDate").getAsString());
        field(xml, "GoodsPages", p.get("pages").getAsString());
        field(xml, "ShopPrice", p.get("shopPrice").getAsString());
        field(xml, "SalePrice", String.valueOf(salePrice));
        field(xml, "DicountRate", p.get("discountRate").getAsString());
        field(xml, "YesPoint", p.get("point").getAsString());
        field(xml, "PointRate", p.get("pointRate").getAsString());
        field(xml, "ContAvgScore", p.get("rating").getAsString());
        field(xml, "SateAvgScore", p.get("rating").getAsString());
        field(xml, "ReviewCount", p.get("reviewCount").getAsString());
        field(xml, "ProductAbout", p.get("description").getAsString());
        field(xml, "IsProductAbout", "true");
        field(xml, "SellingStatus", p.get("status").getAsString());
        field(xml, "ProductImageLink", server.url("image.shop.example/" + p.get("image").getAsString() + "/150x0.png"));
        field(xml, "CouponCnt", String.valueOf(coupons));
        // A product with coupons is sold at its price less a tenth (the best coupon)
        field(xml, "ApplyCouponPrice", String.valueOf(coupons > 0 ? salePrice - salePrice / 10 : salePrice));
        field(xml, "IsGrdGoods", String.valueOf(p.get("grade").getAsBoolean()));
        field(xml, "IsAddCart", String.valueOf(p.get("status").getAsString().equals("판매중")));
        field(xml, "LimitAgeYn", "N");
        field(xml, "LimitAge", "0");
        field(xml, "DeliveryFareYn", salePrice >= 15000 ? "N" : "Y");
        return xml.append("</ProductInfo>").toString();
    }

    private static void field(StringBuilder xml, String name, String value) {
        String text = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        xml.append('<').append(name).append('>').append(text).append("</").append(name).append('>');
    }
}
