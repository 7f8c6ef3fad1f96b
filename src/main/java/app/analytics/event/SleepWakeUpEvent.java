/*
 * Records a wake-up in the sleep feature as a user string and a sleep-day string, both non-null
 * and serialized as user_no and sleep_day. The no-argument and mask constructors fill missing
 * parts with "default" before the two-argument constructor checks and assigns them. The final
 * fields then feed equals, hashCode and toString.
 */
package app.analytics.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 수면 앱 기상 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property sleepDay 수면기록 날짜
 */
public final class SleepWakeUpEvent {
    public SleepWakeUpEvent() {
        this("default", "default");
    }

    public SleepWakeUpEvent(String user_no, String sleep_day) {
        Intrinsics.checkNotNullParameter(user_no, "user_no");
        Intrinsics.checkNotNullParameter(sleep_day, "sleep_day");
        this.userNo = user_no;
        this.sleepDay = sleep_day;
    }

    // mask 비트가 켜진 인자는 기본값으로 대체
    public SleepWakeUpEvent(String user_no, String sleep_day, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // With mask 2 the given user is kept and sleepDay becomes "default". The sleep-day text is
        // stored as given, with no date parsing.
        this((mask & 1) != 0 ? "default" : user_no, (mask & 2) != 0 ? "default" : sleep_day);
    }

    public final String getSleepDay() {
        return this.sleepDay;
    }

    public final String getUserNo() {
        return this.userNo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SleepWakeUpEvent)) {
            return false;
        } else {
            SleepWakeUpEvent event = (SleepWakeUpEvent) other;
            if (!Intrinsics.areEqual((Object) this.userNo, (Object) event.userNo)) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.sleepDay, (Object) event.sleepDay)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // For user "a" and day "b" this yields 97 * 31 + 98 = 3105. The constructor checks keep
        // both fields non-null.
        return ((Object) this.userNo).hashCode() * 31 + ((Object) this.sleepDay).hashCode();
    }

    @Override
    public String toString() {
        return "AbxSleepWakeUp(user_no=" + ((Object) this.userNo) + ", sleep_day=" + ((Object) this.sleepDay) + ')';
    }

    @SerializedName("user_no")
    private final String userNo;

    @SerializedName("sleep_day")
    private final String sleepDay;
}
