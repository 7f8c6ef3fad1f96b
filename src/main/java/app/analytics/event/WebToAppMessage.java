package app.analytics.event;

import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 웹 → 앱 이벤트 메시지
 *
 * @property eventName 이벤트 이름
 * @property params Base64로 인코딩된 이벤트 JSON
 */
public final class WebToAppMessage {
    /**
     * Arguments go in key order: event_name, then params. Both are strings, so swapped arguments
     * still compile.
     */
    public WebToAppMessage(String event_name, String params) {
        this.eventName = event_name;
        this.params = params;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public final String getParams() {
        return this.params;
    }

    @SerializedName("event_name")
    private final String eventName;

    @SerializedName("params")
    private final String params;
}
