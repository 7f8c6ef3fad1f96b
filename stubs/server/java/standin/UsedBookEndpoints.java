// Stand-in for the shop's used-book listing endpoints: part of the shop stand-in (ShopServer).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Registers the used-book listing endpoints (SearchInfo, GetGoodsStatus, SaveUploadFile,
 * InsertProduct) on the stand-in. It keeps the uploaded photos and the inserted listings, and
 * works out the condition grade and the insert answer from them and from used-data.json.
 */
public final class UsedBookEndpoints {
    private static final String HOST = "uscm.shop.example";
    private static final Map<ShopServer, UsedBookEndpoints> BY_SERVER =
            Collections.synchronizedMap(new WeakHashMap<>());

    /** One used listing: the listing number, the book (goods id), its grade, price, text and photos. */
    public static final class Listing {
        public final String listingNo;
        public final String goodsId;
        public final String productStatus;
        public final String grade;
        public final int price;
        public final String description;
        /** The photo addresses that SaveUploadFile gave, in the order they were sent. */
        public final List<String> photos;
        public final String cookie;

        Listing(String listingNo, String goodsId, String productStatus, String grade, int price,
                String description, List<String> photos, String cookie) {
            this.listingNo = listingNo;
            this.goodsId = goodsId;
            this.productStatus = productStatus;
            this.grade = grade;
            this.price = price;
            this.description = description;
            this.photos = photos;
            this.cookie = cookie;
        }
    }

    private final JsonObject data;
    /** The listings on sale before the stand-in started (from the data set). */
    private final List<Listing> onSale = new ArrayList<>();
    /** The listings inserted through InsertProduct, in order. */
    public final List<Listing> inserted = Collections.synchronizedList(new ArrayList<>());
    /** Uploaded photos: address -> the file's bytes. */
    public final Map<String, byte[]> uploads = Collections.synchronizedMap(new LinkedHashMap<>());
    private int nextListingNo;

    private UsedBookEndpoints(JsonObject data) {
        this.data = data;
        nextListingNo = data.get("firstListingNo").getAsInt();
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("listings")) {
            JsonObject l = e.getAsJsonObject();
            String status = l.get("productStatus").getAsString();
            onSale.add(new Listing("L" + (++n), l.get("goodsId").getAsString(), status,
                    gradeOfStatus(status).get("name").getAsString(), l.get("price").getAsInt(), "",
                    new ArrayList<>(), ""));
        }
    }

    /** The used-book endpoints' state on one running stand-in. */
    public static UsedBookEndpoints of(ShopServer server) {
        return BY_SERVER.get(server);
    }

    static void register(ShopServer server) throws java.io.IOException {
        UsedBookEndpoints used = new UsedBookEndpoints(ShopServer.load("used-data.json"));
        BY_SERVER.put(server, used);
        server.on(HOST, "/Mobile/SearchInfo/", used::searchInfo);
        server.on(HOST, "/Mobile/GetGoodsStatus", used::goodsStatus);
        server.on(HOST, "/Mobile/SaveUploadFile", r -> used.saveUploadFile(server, r));
        server.on(HOST, "/Mobile/InsertProduct", used::insertProduct);
    }

    /** The book under ?goodsNo= with the lowest and highest used price on sale now and their grades. */
    private ShopServer.Response searchInfo(ShopServer.Request r) {
        String goodsNo = r.param("goodsNo");
        JsonObject goods = data.getAsJsonObject("goods").getAsJsonObject(goodsNo);
        JsonObject answer = new JsonObject();
        if (goods == null) {
            // No such book: no Product, which the app reads as "no product".
            answer.addProperty("DeleveryMsg", "");
            return ShopServer.Response.json(answer);
        }
        Listing min = null;
        Listing max = null;
        synchronized (inserted) {
            List<Listing> all = new ArrayList<>(onSale);
            all.addAll(inserted);
            for (Listing l : all) {
                if (!l.goodsId.equals(goodsNo)) {
                    continue;
                }
                if (min == null || l.price < min.price) {
                    min = l;
                }
                if (max == null || l.price > max.price) {
                    max = l;
                }
            }
        }
        JsonObject product = new JsonObject();
        product.addProperty("_productId", Integer.parseInt(goodsNo));
        product.addProperty("_productName", goods.get("name").getAsString());
        product.addProperty("_writer", goods.get("writer").getAsString());
        product.addProperty("_publishingCompany", goods.get("publishingCompany").getAsString());
        product.addProperty("_publishingDate", goods.get("publishingDate").getAsString());
        product.addProperty("_ISBN", goods.get("isbn").getAsString());
        product.addProperty("_isCollectedProduct", goods.get("isCollectedProduct").getAsString());
        product.addProperty("_originalPrice", goods.get("originalPrice").getAsInt());
        product.addProperty("_res_key_gb", goods.get("resKeyGb").getAsString());
        product.addProperty("_usedMaxPrice", max != null ? max.price : 0);
        product.addProperty("_usedMaxPriceGoodsStat", max != null ? max.grade : "");
        product.addProperty("_usedMinPrice", min != null ? min.price : 0);
        product.addProperty("_usedMinPriceGoodsStat", min != null ? min.grade : "");
        answer.addProperty("DeleveryMsg", data.get("deliveryMessage").getAsString());
        answer.add("Product", product);
        return ShopServer.Response.json(answer);
    }

    /** The grade for the posted statusLevel and scratch: its name, price rate and status code. */
    private ShopServer.Response goodsStatus(ShopServer.Request r) {
        JsonObject grade = null;
        for (JsonElement e : data.getAsJsonArray("grades")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("statusLevel").getAsString().equals(r.param("statusLevel"))
                    && g.get("scratch").getAsString().equals(r.param("scratch"))) {
                grade = g;
            }
        }
        if (grade == null) {
            return jsonMsg(false, "상품 상태를 알 수 없습니다.", "", "");
        }
        return jsonMsg(true, grade.get("name").getAsString(), grade.get("rate").getAsString(),
                grade.get("productStatus").getAsString());
    }

    /**
     * Keeps the file of the multipart body (part txtFileName) and answers "OK^address" with the
     * address the photo is kept under; an empty, missing or too large file gets "FAIL^".
     */
    private ShopServer.Response saveUploadFile(ShopServer server, ShopServer.Request r) {
        byte[] file = multipartFile(r);
        if (file == null || file.length == 0 || file.length > data.get("maxUploadBytes").getAsInt()) {
            return text("FAIL^");
        }
        String address;
        synchronized (uploads) {
            address = "https://image.shop.example/used/upload/" + (uploads.size() + 1) + ".jpg";
            uploads.put(address, file);
        }
        return text("OK^" + address);
    }

    /** Lists the book for the member of the cookie, when every field the listing needs is sound. */
    private ShopServer.Response insertProduct(ShopServer.Request r) {
        String cookie = r.headers.getOrDefault("cookie", "");
        if (cookie.isEmpty() || cookie.equals("null")) {
            return jsonMsg(false, "로그인이 필요합니다.", "", "");
        }
        String goodsId = r.param("goodsId");
        if (data.getAsJsonObject("goods").get(goodsId) == null) {
            return jsonMsg(false, "판매할 수 없는 상품입니다.", "", "");
        }
        JsonObject grade = gradeOfStatus(r.param("productStatus"));
        if (grade == null || !grade.get("statusLevel").getAsString().equals(r.param("statusLevel"))
                || !grade.get("scratch").getAsString().equals(r.param("scratch"))) {
            return jsonMsg(false, "상품 상태를 선택해 주세요.", "", "");
        }
        int price;
        try {
            price = Integer.parseInt(r.param("price"));
        } catch (NumberFormatException e) {
            price = -1;
        }
        if (price < 100) {
            return jsonMsg(false, "판매가는 100원 이상이어야 합니다.", "", "");
        }
        List<String> photos = new ArrayList<>();
        for (int i = 1; !r.param("txtServerProductImage" + i).isEmpty(); i++) {
            String photo = r.param("txtServerProductImage" + i);
            if (!uploads.containsKey(photo)) {
                return jsonMsg(false, "올리지 않은 이미지입니다.", "", "");
            }
            photos.add(photo);
        }
        String listingNo;
        synchronized (inserted) {
            listingNo = String.valueOf(nextListingNo++);
            inserted.add(new Listing(listingNo, goodsId, r.param("productStatus"),
                    grade.get("name").getAsString(), price, r.param("taDescription"), photos, cookie));
        }
        return jsonMsg(true, "등록되었습니다.", listingNo, goodsId);
    }

    private JsonObject gradeOfStatus(String productStatus) {
        for (JsonElement e : data.getAsJsonArray("grades")) {
            if (e.getAsJsonObject().get("productStatus").getAsString().equals(productStatus)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The reply DataCommonType.JsonMsg reads: Flag, Msg, Arg1, Arg2. */
    private static ShopServer.Response jsonMsg(boolean flag, String msg, String arg1, String arg2) {
        JsonObject o = new JsonObject();
        o.addProperty("Flag", flag);
        o.addProperty("Msg", msg);
        o.addProperty("Arg1", arg1);
        o.addProperty("Arg2", arg2);
        return ShopServer.Response.json(o);
    }

    private static ShopServer.Response text(String s) {
        return new ShopServer.Response(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /** The bytes of the first file part of a multipart/form-data body, or null. */
    private static byte[] multipartFile(ShopServer.Request r) {
        String type = r.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            return null;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, delimiter, 0);
        if (start < 0) {
            return null;
        }
        int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        if (headersEnd < 0) {
            return null;
        }
        String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
        if (!headers.contains("filename=")) {
            return null;
        }
        int from = headersEnd + 4;
        int end = indexOf(body, ("\r\n" + new String(delimiter, StandardCharsets.ISO_8859_1))
                .getBytes(StandardCharsets.ISO_8859_1), from);
        if (end < 0) {
            return null;
        }
        byte[] file = new byte[end - from];
        System.arraycopy(body, from, file, 0, file.length);
        return file;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = from; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
