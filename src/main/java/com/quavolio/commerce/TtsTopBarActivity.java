/*
 * Base activity for screens whose top bar holds a TTS on/off button and a speaker icon. onCreate
 * loads the default SharedPreferences and an editor, makes the window fullscreen with no title,
 * and creates a SafeHandler. onResume reloads the saved TTS flag into AppConfig and redraws the
 * icon. Views and the handler are public fields filled through setters, and most getters throw
 * UninitializedPropertyAccessException while their field is null, so the views must be set before
 * bindTtsClickListener, toggleTts or refreshTtsIcon use them. It also blurs a view's background
 * and launches the voice guide list and voice search result screens.
 */
package com.quavolio.commerce;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.quavolio.commerce.cardView.VoiceRecognitionWidgetLayout;

import api.client.JsBridge;
import app.ui.SafeHandler;
import app.ui.SlideUpGuide;
import app.voice.TtsEngine;

import app.util.AppLog;
import app.util.WindowCompat;

import kotlin.jvm.internal.Intrinsics;

public class TtsTopBarActivity extends BaseActivity {
    public Button btnTopBarTTS;
    public Button btnTopClose;
    public ImageView imgTopBarTTSSpeaker;
    public ImageView imgTopBarIcon;
    public VoiceRecognitionWidgetLayout voiceRecognitionWidgetLayout;
    /**
     * Unlike the other fields, helper has a plain getter, so getHelper returns null until
     * setHelper is called.
     */
    private SlideUpGuide helper;

    public SafeHandler handler;
    /**
     * prefs and editor are set together in onCreate, and editor writes into the same default
     * preferences that refreshTtsIcon reads.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * Looks up the view by id and sets a blurred copy of the preview as its background, passing 24
     * as the blur argument, but only when AppConfig holds a preview bitmap; with no preview the
     * background is left as it was.
     */
    public final void applyBlurBackground(int id) {
        View v = findViewById(id);
        if (AppConfig.getPreviewBitmap() != null) {
            Resources r = getResources();
            Bitmap bitmap = AppUtils.Companion.blurBitmap(this, AppConfig.getPreviewBitmap(), 24);
            BitmapDrawable bm = new BitmapDrawable(r, bitmap);
            v.setBackgroundDrawable(bm);
        }
    }

    public final void startVoiceGuideList(Activity context) {
        Intent intent = new Intent(this, ActVoiceGuideList.class);
        startActivity(intent);
        overridePendingTransition(R.anim.voice_guide_enter, R.anim.voice_guide_exit);
    }

    /**
     * CLEAR_TOP means that if ActVoiceSearchResult is already in the task, the activities above it
     * are finished and the intent goes to it; the extras carry the search text and the link.
     */
    public final void startVoiceSearchResult(Activity context, String searchText, String link) {
        Intent intent = new Intent(context, ActVoiceSearchResult.class);
        intent.putExtra("searchText", searchText);
        intent.putExtra("link", link);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // The transition is applied on this activity, not on the context that started the intent.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    public final void setBtnTopBarTTS(Button btnTopBarTTS) {
        this.btnTopBarTTS = btnTopBarTTS;
    }

    public final void setBtnTopClose(Button btnTopClose) {
        this.btnTopClose = btnTopClose;
    }

    public final void setEditor(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    public final void setImgTopBarTTSSpeaker(ImageView imgTopBarTTSSpeaker) {
        this.imgTopBarTTSSpeaker = imgTopBarTTSSpeaker;
    }

    public final void setImgTopBarIcon(ImageView imgTopBarIcon) {
        this.imgTopBarIcon = imgTopBarIcon;
    }

    public final void setHandler(SafeHandler handler) {
        this.handler = handler;
    }

    public final void setHelper(SlideUpGuide helper) {
        this.helper = helper;
    }

    public final void setVoiceRecognitionWidgetLayout(VoiceRecognitionWidgetLayout voiceRecognitionWidgetLayout) {
        this.voiceRecognitionWidgetLayout = voiceRecognitionWidgetLayout;
    }

    public final void setPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }


    /**
     * Wires the TTS button to toggleTts, so the button must already be set when this is called.
     */
    public final void bindTtsClickListener() {
        if (getBtnTopBarTTS() == null) {
            return;
        }
        getBtnTopBarTTS().setOnClickListener(this::toggleTts);
    }

    private void toggleTts(View targetView) {
        // The web page is told about the tap before the flag flips, whichever way the toggle goes.
        JsBridge.companion.sendJavascriptBroadcast(this, "javascript:setMcode(\"1201_001\")");
        // The flag is flipped first so the value stored next and the icon chosen below both match
        // the new state; for example, true becomes false, false is saved, icon_tts_off is shown
        // and speech stops.
        AppConfig.setTtsEnabled(!AppConfig.isTtsEnabled());
        getEditor().putBoolean(AppConfig.getPrefTtsEnable(), AppConfig.isTtsEnabled());
        // commit writes synchronously, so the new value is already stored when a later onResume
        // reads it through refreshTtsIcon.
        getEditor().commit();
        if (AppConfig.isTtsEnabled()) {
            getImgTopBarTTSSpeaker().setBackgroundResource(R.drawable.icon_tts_on);
        } else {
            getImgTopBarTTSSpeaker().setBackgroundResource(R.drawable.icon_tts_off);
            // Turning TTS off also stops any speech in progress on the shared engine instance.
            TtsEngine.Companion.getInstance(this).stop();
        }
    }

    /**
     * Reloads the flag from preferences, defaulting to false when it was never saved, so a change
     * made on another screen shows up here too.
     */
    public final void refreshTtsIcon() {
        AppConfig.setTtsEnabled(getPrefs().getBoolean(AppConfig.getPrefTtsEnable(), false));

        if (getImgTopBarTTSSpeaker() != null) {
            if (AppConfig.isTtsEnabled()) {
                getImgTopBarTTSSpeaker().setBackgroundResource(R.drawable.icon_tts_on);
            } else {
                getImgTopBarTTSSpeaker().setBackgroundResource(R.drawable.icon_tts_off);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.INSTANCE.logDebugLocation();
        // prefs must be set before editor, because editor is taken from it.
        setPrefs(PreferenceManager.getDefaultSharedPreferences(this));
        setEditor(prefs.edit());

        // Android requires requestWindowFeature to run before any content view is set, or it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Display cutout mode 2: never lay out into the cutout area
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            WindowCompat.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }

        // The handler only exists after onCreate, so getHandler throws if it is called earlier.
        setHandler(new SafeHandler());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The icon is refreshed on every resume so that returning from another screen shows the
        // saved state.
        refreshTtsIcon();
    }

    /**
     * Like the other checked getters, this throws UninitializedPropertyAccessException naming the
     * field when it is null, so the return null after it is never reached.
     */
    public final SharedPreferences.Editor getEditor() {
        if (editor != null) {
            return editor;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
            return null;
        }
    }

    public final Button getBtnTopBarTTS() {
        if (btnTopBarTTS != null) {
            return btnTopBarTTS;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnTopBarTTS");
            return null;
        }
    }

    public final Button getBtnTopClose() {
        if (btnTopClose != null) {
            return btnTopClose;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnTopClose");
            return null;
        }
    }

    public final ImageView getImgTopBarTTSSpeaker() {
        if (imgTopBarTTSSpeaker != null) {
            return imgTopBarTTSSpeaker;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("imgTopBarTTSSpeaker");
            return null;
        }
    }

    public final SafeHandler getHandler() {
        if (handler != null) {
            return handler;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            return null;
        }
    }

    public final SlideUpGuide getHelper() {
        return helper;
    }

    public final VoiceRecognitionWidgetLayout getVoiceRecognitionWidgetLayout() {
        if (voiceRecognitionWidgetLayout != null) {
            return voiceRecognitionWidgetLayout;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("voiceRecognitionWidgetLayout");
            return null;
        }
    }

    public final SharedPreferences getPrefs() {
        if (prefs != null) {
            return prefs;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            return null;
        }
    }
}
