package app.ui

import android.content.Context
import app.util.AppLog

/**
 * Records voice-recognition analytics events through AppLog.
 * Usage: `AnalyticsLogger.getInstance(ctx).log(AnalyticsLogger.AudioRecogEvent.RAudioRecogStart)`.
 */
class AnalyticsLogger private constructor(context: Context) {

    /**
     * Holds the application context so the singleton keeps no Activity alive; falls back to
     * context when it has none.
     */
    private val appContext: Context = context.applicationContext ?: context

    /**
     * Events of the voice-recognition screen.
     */
    enum class AudioRecogEvent {
        /** The speech socket opened and the microphone started recording. */
        RAudioRecogStart
    }

    fun log(event: AudioRecogEvent) {
        AppLog.INSTANCE.logEvent(TAG, event.name, "{\"package\":\"" + appContext.packageName + "\"}")
    }

    companion object {
        private const val TAG = "AudioRecog"

        @Volatile
        private var instance: AnalyticsLogger? = null

        /**
         * The first context given builds the instance; contexts passed on later calls are ignored.
         */
        fun getInstance(context: Context): AnalyticsLogger =
            instance ?: synchronized(this) {
                instance ?: AnalyticsLogger(context).also { instance = it }
            }
    }
}
