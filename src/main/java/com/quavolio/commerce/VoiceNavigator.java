/*
 * Static helpers that build Intents and start the app's screens. The targets are ActMain with an
 * encoded URL, a direct-result link or an intent scheme; the voice recognition screen with an
 * optional search type, keyword and link; the voice edit-text screen; and a sub web page. Several
 * launchers cast context to Activity to hide the keyboard or set a transition, so those callers
 * must pass an Activity, while startVoiceRecogEditText checks the type first. Two string helpers
 * trim an error message to at most two lines and map TTS message ids to fixed Korean text.
 */
package com.quavolio.commerce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import app.util.ActivityUtilKt;
import app.util.AppLog;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class VoiceNavigator {

    /**
     * Only forwards to startVoiceRecogEditText.
     */
    public static final void startVoiceEditorEntry(Context context){
        startVoiceRecogEditText(context);
    }

    /**
     * Opens voice recognition with the voice search type and no keyword.
     */
    public static final void startVoiceRecognitionDefault(Context context) {
        startVoiceRecognitionWithText(context, AppConfig.getSearchTypeVoiceKey(), null);
    }

    public static final void startMainWithEncodedUrl(Context context, String url) {
        Intent intent = new Intent(context, ActMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(AppConfig.getSearchTypeKey(), AppConfig.getActionOpenUrl());
        try {
            // The extra holds the encoded form, not the raw URL; URLEncoder turns a space into +
            // and a slash into %2F, so a b/c becomes a+b%2Fc.
            intent.putExtra(AppConfig.getWebviewUrlKey(), URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; sneakyThrow rethrows the exception unchecked.
            throw sneakyThrow(e);
        }
        context.startActivity(intent);
    }

    public static final void startMainWithLink(Context context, String link, String srcQuery) {
        // The keyboard is hidden even when link is null and nothing starts, and the cast needs an
        // Activity.
        ActivityUtilKt.hideSoftKeyboard((Activity) context);
        String searchText = srcQuery == null ? "" : srcQuery;

        if (link == null) {
            return;
        }

        // Removes each literal two-character backslash-n sequence, not real newlines; shoes
        // followed by a backslash, n and red becomes shoesred.
        if (StringsKt.contains(searchText, "\\n", false)) {
            searchText = StringsKt.replace(searchText, "\\n", "", false);
        }

        Intent intent = new Intent(context, ActMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(AppConfig.getSearchTypeKey(), AppConfig.getSearchTypeResultDirectKey());
        intent.putExtra(AppConfig.getKeywordKey(), searchText);
        intent.putExtra(AppConfig.getSearchLinkKey(), link);

        context.startActivity(intent);
    }

    /**
     * Returns at most the first two lines of an error message, joined by a real newline; a null
     * message gives an empty string.
     */
    public static final String formatErrorMessage(String errorMsg) {
        AppLog.INSTANCE.logInfo("errorMsgSplitByReturnValue errorMsg:" + errorMsg);
        if (errorMsg == null) {
            return "";
        }

        String raw = errorMsg;
        // When no literal backslash-n is present, each real newline is written as one, so both
        // split the same way; "error", a newline and "x" give the same two lines.
        if (!StringsKt.contains(raw, "\\n", false)) {
            raw = StringsKt.replace(raw, "\n", "\\n", false);
        }

        // Splits on the literal sequence; A, backslash-n, B, backslash-n, C gives three tokens and
        // returns A, a newline and B, dropping C.
        List tokens = StringsKt.split(raw, new String[]{"\\n"}, false, 0);
        int tokenSize = tokens != null ? tokens.size() : 0;

        if (tokenSize > 1) {
            return tokens.get(0) + "\n" + tokens.get(1);
        }

        // One token means no separator was found, so the whole message comes back unchanged, and
        // an empty message gives an empty string.
        return (String) tokens.get(0);
    }

    public static final void openSubWeb(Context context, String title, String url) {
        Intent intent = new Intent(context, ActMainSubWeb.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Maps a message id to fixed Korean speech text; unknown ids give an empty string, and a null
     * id makes the string switch throw NullPointerException.
     */
    public static final String getTtsMessage(String resMsgId) {
        switch (resMsgId) {
            case "TTS_TEXT_LOGIN_NEED":
                return "로그인이 필요한 서비스 입니다.";
            case "TTS_TEXT_LOGOUT":
                return "정상적으로 로그아웃 되셨어요.";
            case "TTS_TEXT_LOGIN":
                return "로그인으로 이동했어요.";
            case "TTS_MENU_MOVE_MYPAGE":
                return "마이페이지로 이동했어요.";
            case "TTS_MENU_MOVE_DELIVERY":
                return "배송주문조회로 이동했어요.";
            case "TTS_MENU_MOVE_CART":
                return "카트로 이동했어요.";
            case "TTS_MENU_MOVE_ADULT_AUTHEN":
                return "[19세 이상] 나이제한 상품 입니다. 성인인증후 이용해주세요.";
            case "TTS_VOICE_RECOG_FAIL":
                return "다시 한번 시도해 주세요.";
            default:
                return "";
        }
    }

    /**
     * Unlike startVoiceRecognitionWithText, this puts all three extras even when their values are
     * null.
     */
    public static final void startVoiceRecognitionWithParams(Context context, String searchType, String keyword, String link) {
        Intent intent = new Intent(context, ActVoiceRecognition.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(AppConfig.getSearchTypeKey(), searchType);
        intent.putExtra(AppConfig.getKeywordKey(), keyword);
        intent.putExtra(AppConfig.getSearchLinkKey(), link);

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.voice_enter, R.anim.voice_exit);
    }

    public static final void startVoiceRecognition(Context context) {
        startVoiceRecognitionWithText(context, null, null);
    }

    public static final void startVoiceRecogEditText(Context context) {
        Intent intent = new Intent(context, ActVoiceRecogEditText.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Only an Activity can override the transition, and 0, 0 turns the animation off.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Each extra is added only when it is not null, so a missing value leaves the key absent;
     * startVoiceRecognition passes null for both and sends no extras.
     */
    public static final void startVoiceRecognitionWithText(Context context, String searchType, String searchText) {
        Intent intent = new Intent(context, ActVoiceRecognition.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (searchType != null) {
            intent.putExtra(AppConfig.getSearchTypeKey(), searchType);
        }
        if (searchText != null) {
            intent.putExtra(AppConfig.getKeywordKey(), searchText);
        }

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.voice_enter, R.anim.voice_exit);
    }

    public static final void startMainWithScheme(Context context, String intentScheme) {
        // A null context or scheme throws here, before the keyboard is touched or anything starts.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intentScheme, "intentScheme");
        ActivityUtilKt.hideSoftKeyboard((Activity) context);

        // Together the two flags reuse an ActMain already in the task, and setFlags
        // replaces any existing flags.
        Intent intent = new Intent(context, ActMain.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent intent2 = intent.putExtra(AppConfig.getSearchTypeKey(), AppConfig.getActionSchemeExecute())
                .putExtra(AppConfig.getWingMenuFunExecuteKey(), intentScheme);
        Intrinsics.checkNotNullExpressionValue(intent2, "Intent(context, ActMain:\u2026NC_EXECUTE, intentScheme)");
        context.startActivity(intent2);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(e), so
        // the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
