package app.analytics.event;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 카테고리 조회 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property category 카테고리
 * @property products 카테고리 상품 목록
 */
public final class CategoryViewPayload {
    /**
     * Used by Gson only: fields keep these values for keys missing from the JSON.
     */
    private CategoryViewPayload() {
        this.userNo = null;
        this.category = null;
        this.products = null;
    }

    /**
     * Each of the three getters returns null when its key is absent from the JSON.
     */
    public final String getUserNo() {
        return this.userNo;
    }

    public final String getCategory() {
        return this.category;
    }

    /**
     * Null when "products" is absent; an empty JSON array gives an empty list.
     */
    public final ArrayList<ProductItem> getProducts() {
        return this.products;
    }

    @SerializedName("user_no")
    private final String userNo;

    @SerializedName("category")
    private final String category;

    @SerializedName("products")
    private final ArrayList<ProductItem> products;
}
