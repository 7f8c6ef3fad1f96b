package app.analytics.event;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 장바구니 담기 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property products 담은 상품 목록
 */
public final class AddToCartPayload {
    /**
     * Used by Gson only: fields keep these values for keys missing from the JSON.
     */
    private AddToCartPayload() {
        this.userNo = null;
        this.products = null;
    }

    /**
     * Null when the JSON has no "user_no" key.
     */
    public final String getUserNo() {
        return this.userNo;
    }

    /**
     * Null when the JSON has no "products" key; an empty JSON array gives an empty list.
     */
    public final ArrayList<ProductItem> getProducts() {
        return this.products;
    }

    @SerializedName("user_no")
    private final String userNo;

    @SerializedName("products")
    private final ArrayList<ProductItem> products;
}
