// Stand-in for the FingerPush SDK's push manager (the vendor SDK is not served by any registry): only the members this app calls, working on local state.
package com.fingerpush.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fingerpush.android.dataset.DeviceInfo;
import com.fingerpush.android.dataset.PushList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * There is no server: this device's state (identity, tags, push and advertise switches) and its
 * push list (the FingerPush messages delivered to {@link FingerPushFcmListener}) live in this
 * process. Every request answers its listener once, on the main thread (directly when called on
 * it), with code "200" and a non-null data object, or with onError.
 */
public final class FingerPushManager {
    /** Keys of a FingerPush message's FCM data map; a message is a FingerPush one when it has DATA_MSG_TAG. */
    public static final String DATA_MSG_TAG = "msgTag";
    public static final String DATA_TITLE = "title";
    public static final String DATA_MESSAGE = "message";
    public static final String DATA_MODE = "mode";
    public static final String DATA_LABEL_CODE = "labelCode";
    public static final String DATA_IMAGE_URL = "imgUrl";
    public static final String DATA_WEBLINK = "weblink";
    /** In the Bundle handed to onMessage, each data key appears as BUNDLE_PREFIX + key, e.g. "data.weblink". */
    public static final String BUNDLE_PREFIX = "data.";

    static final String CODE_OK = "200";
    private static final String KEY_IDENTITY = "identity";
    private static final String KEY_TAG = "tag";
    private static final String KEY_ACTIVITY = "activity";

    private static final Object lock = new Object();
    private static FingerPushManager instance;
    private static String identity;
    private static final Set<String> tags = new LinkedHashSet<>();
    private static boolean pushEnabled = true;
    private static boolean advertisePushEnabled = false;
    private static final String DEVICE_ID = "robolectric-device";
    /** Newest first. */
    private static final List<Message> pushList = new ArrayList<>();

    private FingerPushManager() {
    }

    /** One manager per process; the context is not needed by this stand-in. */
    public static FingerPushManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new FingerPushManager();
            }
            return instance;
        }
    }

    // ---- requests ----

    /** Registers this device for push; answers its device id. */
    public void setDevice(NetworkUtility.ObjectListener listener) {
        complete(listener, json("deviceidx", DEVICE_ID));
    }

    public void setIdentity(String id, NetworkUtility.ObjectListener listener) {
        if (id == null || id.isEmpty()) {
            fail(listener, "400", "identity is empty");
            return;
        }
        synchronized (lock) {
            identity = id;
        }
        complete(listener, json(KEY_IDENTITY, id));
    }

    public void removeIdentity(NetworkUtility.ObjectListener listener) {
        synchronized (lock) {
            identity = null;
        }
        complete(listener, new JSONObject());
    }

    /** The tag text is comma-separated ("A,B"); each non-blank part is added to the device's tags. */
    public void setTag(String tag, NetworkUtility.ObjectListener listener) {
        List<String> parts = new ArrayList<>();
        if (tag != null) {
            for (String part : tag.split(",")) {
                if (!part.trim().isEmpty()) {
                    parts.add(part.trim());
                }
            }
        }
        if (parts.isEmpty()) {
            fail(listener, "400", "tag is empty");
            return;
        }
        synchronized (lock) {
            tags.addAll(parts);
        }
        complete(listener, json(KEY_TAG, String.join(",", parts)));
    }

    public void removeAllTag(NetworkUtility.ObjectListener listener) {
        synchronized (lock) {
            tags.clear();
        }
        complete(listener, new JSONObject());
    }

    public void setPushEnable(boolean enable, NetworkUtility.ObjectListener listener) {
        synchronized (lock) {
            pushEnabled = enable;
        }
        complete(listener, json(KEY_ACTIVITY, activity(enable)));
    }

    public void setAdvertisePushEnable(boolean enable, NetworkUtility.ObjectListener listener) {
        synchronized (lock) {
            advertisePushEnabled = enable;
        }
        complete(listener, json(DeviceInfo.AD_ACTIVITY, activity(enable)));
    }

    /** Answers DeviceInfo.AD_ACTIVITY ("A"/"D"), push "activity" ("A"/"D"), "identity" and "tag". */
    public void getDeviceInfo(NetworkUtility.ObjectListener listener) {
        JSONObject data;
        synchronized (lock) {
            data = json(DeviceInfo.AD_ACTIVITY, activity(advertisePushEnabled),
                    KEY_ACTIVITY, activity(pushEnabled),
                    KEY_IDENTITY, identity == null ? "" : identity,
                    KEY_TAG, String.join(",", tags));
        }
        complete(listener, data);
    }

    /** Answers {PushList.PUSHLIST: [message, ...]}, newest first, each with the PushList keys. */
    public void getPushList(NetworkUtility.ObjectListener listener) {
        complete(listener, json(PushList.PUSHLIST, getStoredPushList()));
    }

    /** Marks the message with this tag opened ("Y"); an unknown tag answers onError "404". */
    public void checkPush(String msgTag, String mode, String labelCode, NetworkUtility.ObjectListener listener) {
        Message found = null;
        synchronized (lock) {
            for (Message message : pushList) {
                if (message.msgTag.equals(msgTag)) {
                    found = message;
                    found.opened = "Y";
                    break;
                }
            }
        }
        if (found == null) {
            fail(listener, "404", "no message " + msgTag);
            return;
        }
        complete(listener, json(PushList.MSGTAG, msgTag, PushList.OPENED, "Y"));
    }

    // ---- reading a received message's Bundle ----

    public static boolean isFingerPush(Bundle bundle) {
        String tag = bundle == null ? null : bundle.getString(BUNDLE_PREFIX + DATA_MSG_TAG);
        return tag != null && !tag.isEmpty();
    }

    public static String getMessageId(Bundle bundle) {
        return bundle.getString(BUNDLE_PREFIX + DATA_MSG_TAG);
    }

    public static String getPushMode(Bundle bundle) {
        return bundle.getString(BUNDLE_PREFIX + DATA_MODE);
    }

    public static String getMessageLabel(Bundle bundle) {
        return bundle.getString(BUNDLE_PREFIX + DATA_LABEL_CODE);
    }

    /** Keeps a delivered FingerPush message in this device's push list, unread; a repeated tag is kept once. */
    static void keepMessage(Bundle bundle) {
        Message message = new Message();
        message.msgTag = bundle.getString(BUNDLE_PREFIX + DATA_MSG_TAG);
        message.date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        message.title = text(bundle, DATA_TITLE);
        message.content = text(bundle, DATA_MESSAGE);
        message.mode = text(bundle, DATA_MODE);
        message.imgUrl = text(bundle, DATA_IMAGE_URL);
        message.labelCode = text(bundle, DATA_LABEL_CODE);
        message.link = text(bundle, DATA_WEBLINK);
        synchronized (lock) {
            for (Message kept : pushList) {
                if (kept.msgTag.equals(message.msgTag)) {
                    return;
                }
            }
            pushList.add(0, message);
        }
    }

    // ---- test accessors ----

    public static String getIdentity() {
        synchronized (lock) {
            return identity;
        }
    }

    public static List<String> getTags() {
        synchronized (lock) {
            return new ArrayList<>(tags);
        }
    }

    public static boolean isAdvertisePushEnabled() {
        synchronized (lock) {
            return advertisePushEnabled;
        }
    }

    /** A copy of the push list as getPushList answers it. */
    public static JSONArray getStoredPushList() {
        JSONArray array = new JSONArray();
        synchronized (lock) {
            for (Message message : pushList) {
                array.put(message.toJson());
            }
        }
        return array;
    }

    /** Back to a fresh device: no identity or tags, push on, advertise push off, empty push list. */
    public static void reset() {
        synchronized (lock) {
            identity = null;
            tags.clear();
            pushEnabled = true;
            advertisePushEnabled = false;
            pushList.clear();
        }
    }

    // ---- helpers ----

    private static String activity(boolean enabled) {
        return enabled ? "A" : "D";
    }

    private static String text(Bundle bundle, String key) {
        String value = bundle.getString(BUNDLE_PREFIX + key);
        return value == null ? "" : value;
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    private static void complete(final NetworkUtility.ObjectListener listener, final JSONObject data) {
        if (listener != null) {
            onMain(() -> listener.onComplete(CODE_OK, "success", data));
        }
    }

    private static void fail(final NetworkUtility.ObjectListener listener, final String code, final String message) {
        if (listener != null) {
            onMain(() -> listener.onError(code, message));
        }
    }

    private static void onMain(Runnable answer) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
        } else {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }

    private static final class Message {
        String msgTag;
        String date;
        String title;
        String content;
        String opened = "N";
        String mode;
        String imgUrl;
        String labelCode;
        String link;

        JSONObject toJson() {
            return json(PushList.MSGTAG, msgTag, PushList.DATE, date, PushList.TITLE, title,
                    PushList.CONTENT, content, PushList.OPENED, opened, PushList.MODE, mode,
                    PushList.IMGURL, imgUrl, PushList.LABELCODE, labelCode, PushList.LINK, link);
        }
    }
}
