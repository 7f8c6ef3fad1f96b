/*
 * Carries a share action: the user, an int channel code and a Gson JsonObject of shared products,
 * serialized as user_no, sharing_channel and products. No constructor is declared, so the fields
 * keep null and 0 until deserialization sets them. equals compares the user, the channel and the
 * products, in that order, the last through JsonObject.equals.
 */
package app.analytics.event;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 공유 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property sharingChannel 공유 채널
 * @property products 공유된 상품 목록
 */
public final class ShareEvent {
    @SerializedName("user_no")
    private String userNo;

    @SerializedName("sharing_channel")
    private int sharingChannel;

    /**
     * Held as a raw JsonObject rather than a list of ProductItem, so its shape is not checked
     * here. getProducts returns the stored object itself.
     */
    @SerializedName("products")
    private JsonObject products;

    public final JsonObject getProducts() {
        return this.products;
    }

    public final int getSharingChannel() {
        return this.sharingChannel;
    }

    public final String getUserNo() {
        return this.userNo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ShareEvent)) {
            return false;
        } else {
            ShareEvent event = (ShareEvent) other;
            if (!Intrinsics.areEqual((Object) this.userNo, (Object) event.userNo)) {
                return false;
            } else if (this.sharingChannel != event.sharingChannel) {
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
        // A null userNo or products throws NullPointerException here, while equals accepts nulls
        // through Intrinsics.areEqual.
        return ((((Object) this.userNo).hashCode() * 31) + Integer.hashCode(this.sharingChannel)) * 31 + ((Object) this.products).hashCode();
    }

    @Override
    public String toString() {
        // When set, the products part prints as the JsonObject's JSON text.
        return "AbxShare(user_no=" + ((Object) this.userNo) + ", sharing_channel=" + this.sharingChannel + ", products=" + ((Object) this.products) + ')';
    }
}
