package app.analytics.event;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 장바구니 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property totalCartSize 장바구니 상품수
 * @property totalCartValue 장바구니 금액
 * @property products 장바구니 상품 목록
 */
public final class CartPayload {
    /**
     * Used by Gson only: fields keep these values for keys missing from the JSON.
     */
    private CartPayload() {
        this.userNo = null;
        this.totalCartSize = 0;
        this.totalCartValue = 0.0d;
        this.products = null;
    }

    public final String getUserNo() {
        return this.userNo;
    }

    /**
     * Reads 0 when "total_cart_size" is absent, so a missing count looks the same as an empty
     * cart.
     */
    public final int getTotalCartSize() {
        return this.totalCartSize;
    }

    /**
     * Reads 0.0 when "total_cart_value" is absent, the same as a cart worth nothing.
     */
    public final double getTotalCartValue() {
        return this.totalCartValue;
    }

    /**
     * Null, not empty, when the JSON has no "products" key; userNo is likewise null when "user_no"
     * is missing.
     */
    public final ArrayList<ProductItem> getProducts() {
        return this.products;
    }

    @SerializedName("user_no")
    private final String userNo;

    @SerializedName("total_cart_size")
    private final int totalCartSize;

    @SerializedName("total_cart_value")
    private final double totalCartValue;

    @SerializedName("products")
    private final ArrayList<ProductItem> products;
}
