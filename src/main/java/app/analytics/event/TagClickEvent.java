package app.analytics.event;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 상품 태그 선택 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property tagName 선택한 태그 값
 * @property products 선택한 태그에 대한 상품 값
 */
public final class TagClickEvent {
    /**
     * No constructor is declared, so fields start as null unless filled by Gson
     * deserialization.
     */
    @SerializedName("user_no")
    private String userNo;

    @SerializedName("tag_name")
    private String tagName;

    @SerializedName("products")
    private JsonObject products;

    public final JsonObject getProducts() {
        return this.products;
    }

    public final String getTagName() {
        return this.tagName;
    }

    public final String getUserNo() {
        return this.userNo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TagClickEvent)) {
            return false;
        } else {
            TagClickEvent event = (TagClickEvent) other;
            if (!Intrinsics.areEqual((Object) this.userNo, (Object) event.userNo)) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.tagName, (Object) event.tagName)) {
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
        // Calls hashCode on each field directly, so an instance whose fields are still null throws
        // NullPointerException here even though equals tolerates nulls through Intrinsics.areEqual.
        return (((Object) this.userNo).hashCode() * 31 + ((Object) this.tagName).hashCode()) * 31 + ((Object) this.products).hashCode();
    }

    @Override
    public String toString() {
        return "AbxProductTagClick(user_no=" + this.userNo + ", tag_name=" + this.tagName + ", products=" + this.products + ')';
    }
}
