/*
 * Holds one user-and-product record as four non-null strings, each written to JSON under the key
 * given by its SerializedName annotation. Every constructor ends in the four-argument one, which
 * checks the arguments before assigning them. The no-argument and mask constructors first fill
 * absent slots with the literal "default". The fields are final and the class has no setter, so an
 * instance never changes, and equals, hashCode and toString read the same four fields in the same
 * order.
 */
package app.analytics.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 원코멘트 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property productId 상품 번호
 * @property productName 상품명
 * @property category 카테고리
 */
public final class OneCommentEvent {
    /**
     * Passes "default" for all four fields directly, which matches the mask constructor called
     * with mask 15 (1 + 2 + 4 + 8).
     */
    public OneCommentEvent() {
        this("default", "default", "default", "default");
    }

    public OneCommentEvent(String user_no, String product_id, String product_name, String category) {
        // Each argument goes through Intrinsics.checkNotNullParameter before any field is assigned, so
        // a rejected argument leaves no partially built event.
        Intrinsics.checkNotNullParameter(user_no, "user_no");
        Intrinsics.checkNotNullParameter(product_id, "product_id");
        Intrinsics.checkNotNullParameter(product_name, "product_name");
        Intrinsics.checkNotNullParameter(category, "category");
        this.userNo = user_no;
        this.productId = product_id;
        this.productName = product_name;
        this.category = category;
    }

    // mask 비트가 켜진 인자는 기본값으로 대체
    public OneCommentEvent(String user_no, String product_id, String product_name, String category, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2, 4 and 8 select user_no, product_id, product_name and category. With mask 5,
        // user_no and product_name become "default" while product_id and category pass through. A
        // null in a masked slot is replaced before the null checks run, but a null in an unmasked
        // slot is rejected. The marker argument is never read.
        this((mask & 1) != 0 ? "default" : user_no, (mask & 2) != 0 ? "default" : product_id, (mask & 4) != 0 ? "default" : product_name, (mask & 8) != 0 ? "default" : category);
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final String getUserNo() {
        return this.userNo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OneCommentEvent)) {
            return false;
        } else {
            OneCommentEvent event = (OneCommentEvent) other;
            if (!Intrinsics.areEqual((Object) this.userNo, (Object) event.userNo)) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.productId, (Object) event.productId)) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.productName, (Object) event.productName)) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.category, (Object) event.category)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Calls hashCode on each field without a null test, because the constructor checks keep
        // every field non-null. The fields are final, so the value cannot change after the
        // instance is placed in a hash set.
        return ((this.userNo.hashCode() * 31 + this.productId.hashCode()) * 31 + this.productName.hashCode()) * 31 + this.category.hashCode();
    }

    @Override
    public String toString() {
        // For new OneCommentEvent() this prints AbxOneComment(user_no=default, product_id=default,
        // product_name=default, category=default).
        return "AbxOneComment(user_no=" + this.userNo + ", product_id=" + this.productId + ", product_name=" + this.productName + ", category=" + this.category + ')';
    }

    /**
     * The key Gson matches is the serialized name; renaming the Java field does not change the
     * key sent.
     */
    @SerializedName("user_no")
    private final String userNo;

    @SerializedName("product_id")
    private final String productId;

    @SerializedName("product_name")
    private final String productName;

    @SerializedName("category")
    private final String category;
}
