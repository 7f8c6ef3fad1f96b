/*
 * Shows a text field for typing a search as the alternative to voice input, alongside the voice
 * widget's mic, info and keyboard buttons. onCreate binds the layout, stores the screen size,
 * wires the views and creates a KeyboardPopup, which reports keyboard height to
 * onKeyboardHeightChanged only between onResume and onPause. Pressing Enter in the field sends the
 * text to runSearch, or clears a blank field with a toast. A floating mic button waits off the
 * left edge and is moved just above the keyboard while it is open. When the keyboard closes after
 * being open and the activity is in front, voice recognition starts again.
 */
package com.quavolio.commerce;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.databinding.VoiceWidgetBinding;
import app.ui.KeyboardListener;
import app.ui.KeyboardPopup;
import app.util.ActivityUtilKt;
import app.util.AppLog;

public final class ActVoiceRecogEditText extends TtsTopBarActivity implements KeyboardListener {
    public LinearLayout searchInputLayout;
    /**
     * Set true in onResume and false in onPause; it decides whether a closing keyboard relaunches
     * voice recognition.
     */
    private boolean activityForeground = true;
    public EditText edtSearchText;
    /**
     * Attached as the keyboard listener in onResume and detached in onPause, so height reports
     * arrive only while the activity is resumed.
     */
    public KeyboardPopup keyboardHeightProvider;
    private VoiceWidgetBinding voiceWidgetBinding;
    public Button btnMicWhenKeyboardShowed;
    public TextView tvEdtTextSub;
    private boolean keyboardShown;
    /**
     * hiddenMode is 1 and shownMode is never assigned, so it stays 0; the two values only need to
     * differ.
     */
    private final int hiddenMode = 1;
    private int shownMode;
    /**
     * Both modes start hidden, so a first report of height 0 is not read as the keyboard closing
     * and does not relaunch recognition.
     */
    private int currentMode = hiddenMode;
    private int previousMode = hiddenMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.INSTANCE.logStartBanner();
        // 바인딩 초기화
        voiceWidgetBinding = VoiceWidgetBinding.inflate(getLayoutInflater());
        setContentView(voiceWidgetBinding.getRoot());
        // The floating mic is placed from the screen size, so it is recorded before the views are set up.
        AppConfig.setScreenWidth(getResources().getDisplayMetrics().widthPixels);
        AppConfig.setScreenHeight(getResources().getDisplayMetrics().heightPixels);
        // initViews can run before setupViews because its listeners read the search field only
        // when clicked, after setupViews has found it.
        initViews();
        setupViews();

        setKeyboardHeightProvider(new KeyboardPopup(this));
        // post defers showPopup until the layout has been attached and laid out, instead of
        // running it inside onCreate.
        findViewById(R.id.constraintLayout).post(() -> getKeyboardHeightProvider().showPopup());
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden and the popup dismissed before super.onDestroy tears the activity
        // down.
        hideKeyboard(getEdtSearchText());
        getKeyboardHeightProvider().dismissPopup();
        super.onDestroy();
    }

    public final void initViews() {
        applyBlurBackground(R.id.rootLayout);
        setBtnTopBarTTS(findViewById(R.id.btnTTS));
        setBtnTopClose(findViewById(R.id.btnClose));
        setImgTopBarTTSSpeaker(findViewById(R.id.imgTTSSpeaker));
        setImgTopBarIcon(findViewById(R.id.imgClose));
        setVoiceRecognitionWidgetLayout(findViewById(R.id.voiceRecognitionWidget));
        bindTtsClickListener();


        // 닫기 버튼 클릭 리스너
        getBtnTopClose().setOnClickListener(v -> {
            hideKeyboard(getEdtSearchText());
            // CLEAR_TOP with SINGLE_TOP reuses an existing ActMain in the task and finishes the
            // activities above it, this one included.
            Intent intent = new Intent(ActVoiceRecogEditText.this, ActMain.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        getVoiceRecognitionWidgetLayout().getBtnMicVoiceWidget().setOnClickListener(v -> {
            // performClick runs this listener even when the view is not clickable, so this check
            // is what drops a forwarded click during the 1000 ms lock.
            if (!getVoiceRecognitionWidgetLayout().getBtnMicVoiceWidget().isClickable()) {
                return;
            }

            // The button stays locked for 1000 ms after a click, so a double tap starts
            // recognition once.
            getVoiceRecognitionWidgetLayout().getBtnMicVoiceWidget().setClickable(false);
            getHandler().postDelayed(() -> getVoiceRecognitionWidgetLayout().getBtnMicVoiceWidget().setClickable(true), 1000);
            hideKeyboard(getEdtSearchText());
            VoiceNavigator.startVoiceRecognitionDefault(this);
        });

        getVoiceRecognitionWidgetLayout().getBtnInfoVoiceWidget().setOnClickListener(v -> {

            // Same 1000 ms lock as the mic button, here before opening the voice guide list.
            if (!getVoiceRecognitionWidgetLayout().getBtnInfoVoiceWidget().isClickable()) {
                return;
            }

            getVoiceRecognitionWidgetLayout().getBtnInfoVoiceWidget().setClickable(false);
            getHandler().postDelayed(() -> getVoiceRecognitionWidgetLayout().getBtnInfoVoiceWidget().setClickable(true), 1000);
            hideKeyboard(getEdtSearchText());
            startVoiceGuideList(this);
        });

        getVoiceRecognitionWidgetLayout().getBtnKeyboardVoiceWidget().setOnClickListener(v -> {

            // Same 1000 ms lock, here before opening the voice editor entry.
            if (!getVoiceRecognitionWidgetLayout().getBtnKeyboardVoiceWidget().isClickable()) {
                return;
            }

            getVoiceRecognitionWidgetLayout().getBtnKeyboardVoiceWidget().setClickable(false);
            getHandler().postDelayed(() -> getVoiceRecognitionWidgetLayout().getBtnKeyboardVoiceWidget().setClickable(true), 1000);

            hideKeyboard(getEdtSearchText());
            VoiceNavigator.startVoiceEditorEntry(this);
        });
    }

    public final void setupViews() {
        searchInputLayout = findViewById(R.id.ll_searchInputText);
        edtSearchText = findViewById(R.id.edtSearchText);
        tvEdtTextSub = findViewById(R.id.tvEdtTextSub);
        // Focus is given first so the keyboard opened next types into this field.
        edtSearchText.requestFocus();

        showKeyboard(edtSearchText);

        edtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 0) {
                    tvEdtTextSub.getVisibility();
                }

                // start is where the edit begins, so charAt(start) is the first inserted
                // character; the length check skips deletions at the end. Deleting the last letter
                // of "ab" gives s = "a" and start = 1, which is not less than 1. Only the first
                // inserted character is tested, so a newline pasted after other text is not taken
                // as Enter.
                if (s.length() > start) {
                    char c = s.charAt(start);
                    if (String.valueOf(c).equals("\n")) {

                        // Only spaces are removed before comparing. Pressing Enter in a field
                        // holding "  " gives "  \n", which becomes "\n" and counts as empty.
                        // setText re-enters this listener, but the text then holds no newline, so
                        // the handler stops there.
                        if (s.toString().replace(" ", "").equals("\n")) {
                            Toast.makeText(ActVoiceRecogEditText.this, "텍스트를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                            edtSearchText.setText(null);
                        } else {
                            ActivityUtilKt.hideSoftKeyboard(ActVoiceRecogEditText.this);
                            // The typed newline is taken out of the field and the search text.
                            String searchText = edtSearchText.getText().toString().replace("\n", "");
                            // Typing Enter after "abc" gives s = "abc\n" and start = 3. The
                            // character at 3 is the newline, so "abc" is written back and
                            // searched.
                            edtSearchText.setText(searchText);
                            runSearch(searchText);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The floating mic is 43 dp wide and 55 dp high.
        int buttonOffset = (int) AppUtils.Companion.dpToPx(55.0F);
        int height = buttonOffset;
        int width = (int) AppUtils.Companion.dpToPx(43.0F);
        btnMicWhenKeyboardShowed = new Button(ShopApplication.Companion.getAppContext());
        LinearLayout.LayoutParams LParams = new LinearLayout.LayoutParams(
                width,
                height
        );
        btnMicWhenKeyboardShowed.setLayoutParams(LParams);
        btnMicWhenKeyboardShowed.setBackgroundResource(R.drawable.selector_tts_mic);
        // The default x is minus twice the height, about -110 dp, which puts the button off the
        // parent's left edge. At density 3 that is -(165 * 2) = -330 px.
        AppConfig.setDefaultButtonX(-(height * 2));

        RelativeLayout parentView = findViewById(R.id.relativeMicButtonGroup);
        parentView.addView(btnMicWhenKeyboardShowed);
        btnMicWhenKeyboardShowed.requestLayout();
        btnMicWhenKeyboardShowed.setX(AppConfig.getDefaultButtonX());

        btnMicWhenKeyboardShowed.setOnClickListener(v-> {
            // The click goes through the widget mic button, so it shares that button's 1000 ms
            // lock.
            forwardMicClick(this, v);
        });

        voiceWidgetBinding.btnClearSearch.setOnClickListener(v -> clearSearchText(this, v));
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight, int orientation) {

        View keyboardSpacer = findViewById(R.id.keyboardSpacer);
        ViewGroup.LayoutParams paramsForKeyboard = keyboardSpacer.getLayoutParams();
        // The new height is written into the existing params object, and setting them again lays
        // the spacer out at that height.
        paramsForKeyboard.height = keyboardHeight;
        keyboardSpacer.setLayoutParams(paramsForKeyboard);

        // Any positive height counts as the keyboard shown; 0 means hidden.
        keyboardShown = keyboardHeight > 0;
        currentMode = keyboardShown ? shownMode : hiddenMode;

        if (keyboardShown) {

            AppLog.INSTANCE.logInfo("qq btnMicWhenKeyboardShowed.x 1:" + btnMicWhenKeyboardShowed.getX() + "  btnMicWhenKeyboardShowed.width:" + btnMicWhenKeyboardShowed.getWidth() + " screenWidth:" + AppConfig.getScreenWidth() + " " );

            // The button sits 10 px from the right edge. With a 1080 px screen and a 129 px wide
            // button, x = 1080 - 129 - 10 = 941.
            btnMicWhenKeyboardShowed.setX(AppConfig.getScreenWidth()-(btnMicWhenKeyboardShowed.getWidth())-10);

            AppLog.INSTANCE.logInfo("qq btnMicWhenKeyboardShowed.x 2:" + btnMicWhenKeyboardShowed.getX() + "  btnMicWhenKeyboardShowed.width:" + btnMicWhenKeyboardShowed.getWidth() + " screenWidth:" + AppConfig.getScreenWidth() + " " );
            AppLog.INSTANCE.logInfo("qq Utils.getStatusBarSize(ActMain@ this):" + AppUtils.Companion.getStatusBarHeight(this) );

            // The button goes 40 px above the keyboard, with the status bar height taken off too.
            // Screen 2400, keyboard 900, button 165 and status bar 72 give y = 2400 - 900 - 165 -
            // 40 - 72 = 1223.
            btnMicWhenKeyboardShowed.setY(AppConfig.getScreenHeight()-keyboardHeight-(btnMicWhenKeyboardShowed.getHeight())-40-AppUtils.Companion.getStatusBarHeight(this));

            AppLog.INSTANCE.logInfo("qq btnMicWhenKeyboardShowed.y:" + btnMicWhenKeyboardShowed.getY()+
                    "  keyboardHeight.toFloat():" + (float) keyboardHeight +
                    "  screenHeight:" + AppConfig.getScreenHeight()+
                    "  butotnHeight:" + btnMicWhenKeyboardShowed.getHeight()+
                    "  buttonMesuareHeight:" + btnMicWhenKeyboardShowed.getMeasuredHeight());
            btnMicWhenKeyboardShowed.setVisibility(View.VISIBLE);
        } else {
            btnMicWhenKeyboardShowed.setX(AppConfig.getDefaultButtonX());
        }

        // This fires only on the change from shown to hidden. Heights 800 then 0 give previous 0
        // and current 1, so recognition starts. A second report of 0 finds previous already 1 and
        // does nothing.
        if(!keyboardShown && previousMode == shownMode && currentMode == hiddenMode) {
            AppLog.INSTANCE.logInfo("qq isActivityForeground:" + activityForeground);
            // 키패드가 닫히면 음성인식 화면을 다시 띄운다
            if (activityForeground) {
                    VoiceNavigator.startVoiceRecognition(this);

            }
        }
        // Saving the mode here is what lets the next call detect a change.
        previousMode = currentMode;
    }

    private void forwardMicClick(ActVoiceRecogEditText activity, View btnMicWhenKeyboardShowed) {
        getVoiceRecognitionWidgetLayout().getBtnMicVoiceWidget().performClick();
    }

    private void clearSearchText(ActVoiceRecogEditText actVoiceRecogEditText, View btnClearSearch) {
        // Clearing the field leaves focus on it, and the keyboard is shown again for new input.
        edtSearchText.setText("");
        showKeyboard(edtSearchText);
    }

    public final void runSearch(String searchText) {
        // The typed text goes to voice recognition together with the configured search URL.
        VoiceNavigator.startVoiceRecognitionWithText(this, AppConfig.getSearchUrl(), searchText);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This unlocks the voice buttons again on return. The info button is not among them and is
        // unlocked only by its own timer.
        setVoiceButtonsClickable(true);

        activityForeground = true;

        if (null != getKeyboardHeightProvider()) {
            getKeyboardHeightProvider().setKeyboardListener(this);
        }
        // The keyboard was hidden in onPause, so the floating mic goes back off screen.
        btnMicWhenKeyboardShowed.setX(AppConfig.getDefaultButtonX());
        refreshTtsIcon();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is cleared before the keyboard is hidden, so a keyboard-closed report during
        // pause does not relaunch recognition.
        activityForeground = false;

        hideKeyboard(getEdtSearchText());

        getKeyboardHeightProvider().setKeyboardListener(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public final void setVoiceButtonsClickable(boolean clickable) {
        getVoiceRecognitionWidgetLayout().getBtnCloseVoiceRecog().setClickable(clickable);
        getVoiceRecognitionWidgetLayout().getImgCloseVoiceRecog().setClickable(clickable);

        getVoiceRecognitionWidgetLayout().getBtnMicVoiceWidget().setClickable(clickable);

        getVoiceRecognitionWidgetLayout().getBtnKeyboardVoiceWidget().setClickable(clickable);
        getVoiceRecognitionWidgetLayout().getImgKeyboardVoiceWidget().setClickable(clickable);
    }

    public final Button getBtnMicWhenKeyboardShowed() {
        return btnMicWhenKeyboardShowed;
    }

    public final void setBtnMicWhenKeyboardShowed(Button button) {
        btnMicWhenKeyboardShowed = button;
    }

    public final EditText getEdtSearchText() {
        return edtSearchText;
    }

    public final void setEdtSearchText(EditText text) {
        edtSearchText = text;
    }

    public final KeyboardPopup getKeyboardHeightProvider() {
        return keyboardHeightProvider;
    }

    public final void setKeyboardHeightProvider(KeyboardPopup provider) {
        keyboardHeightProvider = provider;
    }

    public final TextView getTvEdtTextSub() {
        return tvEdtTextSub;
    }

    public final void setTvEdtTextSub(TextView view) {
        tvEdtTextSub = view;
    }

    public final void setSearchInputLayout(LinearLayout layout) {
        searchInputLayout = layout;
    }
}
