/*
 * Holds a page view as three non-null strings serialized under user_no, page_title and page_url.
 * The no-argument and mask constructors route into the three-argument one, which null-checks
 * before assigning. The class does not override equals or hashCode, so two events with identical
 * fields still compare unequal.
 */
package app.analytics.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 페이지 뷰 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property pageTitle 페이지 이름
 * @property pageUrl 페이지 URL
 */
public final class PageViewEvent {
    public PageViewEvent() {
        this("default", "default", "default");
    }

    public PageViewEvent(String user_no, String page_title, String page_url) {
        Intrinsics.checkNotNullParameter(user_no, "user_no");
        Intrinsics.checkNotNullParameter(page_title, "page_title");
        Intrinsics.checkNotNullParameter(page_url, "page_url");
        this.userNo = user_no;
        this.pageTitle = page_title;
        this.pageUrl = page_url;
    }

    // mask 비트가 켜진 인자는 기본값으로 대체
    public PageViewEvent(String user_no, String page_title, String page_url, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2 and 4 select user_no, page_title and page_url; mask 6 keeps the given user but
        // stores "default" for the title and URL.
        this((mask & 1) != 0 ? "default" : user_no, (mask & 2) != 0 ? "default" : page_title, (mask & 4) != 0 ? "default" : page_url);
    }

    public final String getPageTitle() {
        return this.pageTitle;
    }

    public final String getPageUrl() {
        return this.pageUrl;
    }

    public final String getUserNo() {
        return this.userNo;
    }

    @SerializedName("user_no")
    private final String userNo;

    /**
     * Unlike userNo, this field and pageUrl are not final, though the class never reassigns them
     * after construction.
     */
    @SerializedName("page_title")
    private String pageTitle;

    @SerializedName("page_url")
    private String pageUrl;
}
