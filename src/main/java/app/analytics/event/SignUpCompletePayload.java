package app.analytics.event;

import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 구독 가입 완료 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property userId 사용자 아이디
 * @property subscriptionPlan 구독 상품
 * @property firstSubscription 첫 구독 여부
 * @property endDate 구독 종료일
 */
public final class SignUpCompletePayload {
    /**
     * Used by Gson only: fields keep these values for keys missing from the JSON.
     */
    private SignUpCompletePayload() {
        this.userNo = null;
        this.userId = null;
        this.subscriptionPlan = null;
        this.firstSubscription = null;
        this.endDate = null;
    }

    public final String getUserNo() {
        return this.userNo;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getSubscriptionPlan() {
        return this.subscriptionPlan;
    }

    /**
     * Kept as the raw JSON string. Nothing here turns it into a boolean, so callers compare the
     * text.
     */
    public final String getFirstSubscription() {
        return this.firstSubscription;
    }

    /**
     * Not parsed here; the date keeps whatever format the JSON sends.
     */
    public final String getEndDate() {
        return this.endDate;
    }

    /**
     * Every field of this event is a string and stays null when its key is missing from the JSON.
     */
    @SerializedName("user_no")
    private final String userNo;

    @SerializedName("user_id")
    private final String userId;

    @SerializedName("subscription_plan")
    private final String subscriptionPlan;

    @SerializedName("first_subscription")
    private final String firstSubscription;

    @SerializedName("end_date")
    private final String endDate;
}
