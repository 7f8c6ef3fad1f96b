/*
 * Shows a product's preview pages as a flipper of zoomable images, with a thumbnail adapter and a
 * caption of the form "page / total". onCreate sends a first step message through mHandler.
 * handleMessage answers it by starting a worker thread that fetches the page list for goodsNo and
 * reports back through further step messages. The list becomes one placeholder ZoomImageView per
 * page, stored in hmImage and added to the flipper. Each page's large image is requested only when
 * that page is shown, loaded with Glide, and handed back as a message that puts it into that
 * page's view.
 */
package com.quavolio.commerce

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.util.AppLog
import org.json.JSONArray
import api.client.ProductApi
import app.ui.ZoomImageView
import app.ui.MessageListener
import app.ui.WeakHandler
import app.databinding.BannerBinding

class ActPreview : BaseActivity(), View.OnClickListener,
    MessageListener {
    /**
     * Assigned in onCreate before any view is touched; every other method reads the layout through
     * it.
     */
    private lateinit var preBinding: BannerBinding

    // 내부 함수: 별도 스레드에서 이미지 목록 로드를 시작
    private fun startLoadingImages() {
        // Keeps the fetch off the thread that handled the Step1 message; its results come back
        // only as mHandler messages.
        Thread {
            loadImageList()
        }.start()
    }

    // 내부 함수: 이미지 목록을 비동기적으로 로드
    private fun loadImageList() {
        // handleMessage does nothing for Step2 and Step3, so these two messages only mark
        // progress.
        mHandler.sendEmptyMessage(AppConfig.getStep2()) // 로드 시작 메시지 전송

        // Written from the worker thread and read later by the message handlers and paging
        // methods; a null result is treated as failure below.
        this.imageInfos = ProductApi.instance.fetchPreviewPages(goodsNo)

        mHandler.sendEmptyMessage(AppConfig.getStep3()) // 목록 준비 메시지 전송

        // A null list sends Step6 carrying the error text, which handleMessage shows as a short
        // toast; otherwise Step4 makes handleMessage build the page views. An empty array also
        // takes the Step4 path, where populateViews adds nothing.
        if (this.imageInfos == null) {
            val message = mHandler.obtainMessage()
            message.what = AppConfig.getStep6()
            message.obj = getString(R.string.error_cannot_get_preview)
            message.sendToTarget()
        } else {
            mHandler.sendEmptyMessage(AppConfig.getStep4()) // 이미지 뷰 채우기 메시지 전송
        }
    }

    // 큰 이미지를 이미 받은 위치
    val loadedPositions = HashSet<Int>()

    // 내부 함수: 큰 이미지 요청
    private fun requestLargeImage(position: Int) {
        // Positions are added only in ImageTarget.onResourceReady, so a load that is still pending
        // or has failed is requested again the next time its page is shown.
        if (position in loadedPositions) return
        Thread {
            downloadLargeImage(position)
        }.start()
    }

    /**
     * Runs on its own thread; position must be below infos.length(), since getJSONObject throws
     * JSONException for an out-of-range index, and getString throws the same when the entry has no
     * "LagrgeImageUrl" key.
     */
    private fun downloadLargeImage(position: Int) {
        imageInfos?.let { infos ->
            if (infos.length() > 0) {
                val info = infos.getJSONObject(position)
                val largeImageUrl = info.getString("LagrgeImageUrl")

                // An empty URL or an already destroyed activity ends the request and leaves the
                // placeholder in place; otherwise the load is started from the UI thread.
                if (largeImageUrl != null && largeImageUrl != "" && !isDestroyed) {
                    runOnUiThread {
                        scheduleImageLoad(largeImageUrl, position)
                    }
                }
            }
        }
    }

    /**
     * Both the placeholder and the error image are product_basic, so a failed load looks the same
     * as one still in progress.
     */
    private fun scheduleImageLoad(largeImageUrl: String, position: Int) {
        val options = RequestOptions().placeholder(R.drawable.product_basic)
            .error(R.drawable.product_basic)

        // This post defers the Glide call to a later pass of the main message loop, after the
        // current runOnUiThread task has returned.
        Handler(Looper.getMainLooper()).post {
            loadImageWithGlide(largeImageUrl, options, position)
        }
    }

    private fun loadImageWithGlide(
        largeImageUrl: String,
        options: RequestOptions,
        position: Int
    ) {
        // Glide.with(this) ties the request to the activity's lifecycle, and the decoded bitmap
        // goes to an ImageTarget that remembers this position.
        Glide.with(this).asBitmap().load(largeImageUrl).apply(options).into(
            ImageTarget(this, position)
        )
    }

    /**
     * A Glide target that touches no view itself: it records the position as loaded and forwards
     * the bitmap through the activity's handler, so the view is updated in handleMessage.
     */
    internal class ImageTarget(
        private val preview: ActPreview, private val position: Int
    ) : CustomTarget<Bitmap>() {

        override fun onResourceReady(
            resource: Bitmap, transition: Transition<in Bitmap>?
        ) {
            preview.loadedPositions.add(position)
            // Step5 carries the page index in arg1 and the Bitmap in obj; the Step5 branch of
            // handleMessage reads them in that shape.
            Message.obtain().apply {
                target = preview.mHandler
                what = AppConfig.getStep5()
                arg1 = position
                obj = resource
                sendToTarget()
            }
        }

        /**
         * Nothing to release here, because this target keeps no reference to the bitmap after
         * forwarding it.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    // 내부 함수: 특정 페이지 표시
    private fun showPage(newIndex: Int) {
        // The page being left is reset with setCenterTouched(false) and restoreMatrix before the
        // flipper moves away from it.
        if (preBinding.flipper.currentView is ImageView) {
            val currentView = preBinding.flipper.currentView as ZoomImageView
            currentView.setCenterTouched(false)
            currentView.restoreMatrix()
        }

        // A move to a lower index uses one pair of slide animations, and any other move, including
        // to the same index, uses the other pair; going from 3 to 1 takes this first branch.
        if (currentIndex > newIndex) {
            preBinding.flipper.inAnimation =
                AnimationUtils.loadAnimation(this, R.anim.slide_out_from_right)
            preBinding.flipper.outAnimation =
                AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left)
        } else {
            preBinding.flipper.inAnimation =
                AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right)
            preBinding.flipper.outAnimation =
                AnimationUtils.loadAnimation(this, R.anim.slide_out_from_left)
        }

        // The caption uses the updated index plus one: index 2 of 5 pages reads "3 / 5".
        preBinding.flipper.displayedChild = newIndex
        currentIndex = newIndex
        preBinding.captionText.text =
            String.format("%d / %d", (currentIndex + 1), imageAdapter.count)

        // Starts the large-image request for the new page, and notifyDataSetChanged redraws the
        // thumbnails so the half-transparent overlay leaves the new current page.
        requestLargeImage(currentIndex)
        imageAdapter.notifyDataSetChanged()
    }

    // 내부 함수: 로드된 이미지 뷰를 채우기
    private fun populateViews() {
        // Runs from the Step4 message. Each entry adds one placeholder view to hmImage under its
        // index and to the flipper in the same order, so a flipper child index, an hmImage key and
        // a JSON array index all name the same page.
        imageInfos?.let { infos ->
            if (infos.length() > 0) {
                for (i in 0 until infos.length()) {
                    val imageView = ZoomImageView(this)
                    imageView.setImageResource(R.drawable.product_basic)
                    imageView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    hmImage!![i] = imageView
                    preBinding.flipper.addView(imageView)
                }
                // Created only after hmImage is filled, since getCount reads its size.
                imageAdapter = ImageAdapter(this)
                preBinding.captionText.text =
                    String.format("%d / %d", (currentIndex + 1), imageAdapter.count)
                // Requests the large image for the first page shown, which is index 0 right after
                // onCreate.
                requestLargeImage(currentIndex)
            }
        }
    }

    // 내부 함수: 지연 실행되는 컨트롤 토글
    private fun scheduleControlsToggle() {
        toggleControls()
    }

    fun onCenterTouchDown() {
        // 이미지 뷰가 터치된 상태를 알리기 위해 centerTouched 값을 true로 설정
        if (preBinding.flipper != null) {
            if (preBinding.flipper.currentView != null) {
                if (preBinding.flipper.currentView is ZoomImageView) {
                    (preBinding.flipper.currentView as ZoomImageView).setCenterTouched(
                        true)
                }
            }
        }
        // 상단/중간 컨트롤의 표시 상태 전환
        toggleControls()
    }

    fun showNextPage() {
        // 현재 이미지 뷰의 터치 상태를 초기화하기 위해 centerTouched 값을 false로 설정
        if (preBinding.flipper != null) {
            if (preBinding.flipper.currentView != null) {
                if (preBinding.flipper.currentView is ZoomImageView) {
                    (preBinding.flipper.currentView as ZoomImageView).setCenterTouched(
                        false)
                }
            }
        }
        // 이미지 정보가 있고 현재 페이지가 마지막 페이지가 아닌 경우
        imageInfos?.let { infos ->
            if (infos.length() > 0) {
                // With 5 pages the last index is 4, so nothing happens at index 4; otherwise the
                // page advances by one.
                if (currentIndex < infos.length() - 1) {
                    // 다음 페이지로 이동
                    showPage(currentIndex + 1)
                    imageAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    fun showPreviousPage() {
        // 현재 이미지 뷰의 터치 상태를 초기화하기 위해 centerTouched 값을 false로 설정
        if (preBinding.flipper.currentView is ImageView) {
            (preBinding.flipper.currentView as ZoomImageView).setCenterTouched(false)
        }
        // 현재 페이지가 첫 페이지가 아닌 경우
        if (currentIndex > 0) {
            // 이전 페이지로 이동
            showPage(currentIndex - 1)
            imageAdapter.notifyDataSetChanged()
        }
    }

    fun toggleControls() {
        // The rows are hidden only when both are visible, so if just one is visible the call shows
        // both. INVISIBLE keeps the rows' space in the layout.
        if (preBinding.middleRow.visibility == View.VISIBLE && preBinding.topRow.visibility == View.VISIBLE) {
            preBinding.middleRow.startAnimation(aniPushUpOut)
            preBinding.topRow.startAnimation(aniPushDownOut)
            preBinding.middleRow.visibility = View.INVISIBLE
            preBinding.topRow.visibility = View.INVISIBLE
        } else {
            preBinding.middleRow.startAnimation(aniPushDownIn)
            preBinding.topRow.startAnimation(aniPushUpIn)
            preBinding.middleRow.visibility = View.VISIBLE
            preBinding.topRow.visibility = View.VISIBLE
        }
    }

    // 핸들러 메시지 처리
    override fun handleMessage(msg: Message?) {
        // Step1 starts the fetch, Step4 builds the pages, Step5 installs a downloaded bitmap and
        // Step6 shows the String in obj as a toast; any other code is ignored.
        if (msg == null) return
        val what = msg.what
        when (what) {
            AppConfig.getStep2(), AppConfig.getStep3() -> {}
            AppConfig.getStep1() -> startLoadingImages()
            AppConfig.getStep4() -> populateViews()
            AppConfig.getStep5() -> {
                // The type and null checks leave the view unchanged when obj is not a Bitmap, but
                // the adapter is refreshed either way so the thumbnails reread the page views.
                val imageView: ImageView? = hmImage!![msg.arg1]
                val result = msg.obj
                if (result != null && imageView != null && result is Bitmap) {
                    imageView.setImageBitmap(result)
                }
                imageAdapter.notifyDataSetChanged()
            }

            AppConfig.getStep6() -> Toast.makeText(
                applicationContext, msg.obj as String, Toast.LENGTH_SHORT
            ).show()
        }
    }

    // 클릭 이벤트 처리
    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.bottomTemplate -> onCenterTouchDown()
            R.id.bannerLeftImage -> showPreviousPage()
            R.id.bannerRightImage -> showNextPage()
            // Both jumps wait for the pages: the adapter exists only once populateViews has added
            // at least one.
            R.id.bannerFlipButton -> if (::imageAdapter.isInitialized) showPage(0)
            // The last page is count minus one, for example index 4 of 5 pages.
            R.id.bannerSlideToggle -> if (::imageAdapter.isInitialized) showPage(imageAdapter.count - 1)
            R.id.bannerFoldToggle -> finish()

            R.id.btnMenu -> {
                // With CLEAR_TOP and SINGLE_TOP, if ActMain is already in the task the activities
                // above it, including this preview, are removed and the intent goes to its
                // onNewIntent. The script extra is built from goodsNo without quotes, so goodsNo
                // "123" gives goodsPutCartByGoodsNo(123).
                val intent = Intent(
                    this, ActMain::class.java
                ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(
                        AppConfig.getCallTypeKey(),
                        AppConfig.getChoice2()
                    )
                    .putExtra(
                        AppConfig.getWebviewScriptKey(),
                        String.format("goodsPutCartByGoodsNo(%s)", goodsNo)
                    )

                // Only in debug builds with display mode 3 is a display chosen: a launch from the
                // default display targets display 1, and a launch from any other display targets
                // display 0.
                if (AppUtils.isDebugBuild && AppUtils.initDisplayMode(this) == 3) {
                    val options = ActivityOptions.makeBasic()
                    val defaultDisplay: Display = windowManager.getDefaultDisplay()
                    val outMetrics = DisplayMetrics()
                    defaultDisplay.getMetrics(outMetrics)

                    // open on the other display
                    if (defaultDisplay.getDisplayId() == Display.DEFAULT_DISPLAY) {
                        options.setLaunchDisplayId(1)
                    } else {
                        options.setLaunchDisplayId(0)
                    }
                    startActivity(intent, options.toBundle())
                } else startActivity(intent)
            }

            // Same launch and display choice as the menu button, but with a
            // direct_orderNewByGoodsNo script for goodsNo.
            R.id.extraTemplate -> {
                val intent = Intent(
                    this, ActMain::class.java
                ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(
                        AppConfig.getCallTypeKey(),
                        AppConfig.getChoice2()
                    )
                    .putExtra(
                        AppConfig.getWebviewScriptKey(),
                        String.format("direct_orderNewByGoodsNo(%s)", goodsNo)
                    )

                if (AppUtils.isDebugBuild && AppUtils.initDisplayMode(this) == 3) {
                    val options = ActivityOptions.makeBasic()
                    val defaultDisplay: Display = windowManager.getDefaultDisplay()
                    val outMetrics = DisplayMetrics()
                    defaultDisplay.getMetrics(outMetrics)

                    // open on the other display
                    if (defaultDisplay.getDisplayId() == Display.DEFAULT_DISPLAY) {
                        options.setLaunchDisplayId(1)
                    } else {
                        options.setLaunchDisplayId(0)
                    }
                    startActivity(intent, options.toBundle())
                } else startActivity(intent)
            }
        }
    }

    // 내부 클래스: 이미지 어댑터
    inner class ImageAdapter(private val context: Context) : BaseAdapter() {
        /**
         * After populateViews this equals the number of pages.
         */
        override fun getCount(): Int {
            return hmImage!!.size
        }

        override fun getItem(position: Int): Any {
            return hmImage!![position]!!
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // The thumbnail is 86 wide by 120 high in raw pixels, because ViewGroup.LayoutParams
            // takes pixel sizes.
            val imageHeight = 40 * 3
            val imageWidth = 86

            val linear = RelativeLayout(applicationContext)
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            linear.layoutParams = layoutParams

            // A new RelativeLayout is built on every call; a convertView is reused as the
            // thumbnail only when it is an ImageView.
            val imageView = (convertView as? ImageView) ?: ImageView(this.context)

            val view = hmImage!![position]!!
            // A page view without a drawable gives an empty container. Otherwise its drawable is
            // cast to BitmapDrawable and a new 400 by 800 copy of the bitmap is made on each call,
            // then stretched with FIT_XY into the thumbnail.
            if (view.drawable != null) {
                val bm = (view.drawable as BitmapDrawable).bitmap
                imageView.setImageBitmap(Bitmap.createScaledBitmap(bm, 400, 800, true))
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                imageView.layoutParams = ViewGroup.LayoutParams(imageWidth, imageHeight)
                linear.addView(imageView)

                // Every page except the current one gets a half-transparent overlay in the
                // direct_shopping color, so only the current thumbnail is undimmed.
                if (currentIndex != position) {
                    val imageViewFilter = ImageView(this.context)
                    imageViewFilter.scaleType = ImageView.ScaleType.FIT_XY
                    imageViewFilter.layoutParams = ViewGroup.LayoutParams(imageWidth, imageHeight)
                    imageViewFilter.setBackgroundColor(resources.getColor(R.color.direct_shopping))
                    imageViewFilter.alpha = 0.5f
                    linear.addView(imageViewFilter)
                }
            }
            return linear
        }
    }

    /**
     * Used as the argument to fetchPreviewPages and as the text inside the script strings sent to
     * ActMain.
     */
    lateinit var goodsNo: String
    /**
     * Zero-based index of the page on screen; after onCreate only showPage changes it.
     */
    var currentIndex = 0
        private set

    private var imageInfos: JSONArray? = null
    /**
     * Keys run from 0 to the page count minus one. populateViews fills them, and the adapter and
     * the Step5 handler read them.
     */
    lateinit var hmImage: HashMap<Int, ZoomImageView> // Map to store ZoomImageView
    lateinit var imageAdapter: ImageAdapter
    lateinit var mHandler: WeakHandler

    lateinit var aniPushUpIn: Animation
    lateinit var aniPushDownOut: Animation
    lateinit var aniPushDownIn: Animation
    lateinit var aniPushUpOut: Animation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.INSTANCE.logStartBanner()

        AppUtils.setStatusBarColor(this, R.color.brandBgColor)
        preBinding = BannerBinding.inflate(layoutInflater)
        setContentView(preBinding.getRoot())

        AppConfig.setPreviewActivity(this)

        // Created before any message is sent; the background thread and ImageTarget post all their
        // results to it.
        mHandler = WeakHandler(this)
        aniPushUpIn =
            AnimationUtils.loadAnimation(this, R.anim.push_up_in)
        aniPushDownOut =
            AnimationUtils.loadAnimation(this, R.anim.push_down_out)
        aniPushDownIn =
            AnimationUtils.loadAnimation(this, R.anim.push_down_in)
        aniPushUpOut =
            AnimationUtils.loadAnimation(this, R.anim.push_up_out)

        // Starts at 0, so the first page shown and requested is index 0.
        currentIndex = 0
        hmImage = HashMap<Int, ZoomImageView>()
        // getStringExtra returns null when the extra is missing, and toString on that null value
        // gives the string "null".
        goodsNo = intent.getStringExtra(AppConfig.getGoodsNoKey()).toString()

        preBinding.footer.titleText.setText(R.string.menu_mainpage)
        preBinding.footer.btnMenu.setOnClickListener(this)

        preBinding.rightImage.setOnClickListener(this)
        preBinding.leftImage.setOnClickListener(this)
        preBinding.thirdButton.setOnClickListener(this)
        preBinding.firstButton.setOnClickListener(this)
        preBinding.secondButton.setOnClickListener(this)
        preBinding.bottomRow.setOnClickListener(this)
        preBinding.extraRow.setOnClickListener(this)

        val typeface = ResourcesCompat.getFont(this, R.font.ibmplexsans_bold)
        preBinding.footer.titleText.setTypeface(typeface, Typeface.BOLD)

        // Sent only after the binding, hmImage and goodsNo are ready, because the later steps read
        // them.
        mHandler.sendEmptyMessage(AppConfig.getStep1())
        // One second after creation the top and middle rows toggle once from the visibility they
        // have in the layout.
        mHandler.postDelayed({ scheduleControlsToggle() }, 1000)
    }

    override fun onResume() {
        super.onResume()
        val loginManager = LoginManager(this)
        // Runs on every resume, not only the first start, with both extra arguments null.
        loginManager.ensureNetwork(this@ActPreview, null, null)
    }
}
