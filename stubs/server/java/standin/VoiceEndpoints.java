// Stand-in for the shop's voice search endpoints: part of the shop stand-in (ShopServer).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers the voice search endpoints on the stand-in: the speech token (AppConfig.getTokenUrl(),
 * handing out tokens that SpeechServer accepts), Voice/Search/List on the webapi host, and
 * Order/AddListCart and Order/DirectOrder on the m. and mpf. hosts, all from voice-data.json. The
 * cart lines and the orders are kept here; the speech socket itself is SpeechServer, started with
 * the first registration.
 */
public final class VoiceEndpoints {
    private static final String SEARCH_HOST = "webapi.bookshop.example";
    private static final String[] ORDER_HOSTS = {"m.bookshop.example", "mpf.bookshop.example"};
    /** The refusals of the cart and order calls: error code and message. */
    private static final Map<Integer, String> REFUSALS = Map.of(
            -1, "상품 정보가 없습니다.",
            -5, "성인 인증 후 구매하실 수 있습니다.",
            -10, "로그인 후 성인 인증이 필요합니다.");

    /** One cart line: the cart number, the goods number and the quantity. */
    public static final class CartLine {
        public final String cartNo;
        public final String goodsNo;
        public int quantity;

        CartLine(String cartNo, String goodsNo) {
            this.cartNo = cartNo;
            this.goodsNo = goodsNo;
        }
    }

    /** One direct order: its number, the goods number and whether the buyer was logged in. */
    public static final class Order {
        public final String orderNo;
        public final String goodsNo;
        public final boolean loggedIn;

        Order(String orderNo, String goodsNo, boolean loggedIn) {
            this.orderNo = orderNo;
            this.goodsNo = goodsNo;
            this.loggedIn = loggedIn;
        }
    }

    /** The voice endpoints of the last stand-in started, for tests that read the cart and orders. */
    private static volatile VoiceEndpoints current;

    private final ShopServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    /** Cart lines, in the order they were first added. */
    public final List<CartLine> cart = new ArrayList<>();
    /** Direct orders, in the order they were placed. */
    public final List<Order> orders = new ArrayList<>();
    /** Tokens handed out by the token endpoint. */
    public final List<String> tokens = new ArrayList<>();
    private int nextCartNo = 1;

    private VoiceEndpoints(ShopServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("products")) {
            products.put(e.getAsJsonObject().get("goodsNo").getAsString(), e.getAsJsonObject());
        }
    }

    /** The voice endpoints of the stand-in started last (cart lines, orders, tokens). */
    public static VoiceEndpoints of(ShopServer server) {
        VoiceEndpoints endpoints = current;
        if (endpoints == null || endpoints.server != server) {
            throw new IllegalStateException("no voice endpoints on this stand-in");
        }
        return endpoints;
    }

    static void register(ShopServer server) throws IOException {
        VoiceEndpoints endpoints = new VoiceEndpoints(server, ShopServer.load("voice-data.json"));
        current = endpoints;
        SpeechServer.attach(server);
        String credential = endpoints.data.get("clientCredential").getAsString();
        // The speech token: the client credential goes in the "authorization" header; a wrong or
        // missing one is refused (401). The token is good for the speech socket.
        server.on("zeroth-token.shop.example:8081", "/token", r -> {
            if (!credential.equals(r.headers.get("authorization"))) {
                return new ShopServer.Response(401, "application/json; charset=utf-8",
                        "{\"error\":\"invalid_client\"}".getBytes(StandardCharsets.UTF_8));
            }
            String issued = SpeechServer.issueToken();
            synchronized (endpoints) {
                endpoints.tokens.add(issued);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("access_token", issued);
            answer.addProperty("token_type", "bearer");
            answer.addProperty("expires_in", endpoints.data.get("tokenSeconds").getAsLong());
            return ShopServer.Response.json(answer);
        });
        server.on(SEARCH_HOST, "/Voice/Search/List", endpoints::search);
        for (String host : ORDER_HOSTS) {
            server.on(host, "/Order/AddListCart", endpoints::addCart);
            server.on(host, "/Order/DirectOrder", endpoints::directOrder);
        }
    }

    /**
     * The products whose name and sub info hold every word of the query (case and spacing aside),
     * narrowed to one domain when a domain other than ALL is given, in catalogue order, each
     * shaped like the app's DataSearchList.
     */
    private ShopServer.Response search(ShopServer.Request r) {
        String query = r.param("query").trim();
        String domain = r.param("domain");
        JsonArray list = new JsonArray();
        if (query.isEmpty()) {
            return ShopServer.Response.json(list);
        }
        for (JsonObject p : products.values()) {
            if (!domain.isEmpty() && !"ALL".equalsIgnoreCase(domain)
                    && !domain.equalsIgnoreCase(p.get("domain").getAsString())) {
                continue;
            }
            String text = squeeze(p.get("name").getAsString() + p.get("subInfo").getAsString());
            boolean all = true;
            for (String word : query.split("\\s+")) {
                all &= text.contains(squeeze(word));
            }
            if (all) {
                list.add(item(p));
            }
        }
        return ShopServer.Response.json(list);
    }

    private JsonObject item(JsonObject p) {
        String goodsNo = p.get("goodsNo").getAsString();
        String site = "https://" + data.get("site").getAsString();
        JsonObject item = new JsonObject();
        item.addProperty("Link", site + "/Product/Goods/" + goodsNo);
        item.addProperty("Image", server.url("image.shop.example/goods/" + goodsNo + ".png"));
        item.addProperty("Name", p.get("name").getAsString());
        item.addProperty("SubInfo", p.get("subInfo").getAsString());
        item.addProperty("ReviewRate", p.get("reviewRate").getAsInt());
        item.addProperty("ReviewCnt", p.get("reviewCnt").getAsInt());
        item.addProperty("Price", String.valueOf(p.get("price").getAsInt()));
        item.addProperty("Discount", p.get("discount").getAsInt());
        item.addProperty("AddCart", site + "/Order/AddListCart?goodsNo=" + goodsNo + "&isApi=Y&isIos=N");
        item.addProperty("CartLink", site + "/Cart/Cart");
        item.addProperty("DirectOrder", site + "/Order/DirectOrder?goodsNo=" + goodsNo + "&isApi=Y&isIos=N");
        item.addProperty("DirectOrderFunc", "location.href='" + orderPage(goodsNo) + "'");
        item.addProperty("AdultImageType", p.get("limitAge").getAsInt() >= 19 ? "band" : "");
        item.addProperty("ReviewStarScore", p.get("reviewStarScore").getAsDouble());
        item.addProperty("ReviewStarImgNo", p.get("reviewStarImgNo").getAsInt());
        item.addProperty("LimitAge", p.get("limitAge").getAsInt());
        item.addProperty("number", 0);
        return item;
    }

    /** The order page of one product (where a direct order leads). */
    String orderPage(String goodsNo) {
        return "https://" + data.get("site").getAsString() + "/Order/OrderForm?goodsNo=" + goodsNo;
    }

    /**
     * Puts one of the product in the cart named by the CART_NO header (a new cart when it is
     * empty), as DataAddCart: an unknown product fails with code -1, an adult product without
     * adult authentication with -5 (-10 when not logged in).
     */
    private synchronized ShopServer.Response addCart(ShopServer.Request r) {
        String goodsNo = r.param("goodsNo");
        JsonObject p = products.get(goodsNo);
        boolean loggedIn = !r.headers.getOrDefault("servicecookies", "").isEmpty();
        JsonObject answer = new JsonObject();
        int refusal = refusal(p, loggedIn, r.headers.getOrDefault("adultauthyn", ""));
        if (refusal != 0) {
            answer.addProperty("IsSuccess", false);
            answer.addProperty("ErrorCode", refusal);
            answer.addProperty("ErrorMsg", REFUSALS.get(refusal));
            answer.addProperty("CartNo", "");
            return ShopServer.Response.json(answer);
        }
        String cartNo = r.headers.getOrDefault("cart_no", "");
        if (cartNo.isEmpty()) {
            cartNo = String.format(Locale.ROOT, "C%04d", nextCartNo++);
        }
        CartLine line = null;
        for (CartLine l : cart) {
            if (l.cartNo.equals(cartNo) && l.goodsNo.equals(goodsNo)) {
                line = l;
            }
        }
        if (line == null) {
            line = new CartLine(cartNo, goodsNo);
            cart.add(line);
        }
        line.quantity++;
        answer.addProperty("IsSuccess", true);
        answer.addProperty("ErrorCode", 0);
        answer.addProperty("ErrorMsg", "");
        answer.addProperty("CartNo", cartNo);
        return ShopServer.Response.json(answer);
    }

    /**
     * Places a direct order for one product, as DataDirectOrder: IsLogin tells that the buyer must
     * log in first (no ServiceCookies), Url is the order page and CartURL the cart page; refusals
     * as for the cart.
     */
    private synchronized ShopServer.Response directOrder(ShopServer.Request r) {
        String goodsNo = r.param("goodsNo");
        JsonObject p = products.get(goodsNo);
        boolean loggedIn = !r.headers.getOrDefault("servicecookies", "").isEmpty();
        JsonObject answer = new JsonObject();
        int refusal = refusal(p, loggedIn, r.headers.getOrDefault("adultauthyn", ""));
        String site = "https://" + data.get("site").getAsString();
        answer.addProperty("CartURL", site + "/Cart/Cart");
        if (refusal != 0) {
            answer.addProperty("IsSuccess", false);
            answer.addProperty("IsLogin", !loggedIn);
            answer.addProperty("Url", "");
            answer.addProperty("ErrorCode", refusal);
            answer.addProperty("ErrorMsg", REFUSALS.get(refusal));
            return ShopServer.Response.json(answer);
        }
        String orderNo = String.format(Locale.ROOT, "O%04d", orders.size() + 1);
        orders.add(new Order(orderNo, goodsNo, loggedIn));
        answer.addProperty("IsSuccess", true);
        answer.addProperty("IsLogin", !loggedIn);
        answer.addProperty("Url", orderPage(goodsNo));
        answer.addProperty("ErrorCode", 0);
        answer.addProperty("ErrorMsg", "");
        return ShopServer.Response.json(answer);
    }

    /** The error code (a key of REFUSALS) when the product can't be sold to this buyer, else 0. */
    private static int refusal(JsonObject p, boolean loggedIn, String adultAuth) {
        if (p == null) {
            return -1;
        }
        if (p.get("limitAge").getAsInt() >= 19 && !"Y".equals(adultAuth)) {
            return loggedIn ? -5 : -10;
        }
        return 0;
    }

    private static String squeeze(String s) {
        return s.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }
}
