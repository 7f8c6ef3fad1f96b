/*
 * Carries a search: the user, the keyword and the list of ProductItem results, serialized as
 * user_no, search_keyword and products. No constructor is declared, so all three fields stay null
 * until deserialization fills them. equals, hashCode and toString all accept those nulls.
 */
package app.analytics.event;

import java.util.ArrayList;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 검색어 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property searchKeyword 검색어
 * @property products 검색된 상품 목록
 */
public final class SearchEvent {
    @SerializedName("user_no")
    private String userNo;

    @SerializedName("search_keyword")
    private String searchKeyword;

    @SerializedName("products")
    private ArrayList<ProductItem> products;

    public final ArrayList<ProductItem> getProducts() {
        return this.products;
    }

    public final String getSearchKeyword() {
        return this.searchKeyword;
    }

    public final String getUserNo() {
        return this.userNo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SearchEvent)) {
            return false;
        } else {
            SearchEvent event = (SearchEvent) other;
            if (!Intrinsics.areEqual((Object) this.userNo, (Object) event.userNo)) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.searchKeyword, (Object) event.searchKeyword)) {
                // List equality is order-sensitive. Because ProductItem keeps identity equals, it
                // matches only the same item objects.
                return false;
            } else if (!Intrinsics.areEqual((Object) this.products, (Object) event.products)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // A null userNo or searchKeyword hashes as 0, as equals accepts them.
        int result = ((Objects.hashCode(this.userNo) * 31) + Objects.hashCode(this.searchKeyword)) * 31;
        ArrayList<ProductItem> productList = this.products;
        // A null list adds 0, as Objects.hashCode would. With every field null the result is 0;
        // with only the list null it is (userHash * 31 + keywordHash) * 31.
        if (productList == null) {
            return result;
        } else {
            return result + productList.hashCode();
        }
    }

    @Override
    public String toString() {
        return "AbxSearch(user_no=" + ((Object) this.userNo) + ", search_keyword=" + ((Object) this.searchKeyword) + ", products=" + ((Object) this.products) + ')';
    }
}
