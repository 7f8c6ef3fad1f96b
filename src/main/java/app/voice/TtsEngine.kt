package app.voice

import android.content.Context
import android.preference.PreferenceManager
import android.speech.tts.TextToSpeech
import app.util.AppLog
import com.quavolio.commerce.AppConfig
import java.util.Locale

/**
 * Shared text-to-speech engine for the voice screens. It speaks only while the
 * preferences_tts_enable preference (the TTS switch of TtsTopBarActivity) is on.
 * From Kotlin: `TtsEngine.getInstance(ctx)`; from Java: `TtsEngine.Companion.getInstance(ctx)`.
 */
class TtsEngine private constructor(context: Context) : TextToSpeech.OnInitListener {

    private val appContext: Context = context.applicationContext ?: context

    private var ready = false

    /**
     * Text asked for before the engine finished initialising; spoken once it is ready.
     */
    private var pending: String? = null

    /**
     * Declared after ready and pending, so both are initialised before the engine is built with
     * this as its listener.
     */
    private val tts: TextToSpeech = TextToSpeech(appContext, this)

    override fun onInit(status: Int) {
        // Only SUCCESS makes the engine usable; after a failure speak keeps storing text in
        // pending and nothing is spoken.
        ready = status == TextToSpeech.SUCCESS
        if (!ready) {
            AppLog.INSTANCE.logError("TtsEngine init failed: $status")
            return
        }
        tts.language = Locale.KOREAN
        // Holds only the last text asked for before init; earlier ones were overwritten by speak.
        val text = pending
        pending = null
        if (text != null) {
            speak(text)
        }
    }

    /**
     * True when the TTS switch is on (preferences_tts_enable, default off).
     */
    fun isEnabled(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(appContext)
            .getBoolean(AppConfig.getPrefTtsEnable(), false)

    /**
     * Speaks the text, replacing whatever is being spoken. Does nothing while TTS is switched off.
     */
    fun speak(text: String) {
        // Checked before ready, so text asked for while TTS is off is not kept for later either.
        if (!isEnabled() || text.isBlank()) {
            return
        }
        if (!ready) {
            pending = text
            return
        }
        // QUEUE_FLUSH drops whatever is still being spoken; every utterance shares UTTERANCE_ID.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID)
    }

    /**
     * Stops the current speech and drops any text waiting for the engine.
     */
    fun stop() {
        pending = null
        if (ready) {
            tts.stop()
        }
    }

    /**
     * False until init succeeds, even while text waits in pending.
     */
    fun isSpeaking(): Boolean = ready && tts.isSpeaking

    companion object {
        private const val UTTERANCE_ID = "voiceTts"

        @Volatile
        private var instance: TtsEngine? = null

        /**
         * The engine of this context's application: one per process on a device; a new
         * application (each test run) gets its own engine, not one bound to an application gone.
         */
        fun getInstance(context: Context): TtsEngine {
            val app = context.applicationContext ?: context
            // Compared by identity with the stored application context; a different application
            // gets a new engine that replaces the instance.
            return instance?.takeIf { it.appContext === app } ?: synchronized(this) {
                instance?.takeIf { it.appContext === app } ?: TtsEngine(context).also { instance = it }
            }
        }
    }
}
