package app.analytics.event;

import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 인트로 배너 선택 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property userId 사용자 아이디
 * @property slotNo 배너 슬롯 번호
 * @property clickUrl 배너 링크 URL
 */
public final class IntroBannerClickPayload {
    /**
     * Arguments go in key order: user_no, user_id, slot_no, click_url. All four are strings, so
     * swapped arguments still compile and land under the wrong JSON keys.
     */
    public IntroBannerClickPayload(String user_no, String user_id, String slot_no, String click_url) {
        this.userNo = user_no;
        this.userId = user_id;
        this.slotNo = slot_no;
        this.clickUrl = click_url;
    }

    public final String getUserNo() {
        return this.userNo;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getSlotNo() {
        return this.slotNo;
    }

    public final String getClickUrl() {
        return this.clickUrl;
    }

    @SerializedName("user_no")
    private final String userNo;

    @SerializedName("user_id")
    private final String userId;

    @SerializedName("slot_no")
    private final String slotNo;

    @SerializedName("click_url")
    private final String clickUrl;
}
