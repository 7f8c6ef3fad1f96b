package app.analytics.event;

import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 메인 배너 선택 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property clickUrl 배너 링크 URL
 * @property slotNo 배너 슬롯 번호
 */
public final class ClickUrlSlotPayload {
    /**
     * Used by Gson only: fields keep these values for keys missing from the JSON.
     */
    private ClickUrlSlotPayload() {
        this.userNo = null;
        this.clickUrl = null;
        this.slotNo = null;
    }

    /**
     * All three values stay strings. Even slotNo is not parsed as a number, and each is null when
     * its key is missing.
     */
    public final String getUserNo() {
        return this.userNo;
    }

    public final String getClickUrl() {
        return this.clickUrl;
    }

    public final String getSlotNo() {
        return this.slotNo;
    }

    @SerializedName("user_no")
    private final String userNo;

    @SerializedName("click_url")
    private final String clickUrl;

    @SerializedName("slot_no")
    private final String slotNo;
}
