/*
 * Records a home-page visit for one user as a single final, non-null string written under user_no.
 * The no-argument and mask constructors both route into the one-argument constructor, which
 * rejects null before assigning.
 */
package app.analytics.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 홈 페이지 방문 이벤트 모델
 *
 * @property userNo 사용자 ID
 */
public final class ViewHomeEvent {

    public ViewHomeEvent() {
        this("default");
    }

    public ViewHomeEvent(String user_no) {
        Intrinsics.checkNotNullParameter(user_no, "user_no");
        this.userNo = user_no;
    }

    // mask 비트가 켜진 인자는 기본값으로 대체
    public ViewHomeEvent(String user_no, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // With mask 1, a null user_no is replaced by "default" before the check; with mask 0, a
        // null would be rejected.
        this((mask & 1) != 0 ? "default" : user_no);
    }

    public final String getUserNo() {
        return this.userNo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ViewHomeEvent)) {
            return false;
        } else {
            ViewHomeEvent event = (ViewHomeEvent) other;
            if (!Intrinsics.areEqual((Object) this.userNo, (Object) event.userNo)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Matches userNo.hashCode exactly, so equal events hash alike.
        return this.userNo.hashCode();
    }

    @Override
    public String toString() {
        return "AbxViewHome(user_no=" + this.userNo + ')';
    }

    @SerializedName("user_no")
    private final String userNo;
}
