// Stand-in for the FingerPush SDK's push-list keys (the vendor SDK is not served by any registry): only the keys this app reads.
package com.fingerpush.android.dataset;

/** Keys of the getPushList answer: a JSONArray under PUSHLIST, one object per message with the other keys. */
public final class PushList {
    public static final String PUSHLIST = "pushList";
    public static final String MSGTAG = "msgTag";
    public static final String DATE = "date";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    /** "N" unread, "Y" opened (after checkPush). */
    public static final String OPENED = "opened";
    public static final String MODE = "mode";
    public static final String IMGURL = "imgUrl";
    public static final String LABELCODE = "labelCode";
    public static final String LINK = "link";

    private PushList() {
    }
}
