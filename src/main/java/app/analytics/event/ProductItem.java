/*
 * Describes one product line for the analytics events: six string fields, price and discount as
 * doubles, and quantity as an int, each mapped to a JSON key by SerializedName. Construction flows
 * through the nine-argument constructor, which rejects null strings. The no-argument and mask
 * constructors supply defaults first. The class does not override equals, hashCode or toString, so
 * lists of items held by other events compare and hash by item identity.
 */
package app.analytics.event;

import com.igaworks.v2.core.AdBrixRm;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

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
        // Mask 511 sets all nine bits, 1 through 256, so every null and zero passed here is
        // replaced. Strings become "default", price 1.0, quantity 1, discount 0.0, and currency
        // the text of AdBrixRm.Currency.KR_KRW.
        this(null, null, 0.0d, 0, 0.0d, null, null, null, null, 511, null);
    }

    /**
     * The numeric arguments are not range-checked, so a negative price or quantity is stored as
     * given. The null-check message for productId names it productID.
     */
    public ProductItem(String productId, String productName, double price, int quantity, double discount, String currency, String category, String categoryName, String goodsAuth) {
        Intrinsics.checkNotNullParameter(productId, "productID");
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        Intrinsics.checkNotNullParameter(goodsAuth, "goodsAuth");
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

    @SerializedName("product_id")
    private String productId;

    @SerializedName("product_name")
    private String productName;

    @SerializedName("price")
    private double price;

    @SerializedName("quantitiy")
    private int quantity;

    @SerializedName("discount")
    private double discount;

    @SerializedName("currency")
    private String currency;

    @SerializedName("category")
    private String category;

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("goods_auth")
    private String goodsAuth;

    // mask 비트가 켜진 인자는 기본값으로 대체
    public ProductItem(String productId, String productName, double price, int quantity, double discount, String currency, String category, String categoryName, String goodsAuth, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 defaults price to 1.0, bit 8 sets quantity to 1, bit 16 sets discount to 0.0 and
        // bit 32 sets currency to KR_KRW. With mask 40 (8 + 32), quantity becomes 1 and currency
        // KR_KRW, while the other seven arguments pass through unchanged.
        this((mask & 1) != 0 ? "default" : productId, (mask & 2) != 0 ? "default" : productName, (mask & 4) != 0 ? 1.0d : price, (mask & 8) != 0 ? 1 : quantity, (mask & 16) != 0 ? 0.0d : discount, (mask & 32) != 0 ? AdBrixRm.Currency.KR_KRW.toString() : currency, (mask & 64) != 0 ? "default" : category, (mask & 128) != 0 ? "default" : categoryName, (mask & 256) != 0 ? "default" : goodsAuth);
    }
}
