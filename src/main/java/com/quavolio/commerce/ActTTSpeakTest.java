/*
 * Test screen that speaks typed text aloud. onCreate inflates the search-form layout, keeps its
 * input field, title text and submit button in fields, and wires the header back button to finish.
 * A tap on the submit button echoes the input into the result text after a fixed prefix, then
 * passes the same input to the shared TtsEngine instance.
 */
package com.quavolio.commerce;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.databinding.SearchFormBinding;
import app.voice.TtsEngine;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppLog;

public final class ActTTSpeakTest extends BaseActivity {
    /**
     * The three view fields are filled in onCreate from the binding and are checked for null
     * wherever they are read.
     */
    private EditText input;
    private TextView resultView;
    private Button speakButton;
    private SearchFormBinding ttsBinding;

    private static final void onBackClicked(ActTTSpeakTest actTTSpeakTest, View view) {
        Intrinsics.checkNotNullParameter(actTTSpeakTest, "this$0");
        actTTSpeakTest.finish();
    }

    /**
     * Reads the input twice, once for the echo and once for speaking, so both use the text as it
     * stands at the tap.
     */
    private static final void onSpeakClicked(ActTTSpeakTest actTTSpeakTest, View view) {
        Intrinsics.checkNotNullParameter(actTTSpeakTest, "this$0");
        TextView textView = actTTSpeakTest.resultView;
        Intrinsics.checkNotNull(textView);
        EditText editText = actTTSpeakTest.input;
        Intrinsics.checkNotNull(editText);
        // The input is shown inside square brackets after the fixed prefix, so typing hello ends
        // the line with [hello].
        textView.setText("\uaebd\uc1e0\ub97c \uc81c\uc678\ud55c \uc774 \ubb38\uc790\uc5f4\uc744 \uadf8\ub300\ub85c \uc77d\uc744\uac81\ub2c8\ub2e4 => [" + ((Object) editText.getText()) + ']');
        // Every click speaks through the shared engine.
        TtsEngine engine = TtsEngine.Companion.getInstance(actTTSpeakTest);
        EditText editText2 = actTTSpeakTest.input;
        Intrinsics.checkNotNull(editText2);
        engine.speak(editText2.getText().toString());
    }

    // Clicks on the input field are ignored
    private static final void onInputClicked(View view) {
    }

    // Clicks on the result text are ignored
    private static final void onResultClicked(View view) {
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppLog.INSTANCE.logStartBanner();
        SearchFormBinding inflate = SearchFormBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.ttsBinding = inflate;
        SearchFormBinding searchFormBinding = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ttsBinding");
            inflate = null;
        }
        setContentView(inflate.getRootView());
        SearchFormBinding searchFormBinding2 = this.ttsBinding;
        if (searchFormBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ttsBinding");
            searchFormBinding2 = null;
        }
        searchFormBinding2.headerPanel.backButton.setOnClickListener(view -> onBackClicked(this, view));
        SearchFormBinding searchFormBinding3 = this.ttsBinding;
        if (searchFormBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ttsBinding");
        } else {
            searchFormBinding = searchFormBinding3;
        }
        // The header title is a fixed literal, not a string resource.
        searchFormBinding.headerPanel.titleText.setText("I'mTired");
        // These views come from the binding of the inflated layout.
        this.input = searchFormBinding.inputText;
        // The form's own titleText, not the header's titleText set above, serves as the result
        // view.
        this.resultView = searchFormBinding.titleText;
        // The submit button is used as the speak button.
        Button button = searchFormBinding.submitButton;
        this.speakButton = button;
        Intrinsics.checkNotNull(button);
        button.setOnClickListener(view -> onSpeakClicked(this, view));
        EditText editText = this.input;
        Intrinsics.checkNotNull(editText);
        editText.setOnClickListener(view -> onInputClicked(view));
        TextView textView = this.resultView;
        Intrinsics.checkNotNull(textView);
        textView.setOnClickListener(view -> onResultClicked(view));
    }

    @Override // android.app.Activity
    protected void onResume() {
        // Only calls the default implementation; speaking happens solely on a submit-button click.
        super.onResume();
    }
}
