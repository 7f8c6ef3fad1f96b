package com.quavolio.commerce

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.quavolio.commerce.cardView.VoiceRecognitionWidgetLayout
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ui.VoiceGuideManager
import app.util.AppLog
import app.voice.TtsEngine
import app.voice.VoiceRecognizer
import com.quavolio.commerce.data.DataVoiceRecogResult

/**
 * Voice recognition screen, started by VoiceNavigator.startVoiceRecognition* and
 * ActVoiceRecogEditText with the extras VoiceNavigator puts:
 *  - search type / key (EXTRA_KEY): only logged;
 *  - text (EXTRA_TEXT): when present, recognition is skipped and the text is searched at once;
 *  - link (EXTRA_LINK): the guide link whose "domain" narrows the search.
 * Without a text it gets a token (VoiceRecognizer.obtainToken), streams the microphone to the
 * speech socket, shows the partial and final text and the level bars, and then acts on the final
 * result: a recognised menu command opens that menu's page (and is kept in the voice history
 * through VoiceRecognizer.sendGuideResult); anything else is searched and listed by
 * ActVoiceSearchResult.
 */
class ActVoiceRecognition : TtsTopBarActivity(), VoiceRecognizer.VoiceListener {

    private var recognizer: VoiceRecognizer? = null
    private lateinit var tvRecogText: TextView
    private lateinit var tvRecogHint: TextView
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Guide link passed in, handed on to the search result screen. */
    private var link: String? = null

    /** Last final transcript, acted on when the socket closes without a menu result. */
    private var finalText: String? = null

    /** Set once the result has been acted on, so later messages and the close are ignored. */
    private var handled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.INSTANCE.logStartBanner()
        setContentView(R.layout.voice_recognition_activity)

        applyBlurBackground(R.id.rootLayout)
        btnTopBarTTS = findViewById<Button>(R.id.btnTTS)!!
        btnTopClose = findViewById<Button>(R.id.btnClose)!!
        imgTopBarTTSSpeaker = findViewById<ImageView>(R.id.imgTTSSpeaker)!!
        imgTopBarIcon = findViewById<ImageView>(R.id.imgClose)!!
        voiceRecognitionWidgetLayout = findViewById<VoiceRecognitionWidgetLayout>(R.id.voiceRecognitionWidget)!!
        tvRecogText = findViewById<TextView>(R.id.tvRecogText)!!
        tvRecogHint = findViewById<TextView>(R.id.tvRecogHint)!!
        bindTtsClickListener()

        val widget = voiceRecognitionWidgetLayout
        btnTopClose.setOnClickListener { closeToMain() }
        widget.btnCloseVoiceRecog.setOnClickListener { closeToMain() }
        widget.btnMicVoiceWidget.setOnClickListener { startListening() }
        widget.btnInfoVoiceWidget.setOnClickListener {
            releaseRecognizer()
            startVoiceGuideList(this)
        }
        widget.btnKeyboardVoiceWidget.setOnClickListener {
            releaseRecognizer()
            VoiceNavigator.startVoiceRecogEditText(this)
        }

        // Menu data is needed to tell menu commands apart; this returns at once when loaded.
        VoiceGuideManager.Companion.getInstance(this).loadAllData()

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the extras handled when this instance is reused.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val key = intent.getStringExtra(EXTRA_KEY)
        val text = intent.getStringExtra(EXTRA_TEXT)
        link = intent.getStringExtra(EXTRA_LINK)
        AppLog.INSTANCE.logInfo("ActVoiceRecognition key:$key text:$text link:$link")

        if (!text.isNullOrBlank()) {
            // Typed or guide text: no recognition, search it directly.
            handled = true
            tvRecogText.text = text.trim()
            showSearchResult(text.trim())
            return
        }
        startListening()
    }

    /**
     * Starts a new recognition: asks for the microphone permission if needed, then gets a token
     * and opens the speech socket.
     */
    private fun startListening() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
            return
        }
        // Only one recognizer and socket at a time; this also cancels any pending final-text
        // check.
        releaseRecognizer()
        // Stops any speech, such as the failure message, before the microphone opens.
        TtsEngine.getInstance(this).stop()
        handled = false
        finalText = null
        tvRecogText.text = ""
        tvRecogHint.setText(R.string.voice_listen_hint)
        voiceRecognitionWidgetLayout.showEqualizer()

        val newRecognizer = VoiceRecognizer(this, voiceRecognitionWidgetLayout, this)
        recognizer = newRecognizer
        newRecognizer.obtainToken(object : VoiceRecognizer.TokenListener {
            override fun onToken(token: String?, state: Int, status: Int, message: String?) {
                AppLog.INSTANCE.logInfo("voice token state:$state status:$status message:$message")
                // A token reply can arrive after the mic button or a release has replaced or
                // cleared the recognizer; only the recognizer that asked may start, so stale
                // replies are dropped.
                if (recognizer !== newRecognizer || isFinishing) {
                    return
                }
                if (state == 0 && !token.isNullOrBlank()) {
                    newRecognizer.startRecognition()
                } else {
                    showFailure()
                }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_RECORD_AUDIO) {
            return
        }
        // An empty array means the request was interrupted, and it is treated as a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startListening()
        } else {
            Toast.makeText(this, R.string.voice_mic_permission, Toast.LENGTH_SHORT).show()
            voiceRecognitionWidgetLayout.hideEqualizer()
        }
    }

    // VoiceRecognizer.VoiceListener: called on the socket's thread.

    override fun onResult(text: String?, result: DataVoiceRecogResult?, isFinal: Boolean) {
        runOnUiThread {
            val current = recognizer
            if (handled || current == null) {
                return@runOnUiThread
            }
            tvRecogText.text = current.resolveDisplayText(text, result, 1)
            if (result != null) {
                // The understood command (menu or query) ends the recognition.
                actOnResult(text, result)
            } else if (isFinal) {
                finalText = text
                // Waits briefly for the menu result; the close of the socket may act first.
                mainHandler.postDelayed({ actOnFinalText() }, FINAL_WAIT_MS)
            }
        }
    }

    override fun onError(e: Exception, code: Int) {
        AppLog.INSTANCE.logError("voice recognition error code:$code $e")
        runOnUiThread {
            if (!handled) {
                showFailure()
            }
        }
    }

    override fun onClose(code: Int, reason: String, remote: Boolean) {
        runOnUiThread {
            voiceRecognitionWidgetLayout.hideEqualizer()
            actOnFinalText()
        }
    }

    private fun actOnFinalText() {
        if (handled) {
            return
        }
        val text = finalText
        if (!text.isNullOrBlank()) {
            actOnResult(text, null)
        } else if (recognizer != null && !recognizer!!.isListening) {
            showFailure()
        }
    }

    /**
     * A result whose menu id is a known menu opens that menu (with the login page first when the
     * menu needs a login); any other text is searched.
     */
    private fun actOnResult(text: String?, result: DataVoiceRecogResult?) {
        val current = recognizer ?: return
        // Set before the recognizer is released, so the resulting close or a pending final-text
        // check does nothing.
        handled = true
        voiceRecognitionWidgetLayout.hideEqualizer()

        // Null when the menu id is missing or not in menuMap, for example before menu data has
        // loaded; such results fall through to the search.
        val menu = result?.menu_id?.let { VoiceGuideManager.Companion.getInstance(this).menuMap[it] }
        if (result != null && menu != null) {
            // Sent on the local reference before releaseRecognizer clears the field and starts the
            // release.
            current.sendGuideResult(result, menu)
            releaseRecognizer()
            if (menu.LoginCheckYN == "Y" && !LoginManager.isLoggedIn) {
                VoiceNavigator.startMainWithLink(this, AppConfig.getFtLoginUrl(), VoiceNavigator.getTtsMessage("TTS_TEXT_LOGIN_NEED"))
            } else {
                VoiceNavigator.startMainWithLink(this, menu.URL, menu.VoiceText)
            }
            return
        }

        val query = current.resolveDisplayText(text, result, 2).trim()
        releaseRecognizer()
        if (query.isEmpty()) {
            // Nothing was acted on, so the flag is cleared again and a later close or retry is
            // still handled.
            handled = false
            showFailure()
            return
        }
        tvRecogText.text = query
        showSearchResult(query)
    }

    private fun showSearchResult(query: String) {
        startVoiceSearchResult(this, query, link ?: "")
        // The result screen takes over; going back from it returns to the screen before this one.
        finish()
    }

    private fun showFailure() {
        voiceRecognitionWidgetLayout.hideEqualizer()
        val message = VoiceNavigator.getTtsMessage("TTS_VOICE_RECOG_FAIL")
        tvRecogHint.text = message
        TtsEngine.getInstance(this).speak(message)
    }

    private fun closeToMain() {
        releaseRecognizer()
        val intent = Intent(this, ActMain::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun releaseRecognizer() {
        // Cancels any pending FINAL_WAIT_MS check, so an old actOnFinalText cannot run against a
        // newer recognizer.
        mainHandler.removeCallbacksAndMessages(null)
        val current = recognizer
        // Cleared before release so late socket callbacks, which check recognizer, are ignored.
        recognizer = null
        if (current != null) {
            // Release runs on its own thread, off the UI thread.
            Thread { current.release() }.start()
        }
        voiceRecognitionWidgetLayout.hideEqualizer()
    }

    override fun onPause() {
        super.onPause()
        // A pause before a result releases the microphone. Nothing here restarts it on return; the
        // mic button does.
        if (!handled) {
            releaseRecognizer()
        }
    }

    override fun onDestroy() {
        releaseRecognizer()
        super.onDestroy()
    }

    companion object {
        private const val REQUEST_RECORD_AUDIO = 3101
        /**
         * Delay between a final transcript without a menu result and acting on it as a search,
         * e.g. 1500 ms; a socket close within that time acts first, and handled stops the second
         * call.
         */
        private const val FINAL_WAIT_MS = 1500L

        /** The extras VoiceNavigator puts: the search type, the text to search, the link. */
        private val EXTRA_KEY: String get() = AppConfig.getSearchTypeKey()
        /**
         * Read from AppConfig on each access; the keys must match those VoiceNavigator uses to put
         * the extras.
         */
        private val EXTRA_TEXT: String get() = AppConfig.getKeywordKey()
        private val EXTRA_LINK: String get() = AppConfig.getSearchLinkKey()
    }
}
