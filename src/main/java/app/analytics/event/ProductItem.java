package app.analytics.event;

import com.igaworks.v2.core.AdBrixRm;
import o5.g_2;
import o5.m_2;
import x3.c_2;

/**
 * 데이터 분석 - 아이템 이벤트 모델
 *
 * @property productId 상품 번호
 * @property productName 상품명
 * @property price 상품 가격
 * @property quantity 상품 상품수
 * @property discount 할인액
 * @property currency 통화 단위
 * @property category 카테고리
 * @property categoryName 카테고리 이름
 */
public final class ProductItem {

    public ProductItem() {
        // Mask 511 sets all nine low bits, so every argument passed here is ignored and replaced
        // by its fallback.
        this(null, null, 0.0d, 0, 0.0d, null, null, null, null, 511, null);
    }

    public ProductItem(String productId, String productName, double price, int quantity, double discount, String currency, String category, String categoryName, String goodsAuth) {
        // The name checked for productId is "productID", which differs from the field's serialized
        // key "product_id".
        m_2.f(productId, "productID");
        m_2.f(productName, "productName");
        m_2.f(currency, "currency");
        m_2.f(category, "category");
        m_2.f(categoryName, "categoryName");
        m_2.f(goodsAuth, "goodsAuth");
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.quantity = quantity;
        this.discount = discount;
        this.currency = currency;
        this.category = category;
        this.categoryName = categoryName;
        this.goodsAuth = goodsAuth;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final double getDiscount() {
        return this.discount;
    }

    public final String getGoodsAuth() {
        return this.goodsAuth;
    }

    public final double getPrice() {
        return this.price;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    @c_2("product_id")
    private String productId;

    @c_2("product_name")
    private String productName;

    @c_2("price")
    private double price;

    /**
     * The serialized key is spelled "quantitiy"; changing the spelling changes the key the
     * receiving side sees.
     */
    @c_2("quantitiy")
    private int quantity;

    @c_2("discount")
    private double discount;

    @c_2("currency")
    private String currency;

    @c_2("category")
    private String category;

    @c_2("category_name")
    private String categoryName;

    @c_2("goods_auth")
    private String goodsAuth;

    // mask 비트가 켜진 인자는 기본값으로 대체
    public ProductItem(String productId, String productName, double price, int quantity, double discount, String currency, String category, String categoryName, String goodsAuth, int mask, g_2 defaultConstructorMarker) {
        // Bits 1 to 256 map to the nine arguments in order. Fallbacks: price 1.0, quantity 1,
        // discount 0.0, currency the Korean won constant from AdBrixRm, every other text field
        // "default". For example mask 12 keeps all but price and quantity, giving 1.0 and 1.
        this((mask & 1) != 0 ? "default" : productId, (mask & 2) != 0 ? "default" : productName, (mask & 4) != 0 ? 1.0d : price, (mask & 8) != 0 ? 1 : quantity, (mask & 16) != 0 ? 0.0d : discount, (mask & 32) != 0 ? AdBrixRm.Currency.KR_KRW.toString() : currency, (mask & 64) != 0 ? "default" : category, (mask & 128) != 0 ? "default" : categoryName, (mask & 256) != 0 ? "default" : goodsAuth);
    }
}
