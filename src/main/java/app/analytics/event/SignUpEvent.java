/*
 * Records a sign-up as a non-null user string and an int channel code, serialized under user_no
 * and signChannel. The constructors converge on the two-argument form, which null-checks only the
 * user and stores the channel as given.
 */
package app.analytics.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 가입하기 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property signChannel 가입 채널
 */
public final class SignUpEvent {
    public SignUpEvent() {
        // Calls the mask constructor with mask 2, so the 0 passed here is discarded. The result is
        // user "default" with signChannel 1.
        this("default", 0, 2, null);
    }

    public SignUpEvent(String user_no, int signChannel) {
        Intrinsics.checkNotNullParameter(user_no, "user_no");
        this.userNo = user_no;
        this.signChannel = signChannel;
    }

    public final int getSignChannel() {
        return this.signChannel;
    }

    public final String getUserNo() {
        return this.userNo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SignUpEvent)) {
            return false;
        } else {
            SignUpEvent event = (SignUpEvent) other;
            if (!Intrinsics.areEqual((Object) this.userNo, (Object) event.userNo)) {
                return false;
            } else if (this.signChannel != event.signChannel) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // For user "a" and channel 1 this gives 97 * 31 + 1 = 3008.
        return this.userNo.hashCode() * 31 + Integer.hashCode(this.signChannel);
    }

    @Override
    public String toString() {
        return "AbxSignUp(user_no=" + this.userNo + ", signChannel=" + this.signChannel + ')';
    }

    @SerializedName("user_no")
    private final String userNo;

    @SerializedName("signChannel")
    private final int signChannel;

    // mask 비트가 켜진 인자는 기본값으로 대체
    public SignUpEvent(String user_no, int signChannel, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 sets the user to "default"; bit 2 sets the channel to 1, not 0.
        this((mask & 1) != 0 ? "default" : user_no, (mask & 2) != 0 ? 1 : signChannel);
    }
}
