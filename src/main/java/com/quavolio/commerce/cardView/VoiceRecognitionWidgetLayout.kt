package com.quavolio.commerce.cardView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.quavolio.commerce.AppUtils
import com.quavolio.commerce.R
import java.util.Random
import java.util.Timer
import java.util.TimerTask

/**
 * Custom LinearLayout that inflates the voice widget layout into itself, binds its buttons, images
 * and nine RecognitionBar views, and drives the bars from a java.util.Timer whose task applies a
 * new height every 50 ms.
 */
class VoiceRecognitionWidgetLayout(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    lateinit var bg: RelativeLayout

    lateinit var btnMicVoiceWidget: Button
    lateinit var btnInfoVoiceWidget: Button
    lateinit var btnKeyboardVoiceWidget: Button
    lateinit var btnCloseVoiceRecog: Button

    lateinit var imgInfoVoiceWidget: ImageView
    lateinit var imgCloseVoiceRecog: ImageView
    lateinit var imgKeyboardVoiceWidget: ImageView


    var image0: RecognitionBar? = null
    var image1: RecognitionBar? = null
    var image2: RecognitionBar? = null
    var image3: RecognitionBar? = null
    var image4: RecognitionBar? = null
    var image5: RecognitionBar? = null
    var image6: RecognitionBar? = null
    var image7: RecognitionBar? = null
    var image8: RecognitionBar? = null


    lateinit var ll_voice_recog_equalizer: LinearLayout
    lateinit var ll_voice_recog_equalizer_background: View


    /**
     * Built from image0..image8 while they are still null, so it starts as nine nulls;
     * bindBarViews later fills its slots and never writes back to those fields.
     */
    var arrayImage: Array<RecognitionBar?> = arrayOf(
        image0, image1, image2, image3,
        image4, image5, image6, image7, image8
    )

    /**
     * Paired index by index with arrayImage: slot i receives the view with id arrayImageRes[i],
     * and setBarHeights gives each slot a height by that same index.
     */
    var arrayImageRes = arrayOf(
        R.id.recoginbar_image0, R.id.recoginbar_image1, R.id.recoginbar_image2,
        R.id.recoginbar_image3, R.id.recoginbar_image4, R.id.recoginbar_image5,
        R.id.recoginbar_image6, R.id.recoginbar_image7, R.id.recoginbar_image8
    )

    var maxHeight = Px.dpToPx(45f)
    var minHeight = Px.dpToPx(4f)
    /**
     * Filled in mirrored pairs by applyWaveHeights, slot 4 being the centre bar.
     */
    var waveHeight = arrayOfNulls<Float>(9)
    var waveY = arrayOfNulls<Float>(9)

    var timerVoiceAnim: Timer? = null
    var timerTask: TimerTask? = null

    var recogView : RecognitionBar? = null

    var recogBarDatas = ArrayList<RecognitionBar>()
    val divideVal = 45     // 최대 height dp값
    val arrayScaleTestVal = 10
    /**
     * Holds the ten candidate heights, in pixels, that the timer task cycles through;
     * startWaveTimer replaces the whole array on each call.
     */
    var arrayScale = arrayOfNulls<Float>(arrayScaleTestVal)
    /**
     * Half-width, in pixels, of the random band around the base height in startWaveTimer.
     */
    val RECOGBAR_INTERVAL = 2.0f
    /**
     * Upper clamp for the input value of startWaveTimer; 50 is the lower clamp.
     */
    val MAX = 500.0f

    var mContext : Context = context

    /**
     * This runs before the properties declared below it are initialised, so code added here must
     * not rely on them: their initialisers run afterwards and overwrite anything set here.
     */
    init {
        initViews()
    }

    // 9개 bar 뷰 연결
    private fun bindBarViews() {
        for (i in arrayImage.indices) {
            // Must run after the layout is added in initViews, or findViewById finds nothing.
            arrayImage[i] = findViewById(arrayImageRes[i])
        }
        // Any id that did not resolve leaves a null slot, and the !! in resetBarBackgrounds then
        // throws.
        resetBarBackgrounds()
    }

    private fun initViews() {

        val infService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val li = infService as LayoutInflater
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes
        // the only child added here.
        addView(li.inflate(R.layout.new_voice_recognition_widget_layout, this, false))

        bg = findViewById<View>(R.id.img_main_voice_bg) as RelativeLayout
        btnMicVoiceWidget = findViewById<Button>(R.id.btnMicVoiceWidget)!!
        btnInfoVoiceWidget = findViewById<Button>(R.id.btnInfoVoiceWidget)!!
        btnKeyboardVoiceWidget = findViewById<Button>(R.id.btnKeyboardVoiceWidget)!!
        btnCloseVoiceRecog = findViewById<Button>(R.id.btnCloseVoiceRecog)!!

        ll_voice_recog_equalizer = findViewById<LinearLayout>(R.id.ll_voice_recog_equalizer)!!
        ll_voice_recog_equalizer_background = findViewById<View>(R.id.ll_voice_recog_equalizer_background)!!

        // The equalizer starts hidden; showEqualizer reveals it.
        ll_voice_recog_equalizer.visibility = View.GONE
        ll_voice_recog_equalizer_background.visibility = View.GONE

        imgInfoVoiceWidget = findViewById<ImageView>(R.id.imgInfoVoiceWidget)!!
        imgCloseVoiceRecog = findViewById<ImageView>(R.id.imgCloseVoiceRecog)!!
        imgKeyboardVoiceWidget = findViewById<ImageView>(R.id.imgKeyboardVoiceWidget)!!

        bindBarViews()
    }

    // 9개 bar 배경을 설정한다
    fun resetBarBackgrounds() {
        for (i in arrayImage.indices) {
            arrayImage[i]!!.setBackgroundResource(R.drawable.drawable_navy_recognitionbar_small)
        }
        setBarHeights()
    }

    // 중앙 bar를 가장 길게(45dp) 두고 양 끝으로 갈수록 짧아지도록 높이 범위를 설정
    fun setBarHeights() {
        val m = Px
        val w = m.dpToPx(4f)
        m.dpToPx(45f)

        // Peaks run 7, 10, 15, 25, 45, 25, 15, 10, 7 dp from left to right; both other arguments
        // are the 4 dp value in w.
        arrayImage[0]!!.setHeightRange(w, m.dpToPx(7f), w)
        arrayImage[1]!!.setHeightRange(w, m.dpToPx(10f), w)
        arrayImage[2]!!.setHeightRange(w, m.dpToPx(15f), w)
        arrayImage[3]!!.setHeightRange(w, m.dpToPx(25f), w)
        arrayImage[4]!!.setHeightRange(w, m.dpToPx(45f), w)
        arrayImage[5]!!.setHeightRange(w, m.dpToPx(25f), w)
        arrayImage[6]!!.setHeightRange(w, m.dpToPx(15f), w)
        arrayImage[7]!!.setHeightRange(w, m.dpToPx(10f), w)
        arrayImage[8]!!.setHeightRange(w, m.dpToPx(7f), w)
    }

    // 입력 높이를 5단계 최대값으로 제한한 뒤 9개 bar에 좌우 대칭으로 적용
    fun applyWaveHeights(height: Float, index: Int) {
        // Runs on the Timer's background thread when called from the task in startWaveTimer.
        toHeightG = height
        // Floors the level at 4: an input of 2.5 becomes 4.0 before the caps apply.
        val h = if (height <= 4.0f) 4.0f else height

        // 5개 높이를 각 최대값으로 제한
        fWave5_height = if (h >= M_nWaveMaxHeight5) M_nWaveMaxHeight5 else h
        fWave19_height = if (h >= M_nWaveMaxHeight1) M_nWaveMaxHeight1 else h
        fWave28_height = if (h >= M_nWaveMaxHeight2) M_nWaveMaxHeight2 else h
        fWave37_height = if (h >= M_nWaveMaxHeight3) M_nWaveMaxHeight3 else h
        fWave46_height = if (h >= M_nWaveMaxHeight4) M_nWaveMaxHeight4 else h

        // 좌우 대칭 배치
        waveHeight[0] = fWave19_height
        waveHeight[8] = fWave19_height

        waveHeight[1] = fWave28_height
        waveHeight[7] = fWave28_height

        waveHeight[2] = fWave37_height
        waveHeight[6] = fWave37_height

        waveHeight[3] = fWave46_height
        waveHeight[5] = fWave46_height

        waveHeight[4] = fWave5_height

        for (i in arrayImage.indices) {
            var img = arrayImage[i]!!
            // Each bar gets the raw height argument truncated to Int, together with its own index,
            // not the capped waveHeight value.
            img.applyHeight(height.toInt(), i)
            arrayImage[i] = img
        }
    }

    // 입력값 기준으로 높이 후보 10개를 만들고 50ms 간격 타이머로 순환 적용
    fun startWaveTimer(value: Float, index: Int) {
        // Clamps the input into [50, 500].
        val range = if (value <= 50.0f) 50.0f else if (value >= MAX) MAX else value

        // Maps the clamped value onto 0 to 67.5 dp: 200 gives 200 / 500 × 45 × 1.5 = 27 dp.
        var randomVal: Double = range / MAX * divideVal * 1.5
        // That is in dp, as divideVal is; the bars and their limits are in pixels.
        randomVal = Px.dpToPx(randomVal.toFloat()).toDouble()

        // 꽉찬 값 일때는 최대값 처리
        if (value > 600.0f) {
            // Above 600 the base is fixed just under the 45 dp peak of the centre bar.
            randomVal = Px.dpToPx(45f).toDouble() - RECOGBAR_INTERVAL
        }

        val rangeMin = randomVal - RECOGBAR_INTERVAL
        val rangeMax = randomVal + RECOGBAR_INTERVAL

        // 기준값 ± 간격 범위에서 임의 높이 생성
        val scale = arrayOfNulls<Float>(arrayScaleTestVal)
        for (i in 0..arrayScaleTestVal - 1) {
            // Each candidate is uniform in [base − 2, base + 2] pixels.
            scale[i] = (rangeMin + (rangeMax - rangeMin) * Random().nextFloat()).toFloat()
        }
        arrayScale = scale

        // Captured by the task only when the task is first created, so later calls reuse that
        // first counter and index but still read the newest arrayScale.
        var line = 0

        if (timerTask == null) {
            timerTask = object : TimerTask() {
                override fun run() {
                    // The counter is raised before it is read, so the task reads slots 1 through 9
                    // in turn and then wraps back to 1.
                    if (line == arrayScale.size - 1) {
                        line = 0
                    }

                    line = line + 1
                    toHeightG = arrayScale[line]!!
                    applyWaveHeights(toHeightG, index)
                }
            }
        }

        if (timerVoiceAnim == null) {
            timerVoiceAnim = Timer()
            // Starts at once and repeats every 50 ms; while the timer exists, later calls only
            // swap in new candidates.
            timerVoiceAnim!!.schedule(timerTask, 0L, 50L)
        }
    }

    var fromHeightG = 0f
    var toHeightG = 0f
    var fWave5_height = 0f
    var fWave19_height = 0f
    var fWave28_height = 0f
    var fWave37_height = 0f
    var fWave46_height = 0f

    var fWave5_y: Float = 0.toFloat()
    var fWave19_y: Float = 0.toFloat()
    var fWave28_y: Float = 0.toFloat()
    var fWave37_y: Float = 0.toFloat()
    var fWave46_y: Float = 0.toFloat()

    var RECOG_BAR_CONTAINER_HEIGHT: Float = 0f
    var MIN_HEIGHT = 0f

    var baseVal1: Float = 0f
    var baseVal2: Float = 0f
    var baseVal3: Float = 0f
    var baseVal4: Float = 0f
    var baseVal5: Float = 0f

    /**
     * Caps used by applyWaveHeights, from the outermost pair (1) to the centre bar (5); this class
     * never assigns them past 0f, so at 0f every capped level comes out 0f.
     */
    var M_nWaveMaxHeight1: Float = 0f
    var M_nWaveMaxHeight2: Float = 0f
    var M_nWaveMaxHeight3: Float = 0f
    var M_nWaveMaxHeight4: Float = 0f
    var M_nWaveMaxHeight5: Float = 0f

    /**
     * This only swaps what is visible; the bars do not move until startWaveTimer is called.
     */
    fun showEqualizer() {
        ll_voice_recog_equalizer.visibility = View.VISIBLE
        ll_voice_recog_equalizer_background.visibility = View.VISIBLE

        btnMicVoiceWidget.visibility = View.GONE


    }

    fun hideEqualizer() {
        ll_voice_recog_equalizer.visibility = View.GONE
        ll_voice_recog_equalizer_background.visibility = View.GONE

        btnMicVoiceWidget.visibility = View.VISIBLE


        // A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled here and
        // the next startWaveTimer call creates fresh ones instead of throwing
        // IllegalStateException.
        if (timerVoiceAnim != null) {
            timerVoiceAnim!!.cancel()
        }

        timerVoiceAnim = null

        if( timerTask != null )
        {
            timerTask!!.cancel()
        }

        timerTask = null
    }

    /**
     * Converts dp to pixels through the Float.dpToPx extension in AppUtils' companion.
     */
    private object Px {
        fun dpToPx(dp: Float): Float = with(AppUtils) { dp.dpToPx() }
    }

}
