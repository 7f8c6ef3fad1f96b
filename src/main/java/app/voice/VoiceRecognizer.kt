/*
 * Streams microphone audio to a speech-recognition server over a WebSocket and hands the server's
 * transcripts and menu results to a VoiceListener. obtainToken fetches an access token and caches
 * it in the companion object. startRecognition needs that token, builds the socket URI and calls
 * connectWebSocket. The socket's onOpen creates the AudioRecord and starts a thread that reads
 * fixed-size chunks, passes each to processAudioChunk and checks checkEndOfSpeech. The loop runs
 * until listening is cleared by silence, a timeout, stopRecording or release, and then
 * stopRecording sends "EOS" and closes the socket.
 */
package app.voice

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.ui.AnalyticsLogger
import app.ui.VoiceGuideManager
import app.util.AppLog
import app.util.getInitialEnergyThreshold
import com.quavolio.commerce.AppConfig
import com.quavolio.commerce.DataVoiceToken
import com.quavolio.commerce.LoginManager
import com.quavolio.commerce.ShopApplication
import com.quavolio.commerce.cardView.VoiceRecognitionWidgetLayout
import com.quavolio.commerce.data.DataGuideAll
import com.quavolio.commerce.data.DataVoiceMenuList
import com.quavolio.commerce.data.DataVoiceRecogResult
import com.quavolio.commerce.data.DataVoiceRecogResultObjective
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import api.client.ServerSetting
import java.net.URI
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.ceil
import kotlin.math.pow
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.enums.ReadyState
import org.java_websocket.exceptions.WebsocketNotConnectedException
import org.java_websocket.handshake.ServerHandshake

/**
 * The widget is reset with setBarHeights and gets one RMS value per chunk for its wave display.
 * The listener gets error code 1 for recording, connect and onOpen failures, code 0 for socket
 * errors, and the socket's close events.
 */
class VoiceRecognizer(
    val context: Context,
    val mVoiceRecognitionWidget: VoiceRecognitionWidgetLayout,
    val mIVoiceRecognitionListener: VoiceListener
) {
    /**
     * state is 0 on success and 1 on failure, and status is the HTTP response code, or 0 when an
     * exception was thrown. A cached token is reported with state 0 and status 200.
     */
    interface TokenListener {
        fun onToken(token: String?, state: Int, status: Int, message: String?)
    }

    interface VoiceListener {
        /**
         * isFinal is the "final" flag of the most recent plain transcript message, because
         * menu-result messages never update it.
         */
        fun onResult(text: String?, result: DataVoiceRecogResult?, isFinal: Boolean)
        fun onError(e: Exception, code: Int)
        fun onClose(code: Int, reason: String, remote: Boolean)
    }

    /**
     * These fields are shared by every VoiceRecognizer instance, so a token fetched by one
     * instance is reused by the others.
     */
    companion object {
        // Sent to the server as the "pos" query parameter
        var state = -1
        // 1 initially, 0 once the socket is open, 2 after close, error or stop
        var engineState = 1
        /**
         * Set only after a token request returns HTTP 200, and startRecognition refuses to start
         * while it is null or blank.
         */
        private var accessToken: String? = null
    }

    /**
     * A new client is built on each connectWebSocket call, and stopRecording and release set this
     * back to null.
     */
    var webSocket: WebSocketClient? = null
        private set
    private var recorder: AudioRecord? = null
    private var serverUri: URI? = null

    /**
     * Loop condition of the record thread. Clearing it lets the thread finish its current chunk
     * and then call stopRecording.
     */
    private var listening = false

    val isListening: Boolean
        get() = listening
    var recordThread: Thread? = null
    // RMS 감지 관련 변수들
    private var energyThreshold = 0.0
    private var currentRms = 0.0
    private var decayFactor = 0.0
    private var targetRms = 0.0
    /**
     * Becomes 1 on the first chunk louder than the threshold and is reset only in onOpen, so the
     * threshold stops adapting once voice has been heard.
     */
    private var voiceActive = 0
    private var prevVoiceActive = 0
    /**
     * Fixed RMS level below which checkEndOfSpeech treats a chunk as quiet, separate from the
     * adaptive threshold.
     */
    private val speechRmsFloor = 300

    private var smoothFactor = 0.15
    private var thresholdScale = 1.5
    private var silenceFrames = 0
    /**
     * Number of consecutive below-threshold chunks allowed before recording stops, computed in
     * onOpen as ceil(bufferSizeFactor / chunkSeconds).
     */
    private var silenceFrameLimit = 0
    private var pcmBuffer: ByteBuffer? = null
    private var chunkSeconds = 0.0
    /**
     * Seconds of continuous quiet (RMS under speechRmsFloor) after which "EOS" is sent.
     */
    private val speechEndSeconds = 3
    /**
     * Upper bound, in seconds from the start of the read loop, on how long a session may record.
     */
    private val noSpeechTimeoutSeconds = 15
    private var silent = false

    var widgetMode: Int = 0
        private set

    private var speechCheckTime: Long = 0
    private var speechStartTime: Long = 0
    private var eosCheckTime: Long = 0
    private var eosStartTime: Long = 0
    private var bufferSizeFactor: Int = 3
    private var speechStarted = false
    /**
     * Written by parseTranscript and read through isFinalResult.
     */
    private var finalResult: Boolean = false

    /**
     * Expects {"result":{"final":bool,"hypotheses":[{"transcript":...}]}} and joins every
     * transcript with no separator, so "hello " and "world" give "hello world". "final" is read
     * before the loop, so a missing key returns "" and leaves finalResult unchanged.
     */
    private fun parseTranscript(jsonString: String): String {
        var resultText = ""
        try {
            val json = JSONObject(jsonString)

            //JSONObject("result")를 JSONObject로 형변환
            val result = json.get("result") as JSONObject

            //result["hypotheses"]
            val hypothesesArray = result.get("hypotheses") as JSONArray

            // json.final 값 return하기 위해 전역변수에 저장
            finalResult = result.get("final") as Boolean

            // hypotheses 배열의 각 객체에 대해 'transcript'를 추출
            for (i in 0 until hypothesesArray.length()) {
                val hypothesis = hypothesesArray.getJSONObject(i)
                resultText += hypothesis.get("transcript") as String
            }
        } catch (e: JSONException) {
            AppLog.INSTANCE.logInfo("qq e.print:" + e.message)
        }
        return resultText
    }

    /**
     * JSONObject.get throws on a missing key, so all seven top-level keys and the four objectives
     * keys must be present, or null is returned. Values that are not strings, including JSON null,
     * become null through the safe casts.
     */
    private fun parseResult(jsonString: String): DataVoiceRecogResult? {
        var result: DataVoiceRecogResult? = null
        try {
            val jsnResult = JSONObject(jsonString)

            val transcript = jsnResult.get("transcript") as? String
            val query = jsnResult.get("query") as? String
            val objectives = jsnResult.get("objectives") as? JSONObject
            val menu_id = jsnResult.get("menu_id") as? String
            val menu_text = jsnResult.get("menu_text") as? String
            val bunya_id = jsnResult.get("bunya_id") as? String
            val bunya_text = jsnResult.get("bunya_text") as? String
            val objectives1 = DataVoiceRecogResultObjective(
                objectives?.get("media_type") as? String,
                objectives?.get("media_author") as? String,
                objectives?.get("media_title") as? String,
                objectives?.get("problem") as? String
            )
            result = DataVoiceRecogResult(
                transcript,
                query,
                objectives1,
                menu_id,
                menu_text,
                bunya_id,
                bunya_text
            )
        } catch (e: JSONException) {
            AppLog.INSTANCE.logInfo("e.print:" + e.message)
        }
        return result
    }

    /**
     * The access token must already be cached through obtainToken. Any speech synthesis is stopped
     * before recording so that it is not captured. The query carries the token, the shared state
     * as "pos" and a user key.
     */
    fun startRecognition() {
        //음성인식 결과 표시부분 초기화
        mVoiceRecognitionWidget.setBarHeights()
        if (accessToken.isNullOrBlank()) {
            Handler().post { Toast.makeText(context, "invalid token", Toast.LENGTH_SHORT).show() }
            return
        }
        TtsEngine.getInstance(context).stop()
        listening = true
        speechStarted = false
        val memberNo = LoginManager.memberNo
        // When no member number is logged in, a fixed user key is sent instead.
        val userkey = if (!memberNo.isNullOrBlank()) LoginManager.memberNo else "1871"
        serverUri = URI.create(ServerSetting.address(
            ("wss://speech-api.example:8080/ws?single=true" +
                    "&access-token=" + accessToken
                    + "&content-type=audio%2Fx-raw%2C+layout%3D%28string%29interleaved%2C+rate%3D%28int%2916000%2C+format%3D%28string%29S16LE%2C+channels%3D%28int%291" +
                    "&pos=" + state +
                    "&userkey=" + userkey + "&mdtype=1")
        ))
        AppLog.INSTANCE.logInfo("websocket engine pos:" + state + "/mdtype :1")
        // Connecting is asynchronous, and the recorder is created only when onOpen runs.
        connectWebSocket()
    }

    /**
     * minBufferSize is a local captured by the onOpen closure, which overwrites it with the chunk
     * size that the record thread reads.
     */
    fun connectWebSocket() {
        var samplingRate = 16000
        var minBufferSize = 0
        val channel: Int = AudioFormat.CHANNEL_IN_MONO
        val format: Int = AudioFormat.ENCODING_PCM_16BIT

        try {
            // WebSocket Client 생성
            webSocket = object : WebSocketClient(serverUri, Draft_6455()) {
                override fun onOpen(handshakedata: ServerHandshake) {
                    engineState = 0
                    try {
                        if (this@VoiceRecognizer.webSocket!!.getConnection() != null) {
                            AnalyticsLogger.getInstance(context).log(AnalyticsLogger.AudioRecogEvent.RAudioRecogStart)
                            // The AudioRecord's internal buffer uses the platform minimum, while
                            // reads use calcBufferSize: with 16000 Hz mono that is 8000 bytes, or
                            // 0.25 s per chunk.
                            minBufferSize = AudioRecord.getMinBufferSize(samplingRate, channel, format)
                            recorder = AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, samplingRate, channel, format, minBufferSize)
                            minBufferSize = calcBufferSize(samplingRate, 1)
                            recorder!!.startRecording() // Recording Start
                            // Detection state is reset for each session. With 8000-byte chunks,
                            // chunkSeconds = 8000 / 2 / 16000 = 0.25, pcmBuffer holds 32000 bytes,
                            // and silenceFrameLimit = ceil(3 / 0.25) = 12.
                            smoothFactor = 0.15
                            thresholdScale = 1.5
                            energyThreshold = getInitialEnergyThreshold()
                            bufferSizeFactor = 3
                            voiceActive = 0
                            prevVoiceActive = 0
                            silenceFrames = 0
                            chunkSeconds = minBufferSize / 2.0 / samplingRate
                            pcmBuffer = ByteBuffer.allocate(minBufferSize * 4)
                            silenceFrameLimit = ceil(
                                bufferSizeFactor / chunkSeconds
                            ).toInt()

                            recordThread = Thread {
                                mVoiceRecognitionWidget.setBarHeights()
                                try {
                                    val bufferSize = minBufferSize
                                    val buffer = ByteArray(bufferSize)
                                    // Records the loop start once, so that the 15-second limit
                                    // checked on each pass counts from here.
                                    checkEndOfSpeech(0, false)
                                    while (isListening) {
                                        // The read blocks until audio arrives. Its return count is
                                        // ignored, so the whole buffer is always processed.
                                        recorder!!.read(buffer, 0, bufferSize)

                                        processAudioChunk(buffer)
                                        // The order matters: processAudioChunk refreshes
                                        // currentRms before the quiet check uses it.
                                        checkEndOfSpeech(1, false)
                                        checkEndOfSpeech(0, true)
                                    }
                                    // A normal loop exit ends here, which releases the recorder
                                    // and sends "EOS" if the socket is still open.
                                    stopRecording()
                                } catch (e7: WebsocketNotConnectedException) {
                                    AppLog.INSTANCE.logInfo("energy WebsocketNotConnectedException:{" + e7.message)
                                    // send throws this exception when the socket has closed while
                                    // the loop is still sending.
                                    mIVoiceRecognitionListener.onError(e7, 1)
                                } catch (e8: Exception) {
                                    AppLog.INSTANCE.logInfo("qq energy Exception:{" + e8.printStackTrace())
                                    e8.printStackTrace()
                                    mIVoiceRecognitionListener.onError(e8, 1)
                                }
                            }
                            recordThread!!.start()
                        } else {
                            AppLog.INSTANCE.logDebug("qq AudioTaskMicSend Not Connected!!!!")
                        }
                    } catch (e3: Exception) {
                        e3.printStackTrace()
                        stopRecording()
                        mIVoiceRecognitionListener.onError(e3, 1)
                    } finally {
                        AppLog.INSTANCE.logDebug("Socket Closed")
                    }
                }

                override fun onMessage(message: String) {
                    AppLog.INSTANCE.logDebug("AudioTaskMicSend onMessage Received message:$message")
                    var resultMsg: String? = ""
                    var resultMenuData: DataVoiceRecogResult? = null
                    // Any message that contains "menu_id" or "menu_text" anywhere, ignoring case,
                    // is parsed as a menu result. Every other message is parsed as a plain
                    // transcript.
                    if (message.contains("menu_id", true) || message.contains(
                            "menu_text",
                            true
                        )
                    ) {
                        resultMenuData = parseResult(message)
                        resultMsg = resultMenuData?.transcript ?: ""
                        AppLog.INSTANCE.logDebug("AudioTaskMicSend onMessage resultMenuData:$resultMenuData")
                    } else {
                        resultMsg = parseTranscript(message)
                        AppLog.INSTANCE.logDebug("AudioTaskMicSend onMessage resultMsg:" + resultMsg)
                    }

                    // Empty or space-only transcripts are dropped unless a menu result was parsed,
                    // in which case its possibly empty transcript is still delivered.
                    if ((resultMsg != null && resultMsg.replace(" ", "") != "") || resultMenuData != null) {
                        val finalFlag: Boolean = isFinalResult()
                        AppLog.INSTANCE.logDebug(
                            ("qq AudioTaskMicSend onMessage resultMsg:" + resultMsg
                                    + "  resultMenuData:" + resultMenuData
                                    + "   finalFlag:" + finalFlag)
                        )
                        mIVoiceRecognitionListener.onResult(resultMsg, resultMenuData, isFinalResult())
                    }
                }

                // Binary frames are only logged and then passed to the base class.
                override fun onMessage(message: ByteBuffer?) {
                    AppLog.INSTANCE.logDebug("AudioTaskMicSend onMessage Received bytes:" + message)
                    super.onMessage(message)

                }

                override fun onError(ex: Exception) {
                    AppLog.INSTANCE.logDebug("AudioTaskMicSendError: $ex")
                    // Marks the engine as stopped and reports the error with code 0. Recording is
                    // not stopped here.
                    engineState = 2
                    mIVoiceRecognitionListener.onError(ex, 0)
                }

                override fun onClose(code: Int, reason: String, remote: Boolean) {
                    AppLog.INSTANCE.logDebug("AudioTaskMicSend Closed Code = $code, Reason: $reason")
                    AppLog.INSTANCE.logDebug("AudioTaskMicSend qq elapsedTimeCalc Closed Code = $code, Reason: $reason")
                    engineState = 2
                    mIVoiceRecognitionListener.onClose(code, reason, remote)
                }

                // Returns the byte count of a quarter second of 16-bit audio, for example 16000 ×
                // 16 × 1 / 8 = 32000 bytes/s, × 0.25 = 8000.
                fun calcBufferSize(sampleRate: Int, channels: Int): Int {
                    val sample = 16 // (8 bit, 16 bit 양자화) enum값으로 holding
                    val byteRate = sampleRate * sample * channels / 8
                    val scale = 0.25f
                    return (byteRate * scale).toInt()
                }
            }
            // connect() returns at once, and the callbacks above run later on the client's own
            // thread.
            webSocket!!.connect()
            AppLog.INSTANCE.logDebug("AudioTaskMicSend AudioTask mWebSocket.toString():$webSocket")
        } catch (e: Exception) {
            engineState = 2
            e.printStackTrace()
            AppLog.INSTANCE.logDebug("AudioTaskMicSend e.printStackTrace()$e")
            mIVoiceRecognitionListener.onError(e, 1)
        }
    }

    /**
     * Has three modes. (0, false) stamps the session start, and (1, false) sends "EOS" once more
     * than 15 s have passed since then. (x, true) tracks a run of quiet chunks: the first chunk
     * under speechRmsFloor stamps its start, and any louder chunk clears speechStarted. For
     * example, 0.25 s chunks that stay quiet send "EOS" on the first check more than 3 s after the
     * run began.
     */
    fun checkEndOfSpeech(status: Int, isEnd: Boolean) {
        if (!isEnd) {
            if (status == 0) {
                eosStartTime = System.currentTimeMillis()
            } else {
                eosCheckTime = System.currentTimeMillis()
                val timeout = (eosCheckTime - eosStartTime) / 1000.0
                if (timeout > noSpeechTimeoutSeconds) {
                    webSocket?.send("EOS")
                    listening = false
                }
            }
        } else {
            if (currentRms < speechRmsFloor) {
                if (!speechStarted) {
                    speechStartTime = System.currentTimeMillis()
                    speechStarted = true
                }
            } else {
                speechStarted = false
            }
            if (speechStarted) {
                speechCheckTime = System.currentTimeMillis()
                val elapsedSec = (speechCheckTime - speechStartTime) / 1000.0
                if (elapsedSec > speechEndSeconds) {
                    webSocket!!.send("EOS")
                    listening = false
                }
            }
        }
    }

    // 음소거 시간이 지속되면 녹음을 멈춤.
    fun processAudioChunk(bytes: ByteArray) {
        pcmBuffer?.put(bytes)
        if (pcmBuffer != null && !pcmBuffer!!.hasRemaining()) {
            val emptyBuffer = ByteArray(bytes.size)
            (pcmBuffer!! as Buffer).flip()
            pcmBuffer!!.get(emptyBuffer)
            pcmBuffer!!.compact()
        }
        currentRms = computeRms(bytes)
        if (voiceActive == 0) {
            decayFactor = smoothFactor.pow(chunkSeconds)
            targetRms = currentRms * thresholdScale
            energyThreshold = energyThreshold * decayFactor + targetRms * (1 - decayFactor)
        }
        // Any chunk above the threshold resets the count, so only consecutive quiet chunks lead to
        // a stop.
        if (currentRms > energyThreshold) {
            voiceActive = 1
            silenceFrames = 0
            silent = false
        } else {
            silenceFrames++
            silent = true
        }

        mVoiceRecognitionWidget.startWaveTimer(currentRms.toFloat(), widgetMode)
        // Every chunk is sent before the silence check, including the one that ends recording.
        webSocket!!.send(bytes)
        // The count must exceed the limit: with a limit of 12, the 13th consecutive quiet chunk
        // (about 3.25 s) stops the loop.
        if (silenceFrames > silenceFrameLimit) {
            AppLog.INSTANCE.logInfo("RMSTest  Silence Detected *************")
            listening = false
            return
        }
        prevVoiceActive = voiceActive
    }

    // RMS 계산 함수
    fun computeRms(bytes: ByteArray): Double {
        val shorts = ShortArray(bytes.size / 2)
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()[shorts]
        var sum = 0.0
        for (s in shorts) sum += s * s
        return sqrt(sum / shorts.size)
    }

    /**
     * Can run both from the record thread and from outside. A second call finds the recorder and
     * socket already null. A RuntimeException from stop() is ignored, but release() still runs in
     * finally.
     */
    fun stopRecording() {
        engineState = 2
        listening = false
        if (recorder != null) {
            if (recorder!!.state != AudioRecord.STATE_UNINITIALIZED) {
                try {
                    recorder!!.stop()
                } catch (e: RuntimeException) {
                } finally {
                    recorder!!.release()
                    recorder = null
                }
            }
        }
        // "EOS" is sent only while the connection is open, so that the server can finish before
        // the close.
        if (webSocket != null && webSocket?.getReadyState() != ReadyState.CLOSED) {
            if (webSocket!!.getConnection()!!.isOpen()) {
                webSocket?.send("EOS")
            }
            webSocket?.close()
        }
        webSocket = null
    }

    /**
     * In mode 2 the text is the query, then the transcript, then printText, taking the first that
     * is not blank. Other modes use the transcript, then printText. For example, mode 2 with query
     * "" and transcript "abc" returns "abc", and a null result returns "".
     */
    fun resolveDisplayText(printText: String?, resultMenuData: DataVoiceRecogResult?, mode: Int): String {
        var printText = printText
        if (mode == 2) {
            if (resultMenuData != null) {
                printText =
                    if (!resultMenuData.query.isNullOrBlank())
                        resultMenuData.query
                    else if (!resultMenuData.transcript.isNullOrBlank())
                        resultMenuData.transcript
                    else
                        printText
            }
        } else {
            if (resultMenuData != null) {
                printText =
                    if (!resultMenuData.transcript.isNullOrBlank())
                        resultMenuData.transcript
                    else
                        printText
            }
        }
        AppLog.INSTANCE.logInfo("qq webViewTextSetting getVoiceTextPrint printText:$printText")
        return printText ?: ""
    }

    fun isFinalResult(): Boolean = finalResult

    /**
     * A cached token is reported at once on the caller's thread. Otherwise a background thread
     * sends the request and posts the callback to the main looper. Failures pass along the cached
     * token, which is still null or blank.
     */
    fun obtainToken(mIVoiceRecognitionTokenRequestListener: TokenListener) {
        if (accessToken != null && accessToken!!.length != 0) {
            mIVoiceRecognitionTokenRequestListener.onToken(accessToken, 0, 200, "")
        } else {
            Thread {
                try {
                    val url = URL(ServerSetting.address(AppConfig.getTokenUrl()))
                    val connection = url.openConnection() as HttpURLConnection
                    connection.setRequestProperty(AppConfig.getAuthorizationHeader(), AppConfig.getClientCredential())
                    connection.requestMethod = AppConfig.getHttpGetMethod()
                    val responseCode = connection.responseCode
                    AppLog.INSTANCE.logInfo("qq responseCode:$responseCode  clsConn:$connection")
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        val response = StringBuilder()
                        // The whole response body is read before it is parsed as one JSON string.
                        val reader = BufferedReader(InputStreamReader(connection.inputStream))
                        var line: String?
                        while (reader.readLine().also { line = it } != null) {
                            response.append(line)
                        }
                        reader.close()
                        val jsonResponse = response.toString()
                        accessToken = parseToken(jsonResponse).getAccess_token()
                        Handler(Looper.getMainLooper()).post {
                            mIVoiceRecognitionTokenRequestListener.onToken(accessToken, 0, responseCode, "")
                        }
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            mIVoiceRecognitionTokenRequestListener.onToken(accessToken, 1, responseCode, "")
                        }
                    }
                } catch (e: Exception) {
                    AppLog.INSTANCE.logError(e.message.toString())
                    Handler(Looper.getMainLooper()).post {
                        mIVoiceRecognitionTokenRequestListener.onToken(accessToken, 1, 0, e.message)
                    }
                }
            }.start()
        }
    }

    /**
     * Gson throws on malformed JSON, and obtainToken catches that as a failure with state 1 and
     * status 0.
     */
    fun parseToken(jsonString: String): DataVoiceToken =
        GsonBuilder().create().fromJson(jsonString, object : TypeToken<DataVoiceToken>() {}.type)

    /**
     * With mode 1 the text is the result's transcript. Nothing is saved when it is blank, and the
     * menu code fills two fields of the history entry.
     */
    fun sendGuideResult(resultMenuData: DataVoiceRecogResult, menuList: DataVoiceMenuList) {
        val printText: String? = resolveDisplayText(resultMenuData.transcript, resultMenuData, 1)
        if (!printText.isNullOrBlank()) {
            val data = DataGuideAll(
                printText, "",
                menuList.MenuCode, "",
                menuList.LoginCheckYN, menuList.MenuCode, ""
            )
            VoiceGuideManager.Companion.getInstance(ShopApplication.getInstance()).saveHistory(data)
        }
    }

    /**
     * Stops both recording and the socket in the same way as stopRecording, but always sets
     * recorder to null.
     */
    fun release() {
        engineState = 2
        listening = false

        if (recorder != null && recorder!!.state != AudioRecord.STATE_UNINITIALIZED) {
            recorder?.stop()
            recorder?.release()
        }
        recorder = null
        if (webSocket != null && webSocket?.getReadyState() != ReadyState.CLOSED && webSocket?.getConnection() != null) {
            if (webSocket!!.getConnection().isOpen) {
                webSocket?.send("EOS")
            }
            webSocket?.close()
            webSocket = null
        }
        // Closes a socket that the block above skipped because it had no connection object yet.
        if (webSocket != null && webSocket!!.getReadyState() != ReadyState.CLOSED) {
            try {
                webSocket!!.close()
                webSocket = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
