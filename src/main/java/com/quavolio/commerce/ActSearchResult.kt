/*
 * Shows the product found for a scanned or typed keyword and routes the user's taps on it to the
 * main screen, the scanner or other apps. onCreate reads the keyword and posts the first step
 * message to the activity's own WeakHandler; handleMessage turns that into a background fetch,
 * which posts further step messages as it goes. A found product is first used to toggle the
 * ordering rows, then bound to the views on the step-four message, while a missing product swaps
 * the visible rows instead. The product field is written by the worker thread and read by every
 * later view and click handler, so those handlers assume the fetch has succeeded.
 */
package com.quavolio.commerce

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.WindowManager
import api.client.ProductApi
import app.databinding.ProductDetailBinding
import com.quavolio.commerce.BaseActivity
import app.ui.MessageListener
import app.ui.StyledTextBuilder
import app.ui.WeakHandler
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.ScanIntentResult
import com.quavolio.commerce.data.DataProductType.ProductInfo
import app.util.AppLog

class ActSearchResult : BaseActivity(), View.OnClickListener, MessageListener {
    /**
     * Stays null until fetchProductInfo returns a product; the click handlers for the product
     * actions dereference it without a check.
     */
    private var product: ProductInfo? = null
    /**
     * Set in onCreate before the first step message is sent, so the worker thread always sees it
     * initialised.
     */
    lateinit var searchKeyword: String
    lateinit var mHandler: WeakHandler
    private lateinit var searchBinding: ProductDetailBinding

    private fun loadProductInfoAsync() {
        Thread { fetchProductInfo() }.start()
    }

    /**
     * Runs off the main thread; only messages and runOnUiThread reach the views. Step three is
     * sent whether or not a product came back, and step five follows it only on failure.
     */
    private fun fetchProductInfo() {
        mHandler.sendEmptyMessage(AppConfig.getStep2())
        product = ProductApi.instance.fetchProductInfoByIsbn(searchKeyword)
        mHandler.sendEmptyMessage(AppConfig.getStep3())
        product ?: run {
            mHandler.sendEmptyMessage(AppConfig.getStep5())
            // Returns from fetchProductInfo itself, so no image rewrite, view update or step four
            // happens without a product.
            return
        }
        // Swaps the size part of the image link, e.g. a link containing 150x0 becomes the same
        // link with 1396x1396; a link without that text is left unchanged.
        product!!.productImageLink = product!!.productImageLink!!.replace("150x0", "1396x1396")
        runOnUiThread { updateSellingStatusViews() }
        // Sent after product is assigned, so bindProductInfo reads the fetched value.
        mHandler.sendEmptyMessage(AppConfig.getStep4())
    }

    private fun updateSellingStatusViews() {
        // Only the two listed status values show the ordering rows; any other status, including
        // null, hides them. INVISIBLE keeps their layout space, unlike GONE.
        if (product!!.sellingStatus == "판매중" || product!!.sellingStatus == "예약판매") {
            searchBinding.middleRow.visibility = View.VISIBLE
            searchBinding.bottomRow.visibility = View.VISIBLE
        } else {
            searchBinding.middleRow.visibility = View.INVISIBLE
            searchBinding.bottomRow.visibility = View.INVISIBLE
        }
    }

    private fun bindProductInfo() {
        // The price reads as grouped digits, e.g. salePrice 15000 gives 15,000, followed by the
        // currency unit and the discount rate in a smaller, lighter style, e.g. 10 becomes (10%
        // ...).
        val priceText = StyledTextBuilder()
            .appendStyled(String.format("%,d", product!!.salePrice.toInt()), 19, -13421773)
            .appendStyled("원", 13, -13421773)
            .appendStyled(String.format(" (%d%% 할인)", product!!.dicountRate), 13, -6710887)
        val pointText = StyledTextBuilder()
            .appendStyled(String.format("%d원", product!!.yesPoint), 13, -13421773)
            .appendStyled(String.format(" (%d%%)", product!!.pointRate), 13, -6710887)
        searchBinding.productImage.setProduct(product as ProductInfo)
        searchBinding.stockText.text = product!!.productName
        searchBinding.titleText.text = String.format("%s | %s", product!!.authorName, product!!.makeCompanyName)
        searchBinding.ratingText.text = priceText
        searchBinding.discountText.text = pointText
        // These badges are only ever made visible here, so without a coupon or the flag they keep
        // whatever visibility the layout gives them.
        if (product!!.couponCnt > 0) {
            searchBinding.mainImage.visibility = View.VISIBLE
        }
        if (product!!.isGrdGoods) {
            searchBinding.thumbImage.visibility = View.VISIBLE
        }
        // A null ISBN still shows the bare label; otherwise e.g. 9781234567897 gives ISBN-13
        // 9781234567897.
        val isbnLabel = if (product!!.isbN13 != null) String.format("ISBN-13 %s", product!!.isbN13) else "ISBN-13"
        searchBinding.priceText.text = isbnLabel
        searchBinding.secondButton.setOnClickListener(this)
        searchBinding.thirdButton.setOnClickListener(this)
        searchBinding.middleRow.setOnClickListener(this)
        searchBinding.bottomRow.setOnClickListener(this)
        searchBinding.productImage.setOnClickListener(this)
        AppLog.INSTANCE.logInfo("qq product.sellingStatus222 :" + product!!.sellingStatus + ":end")
        // Same status rule as updateSellingStatusViews, but here an unsold product also shows its
        // status text in place of the rows.
        if (product!!.sellingStatus == "판매중" || product!!.sellingStatus == "예약판매") {
            searchBinding.middleRow.visibility = View.VISIBLE
            searchBinding.bottomRow.visibility = View.VISIBLE
            searchBinding.descriptionText.setText("")
            searchBinding.descriptionText.setVisibility(View.GONE)
            AppLog.INSTANCE.logInfo("qq product.sellingStatus  3333")
        } else {
            searchBinding.middleRow.visibility = View.INVISIBLE
            searchBinding.bottomRow.visibility = View.INVISIBLE
            searchBinding.descriptionText.setText(product!!.sellingStatus)
            searchBinding.descriptionText.setVisibility(View.VISIBLE)
            AppLog.INSTANCE.logInfo("qq product.sellingStatus  4444")
        }
    }

    private fun restoreButtonState() {
        searchBinding.footer.scanButton.isEnabled = true
        searchBinding.fourthButton.isEnabled = true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.INSTANCE.logDebugLocation()
        AppUtils.setStatusBarColor(this, R.color.status_bar_sub)
        AppLog.INSTANCE.logDebug("111")
        try {
            // 세로화면 고정
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (ignored: IllegalStateException) {
            // the orientation request may be rejected; keep the current one
        }
        searchBinding = ProductDetailBinding.inflate(layoutInflater)
        setContentView(searchBinding.getRoot())
        // The activity is its own MessageListener, so every step message comes back to
        // handleMessage.
        mHandler = WeakHandler(this)
        // A missing extra turns into the text null through toString, and that text is then sent as
        // the keyword.
        searchKeyword = intent.getStringExtra(AppConfig.getKeywordKey()).toString()
        searchBinding.footer.titleText.setText(R.string.search_result_title)
        searchBinding.footer.backButton.setOnClickListener(this)
        searchBinding.footer.scanButton.setOnClickListener(this)
        searchBinding.firstButton.setOnClickListener(this)
        searchBinding.fourthButton.setOnClickListener(this)
        // Step one starts loading; nothing is fetched until this message is handled.
        mHandler.sendEmptyMessage(AppConfig.getStep1())
    }

    override fun onPause() {
        super.onPause()
        // While paused, the secure flag keeps the window's contents out of screenshots and the
        // recent-apps preview; onResume clears it again.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onResume() {
        super.onResume()
        LoginManager(this).ensureNetwork(this, null, null)
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun handleMessage(message: Message?) {
        when (message?.what) {
            // Steps two and three carry no work, and a null message matches no branch.
            AppConfig.getStep2(), AppConfig.getStep3() -> {}
            AppConfig.getStep1() -> loadProductInfoAsync()
            AppConfig.getStep4() -> bindProductInfo()
            AppConfig.getStep5() -> {
                // Step five only comes from a failed fetch and switches the screen to its
                // not-found row.
                searchBinding.extraRow.visibility = View.GONE
                searchBinding.topRow.visibility = View.VISIBLE
            }
        }
    }

    //바코드 인식 결과 받기
    public override fun onActivityResult(requestcode: Int, resultcode: Int, data: Intent?) {
        AppLog.INSTANCE.logDebug("ActSearchResult onActivityResult")
        AppLog.INSTANCE.logDebug("ActSearchResult requestcode = $requestcode\n resultcode = $resultcode")
        when (requestcode) {
            // This branch only logs; the scan result is handled by the check below.
            AppConfig.getRequestCodeA() -> AppLog.INSTANCE.logDebug("ActSearchResult onActivityResult")
        }
        // A scanned ISBN opens its own result screen in place of this one, as a scan from the
        // main screen does; a cancelled scan leaves this screen as it is.
        if (requestcode == AppConfig.getRequestCodeA() && resultcode == RESULT_OK && data != null) {
            // contents is null when the capture screen returned no barcode, and then nothing
            // happens.
            ScanIntentResult.parseActivityResult(resultcode, data).contents?.let { scanned ->
                startActivity(Intent(this, ActSearchResult::class.java).putExtra(AppConfig.getKeywordKey(), scanned))
                finish()
            }
        }
    }

    override fun onClick(v: View) {
        val intent: Intent
        val productUrl: String
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS") when (v.id) {
            R.id.backButton -> {
                setResult(RESULT_CANCELED)
                finish()
            }

            // Both buttons must be enabled, so a second tap within the 1000 ms window is ignored
            // and cannot open the scanner twice.
            R.id.scanButton, R.id.detailBuyButton -> if (searchBinding.footer.scanButton.isEnabled && searchBinding.fourthButton.isEnabled) {
                searchBinding.footer.scanButton.isEnabled = false
                searchBinding.fourthButton.isEnabled = false
                // restoreButtonState re-enables both once the window has passed.
                Handler().postDelayed({ restoreButtonState() }, 1000)
                intent = Intent(this@ActSearchResult, CaptureActivity::class.java)
                intent.putExtra("SourceActivityName", "ActSearchResult")
                startActivityForResult(intent, AppConfig.getRequestCodeA())
                // This activity stays, so the capture screen's result comes back to it.
            }

            R.id.bottomTemplate -> {
                // CLEAR_TOP with SINGLE_TOP brings an existing main screen to the front with this
                // intent instead of stacking a new one. The script passed names a page function
                // with the product number as its argument.
                intent = Intent(this, ActMain::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra(AppConfig.getCallTypeKey(), AppConfig.getChoice2())
                    .putExtra(AppConfig.getWebviewScriptKey(), String.format("goodsPutCartByGoodsNo(%s)", product!!.productNo))
                startActivity(intent)
            }

            R.id.extraTemplate -> {
                intent = Intent(this, ActMain::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra(AppConfig.getCallTypeKey(), AppConfig.getChoice2())
                    .putExtra(AppConfig.getWebviewScriptKey(), String.format("direct_orderNewByGoodsNo(%s)", product!!.productNo))
                startActivity(intent)
            }

            R.id.detailLikeButton -> {
                intent = Intent(this, ActMain::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra(AppConfig.getCallTypeKey(), AppConfig.getChoice3())
                    .putExtra(AppConfig.getWebviewUrlKey(), "https://m.bookshop.example/BuyBack/Search?searchWord=" + Uri.encode(searchKeyword) + "&SearchDomain=BOOK,FOREIGN")
                startActivity(intent)
            }

            R.id.productDetailImage -> {
                intent = Intent(this, ActMain::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra(AppConfig.getCallTypeKey(), AppConfig.getChoice3())
                    .putExtra(AppConfig.getWebviewUrlKey(), AppConfig.getGoodsDetailUrl() + product!!.productNo)
                startActivity(intent)
            }

            R.id.detailCartButton -> {
                // The custom-scheme link is opened through ACTION_VIEW, so whichever app handles
                // that scheme receives the product number.
                productUrl = "bookshop://used?goodsNo=" + product!!.productNo
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(productUrl)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }

            R.id.detailGalleryButton -> {
                // Result code 1 equals RESULT_FIRST_USER, so the caller can tell this choice apart
                // from the back button's RESULT_CANCELED.
                setResult(1)
                finish()
            }
        }
    }
}
