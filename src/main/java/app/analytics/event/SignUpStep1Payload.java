package app.analytics.event;

import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 구독 가입 1단계 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property userId 사용자 아이디
 */
public final class SignUpStep1Payload {
    /**
     * Used by Gson only: fields keep these values for keys missing from the JSON.
     */
    private SignUpStep1Payload() {
        this.userNo = null;
        this.userId = null;
    }

    /**
     * userNo ("user_no") and userId ("user_id") are separate keys. Each getter returns null when
     * its own key is absent.
     */
    public final String getUserNo() {
        return this.userNo;
    }

    public final String getUserId() {
        return this.userId;
    }

    @SerializedName("user_no")
    private final String userNo;

    @SerializedName("user_id")
    private final String userId;
}
