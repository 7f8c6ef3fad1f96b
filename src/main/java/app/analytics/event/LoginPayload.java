package app.analytics.event;

import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 로그인 이벤트 모델
 *
 * @property userId 사용자 아이디
 */
public final class LoginPayload {
    /**
     * Used by Gson only: fields keep these values for keys missing from the JSON.
     */
    private LoginPayload() {
        this.userId = null;
    }

    /**
     * Null when the JSON has no "user_id" key; this event carries no user_no.
     */
    public final String getUserId() {
        return this.userId;
    }

    @SerializedName("user_id")
    private final String userId;
}
