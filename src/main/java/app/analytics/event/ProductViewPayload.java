package app.analytics.event;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 상품 조회 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property products 조회한 상품 목록 (첫 상품만 사용)
 */
public final class ProductViewPayload {
    /**
     * Used by Gson only: fields keep these values for keys missing from the JSON.
     */
    private ProductViewPayload() {
        this.userNo = null;
        this.products = null;
    }

    public final String getUserNo() {
        return this.userNo;
    }

    /**
     * Null when "products" is absent. A caller taking the first entry must also handle an empty
     * list.
     */
    public final ArrayList<ProductItem> getProducts() {
        return this.products;
    }

    @SerializedName("user_no")
    private final String userNo;

    @SerializedName("products")
    private final ArrayList<ProductItem> products;
}
