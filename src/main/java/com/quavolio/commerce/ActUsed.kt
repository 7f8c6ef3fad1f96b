/*
 * Shows a used-goods listing screen and submits a seller's sale form for it. On creation it reads
 * the goods number and cookie, then posts a start step to mHandler. handleMessage turns each step
 * code into the next action: background threads fetch the goods and product data, upload picked
 * images and submit the form, and each reports back to mHandler. The status chooser and the
 * gallery picker return through onActivityResult. formData collects the fields to post from three
 * places: bindGoodsToView, applyStatusResult and submitUsedGoodsForm. A submit therefore carries
 * whatever those steps have stored so far.
 */
package com.quavolio.commerce

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.os.Message
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import api.client.ProductApi
import api.client.ServerSetting
import app.databinding.ProductDetail2Binding
import app.ui.MessageListener
import app.ui.WeakHandler
import com.quavolio.commerce.data.DataCommonType
import com.quavolio.commerce.data.DataProductType
import app.util.ActivityNav
import app.util.AppLog
import permission.PermissionManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

class ActUsed : BaseActivity(), View.OnClickListener, MessageListener {
    lateinit var goodsNo: String

    lateinit var cookie: String

    private var usedGoods: DataProductType.UsedGoods? = null

    private var jsonMsg: DataCommonType.JsonMsg? = null

    private var productInfo: DataProductType.ProductInfo? = null

    lateinit var cLogic: LoginManager

    /**
     * Shared form map; later puts for the same key overwrite earlier ones, and it is posted whole
     * by submitUsedGoodsForm.
     */
    lateinit var formData: HashMap<String, String>

    /**
     * Status fields returned by ActStatus; set only in onActivityResult, just before
     * postStatusInBackground runs.
     */
    lateinit var statusData: HashMap<String, String>

    /**
     * Human-readable date that the validity window ends on, filled by calcRemainDays for the
     * warning dialog's text.
     */
    private var remainDateText: String? = null

    lateinit var mHandler: WeakHandler

    private lateinit var usedBinding: ProductDetail2Binding

    /**
     * Runs both fetches off the main thread and reports progress with Step2 and Step3; Step4 asks
     * the handler to bind the views.
     */
    private fun loadGoodsInBackground() {
        Thread {
            mHandler.sendEmptyMessage(AppConfig.getStep2())
            usedGoods = ProductApi.instance.fetchUsedGoods(goodsNo, cookie)
            if (usedGoods != null) {
                // The product lookup is keyed by the used goods' ISBN, so productInfo stays null
                // when the first fetch fails, and the else branch below handles both failures.
                productInfo = ProductApi.instance.fetchProductInfoByIsbn(usedGoods!!.isbn)
            }
            mHandler.sendEmptyMessage(AppConfig.getStep3())

            if (usedGoods != null && productInfo != null) {
                // The image link is built from goodsNo plus a fixed "/184x0" suffix, not from the
                // fetched data.
                productInfo!!.productImageLink =
                    ServerSetting.address(AppConfig.getGoodsImageUrl() + goodsNo + "/184x0")
                mHandler.sendEmptyMessage(AppConfig.getStep4())
            } else {
                cLogic.sendResourceMessage(mHandler, R.string.error_no_product)
                finish()
            }
        }.start()
    }

    /**
     * A null reply and a reply with flag false both report an error; only a flagged reply sends
     * Step5, which runs applyStatusResult on the handler side.
     */
    private fun postStatusInBackground(postData: String) {
        Thread {
            jsonMsg = ProductApi.instance.submitStatus(postData)
            AppLog.INSTANCE.logDebug("GetStatus 3 : $jsonMsg")
            if (jsonMsg == null) {
                cLogic.sendResourceMessage(mHandler, R.string.error_valid_insert_fail)
            } else if (!jsonMsg!!.flag) {
                cLogic.sendTextMessage(mHandler, jsonMsg!!.msg)
            } else {
                mHandler.sendEmptyMessage(AppConfig.getStep5())
            }
        }.start()
    }

    /**
     * Checks the fields in order and stops at the first failure: status, then an empty price, then
     * a non-numeric price, then a price under 100.
     */
    private fun submitUsedGoodsForm() {
        // thirdEdit is not focusable, so it is only non-empty after applyStatusResult has filled
        // it from a status reply.
        if (usedBinding.thirdEdit.text.toString() == "") {
            cLogic.sendResourceMessage(mHandler, R.string.error_valid_qstatus)
            return
        }
        if (usedBinding.secondEdit.text.toString() == "") {
            cLogic.sendResourceMessage(mHandler, R.string.error_valid_qsellprice)
            return
        }
        // Text that is not a plain integer or exceeds Int range gets the same message as an empty
        // field.
        val price = usedBinding.secondEdit.text.toString().toIntOrNull()
        if (price == null) {
            cLogic.sendResourceMessage(mHandler, R.string.error_valid_qsellprice)
            return
        }
        if (price < 100) {
            cLogic.sendResourceMessage(mHandler, R.string.error_valid_salesPrice_min100)
            return
        }
        // Integer division drops the last digit: 1234 becomes 1230, and 105 becomes 100, which
        // still passes the minimum.
        val roundedPrice = price / 10 * 10
        // The rounded value is written back, so the field shows exactly what is sent.
        usedBinding.secondEdit.setText(roundedPrice.toString())

        formData["price"] = roundedPrice.toString()
        formData["taDescription"] = usedBinding.firstEdit.text.toString()

        val imageCount = usedBinding.layout.childCount
        // Keys are numbered by the rows' current positions, starting at 1, and each value is the
        // server URL stored in the row's tag by addImageView.
        for (i in 0 until imageCount) {
            val caretUrl = usedBinding.layout.getChildAt(i).tag as String
            formData[String.format("txtServerProductImage%d", i + 1)] = caretUrl
        }
        Thread {
            AppLog.INSTANCE.logDebug(ActivityNav.buildPostData(formData))
            val msg = ProductApi.instance.submitWithCookie(ActivityNav.buildPostData(formData), cookie)
            if (msg == null) {
                cLogic.sendResourceMessage(mHandler, R.string.error_distribute_insert_fail)
            } else if (!msg.flag) {
                cLogic.sendTextMessage(mHandler, msg.msg)
            } else {
                AppLog.INSTANCE.logDebug(msg.toString())
                val successMessage = mHandler.obtainMessage()
                successMessage.what = AppConfig.getStep7()
                // msg.arg1 is the new goods number; the Step7 branch of handleMessage casts it to
                // String and opens ActInsert with it.
                successMessage.obj = msg.arg1
                successMessage.sendToTarget()
            }
        }.start()
    }

    /**
     * On success the result string goes out as Step6, and addImageView adds it as a new row.
     */
    private fun uploadImageInBackground(src: String) {
        Thread {
            val result = ProductApi.instance.uploadImage(src)
            if (result != null) {
                val successMessage = mHandler.obtainMessage()
                successMessage.what = AppConfig.getStep6()
                successMessage.obj = result
                successMessage.sendToTarget()
            } else {
                cLogic.sendResourceMessage(mHandler, R.string.error_valid_image_fail)
            }
        }.start()
    }

    /**
     * Runs on the handler's side after Step4, so usedGoods and productInfo are both non-null here.
     */
    private fun bindGoodsToView() {
        usedBinding.productImage.setProduct(productInfo)

        usedBinding.fifthText.text = usedGoods!!.productName
        usedBinding.firstText.text = usedGoods!!.writer
        usedBinding.fourthText.text = usedGoods!!.publishingcompany
        usedBinding.secondText.text = String.format("ISBN-13 %s", usedGoods!!.isbn)
        usedBinding.thirdText.text = String.format("%,d원", usedGoods!!.originalPrice)
        usedBinding.seventhText.text = usedGoods!!.deleveryMSG

        // Both bounds at zero means there are no used listings, so a fixed notice replaces the
        // price range.
        if (usedGoods!!._usedMinPrice == 0 && usedGoods!!._usedMaxPrice == 0) {
            usedBinding.autoTextView.setText("판매중/미출간(신간) 판매자배송 중고상품이 없습니다.")
        } else {
            val priceRange = String.format(
                "최저가 : %,d원 (%s) / 최고가 : %,d원 (%s)",
                usedGoods!!._usedMinPrice,
                usedGoods!!._usedMinPriceGoodsStat,
                usedGoods!!._usedMaxPrice,
                usedGoods!!._usedMaxPriceGoodsStat
            )
            usedBinding.autoTextView.setText(priceRange)
        }

        // Fixed listing fields go into formData once per load; status and price fields are added
        // later.
        formData["reskeyGb"] = usedGoods!!.resKeyGb
        formData["isCollectedProduct"] = "01"
        formData["goodsId"] = usedGoods!!.productID.toString()
        formData["yesPointRate"] = "0"
        formData["yesPoint"] = "0"
        formData["stockQuantity"] = "1"
    }

    private fun addImageView(caretUrl: String) {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val rowView = inflater.inflate(R.layout.act_used_layout_item, null)
        val titleText = rowView.findViewById<TextView>(R.id.layout_item_text)!!
        val deleteButton = rowView.findViewById<ImageView>(R.id.layout_item_button)!!

        // The label number is one more than the current row count. Deleting a row does not
        // renumber the remaining labels, although the keys built at submit time follow the current
        // order.
        val imageIndex = usedBinding.layout.childCount + 1
        titleText.text = String.format("이미지%d.jpg", imageIndex)

        deleteButton.setOnClickListener { v ->
            val parent = v.parent.parent as View
            usedBinding.layout.removeView(parent)
        }
        // The tag holds the uploaded image's server URL, which submitUsedGoodsForm reads back.
        rowView.tag = caretUrl
        usedBinding.layout.addView(rowView)
    }

    /**
     * jsonMsg is the reply that postStatusInBackground just received. msg is the status label,
     * arg1 is a price factor and arg2 is the status code.
     */
    private fun applyStatusResult() {
        AppLog.INSTANCE.logDebug("GetStatus 4 : " + jsonMsg!!.msg)
        AppLog.INSTANCE.logDebug("GetStatus 5 : " + jsonMsg!!.arg1)
        AppLog.INSTANCE.logDebug("GetStatus 6 : " + jsonMsg!!.arg2)

        usedBinding.thirdEdit.setText(jsonMsg!!.msg)

        if (usedGoods != null) {
            // The reference price is the original price times the factor; for example, 15000 with
            // an arg1 of "0.6" gives 9000, shown as "원 (기준가 : 9,000원)".
            val scaledPrice =
                Math.round(usedGoods!!.originalPrice * jsonMsg!!.arg1.toDouble())
            val priceText = String.format("원 (기준가 : %,d원)", scaledPrice)
            usedBinding.sixthText.setText(priceText)
        }

        // statusData is copied first, so the productStatus put below overrides any key of that
        // name from the chooser.
        formData.putAll(statusData)
        if (jsonMsg != null) {
            formData["productStatus"] = jsonMsg!!.arg2
        }
    }

    // 기준 날짜 생성 - 발행일자
    private fun showValidityDialog() {
        // Without a resource name no window applies and no dialog is shown.
        if (productInfo!!.resourceName == null) {
            return
        }

        val resourceName = productInfo?.resourceName!!
        val type = resourceName.replace(" ", "").lowercase()
        // Spaces are removed and the text is lowercased before matching, so "직수입 양서" matches
        // "직수입양서" and "Blu-ray" matches "blu-ray".
        val validityDays = if (type == "도서" ||
            type == "만화" ||
            type == "잡지" ||
            type == "전집" ||
            type == "기타부교재" ||
            type == "문고판"
        ) {
            AppConfig.getLongValidityDays()
        } else if (type == "외서" || type == "직수입양서" || type == "직수입일서") {
            AppConfig.getShortValidityDays()
        } else if (type == "CD".lowercase()) {
            AppConfig.getShortValidityDays()
        } else if (type == "LP".lowercase()) {
            AppConfig.getShortValidityDays()
        } else if (type == "Blu-ray".lowercase()) {
            AppConfig.getShortValidityDays()
        } else if (type == "DVD".lowercase()) {
            AppConfig.getShortValidityDays()
        } else {
            // Any other type gives 0, which skips the date check entirely.
            0
        }

        // 기준 날짜 확인
        if (validityDays > 0) {
            val date = calcRemainDays(validityDays)
            AppLog.INSTANCE.logInfo("qq remainDate:$date")
            // The warning dialog is non-cancelable. OK only dismisses it, while Cancel closes the
            // screen.
            if (date < 0 && (validityDays == AppConfig.getLongValidityDays() || validityDays == AppConfig.getShortValidityDays())) {
                // Build warning message
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.dlg_title_warning))
                var message = ""
                if (validityDays == AppConfig.getLongValidityDays()) {
                    message = String.format(getString(R.string.msg_used_regist_date180_validCheck), remainDateText)
                }
                if (validityDays == AppConfig.getShortValidityDays()) {
                    message = String.format(getString(R.string.msg_used_regist_date30_validCheck), remainDateText)
                }
                builder.setMessage(message)
                builder.setPositiveButton(R.string.dlg_btn_wok) { dialog, which -> dialog.dismiss() }
                builder.setNegativeButton(R.string.dlg_btn_cancel) { dialog, which -> finish() }
                builder.setCancelable(false)
                builder.show()
            }
        }
    }

    /**
     * Adds validityDays to the publish date and returns AppUtils.daysBetween of that end date and
     * today, both written as yyyyMMdd.
     */
    private fun calcRemainDays(validityDays: Int): Long {
        remainDateText = null
        // The publish date arrives as in "2017년 03월 02일"; removing the unit words and the spaces
        // leaves "20170302", which is then parsed with yyyyMMdd.
        var pubDate = productInfo!!.publishDate
        // 예) 2017년 03월 02일
        if (pubDate != null) {
            pubDate = pubDate.replace("년", "")
            pubDate = pubDate.replace("월", "")
            pubDate = pubDate.replace("일", "").replace(" ", "")
        }
        try {
            val cal = Calendar.getInstance()

            @SuppressLint("SimpleDateFormat") val formatter =
                SimpleDateFormat("yyyyMMdd")
            // A null or malformed date throws here; the catch below handles it and the method
            // falls through to the fallback return.
            val pubDate1 = formatter.parse(pubDate)

            cal.time = pubDate1
            cal.add(Calendar.DATE, validityDays)

            val pubDateValidity: String =
                formatter.format(cal.time)
            // The fields are not zero-padded: "2017년 03월 02일" plus 30 days gives "20170401" for
            // daysBetween and "2017년 4월 1일" for display.
            remainDateText = cal.get(Calendar.YEAR).toString() + "년 " + (cal.get(
                Calendar.MONTH
            ) + 1) + "월 " + cal[Calendar.DATE] + "일"


            val toDay =
                SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().time)
            return AppUtils.daysBetween(pubDateValidity, toDay)


        } catch (pe: Exception) {
            pe.printStackTrace()
        }
        // The failure value is negative, so it passes the date < 0 test, and the dialog then
        // formats a null remainDateText.
        return -10000
    }

    /* ================================= 화면 제어 =============================*/

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // On API level 26 orientation requests are dropped; every other level passes them to the
        // superclass.
        if (Build.VERSION.SDK_INT == 26) {
        } else {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLog.INSTANCE.logStartBanner()
        AppUtils.setStatusBarColor(this, R.color.colorActionBarPrimary)
        usedBinding = ProductDetail2Binding.inflate(layoutInflater)

        setContentView(usedBinding.getRootView())

        // The handler and cLogic must exist before Step1 is posted, because every later step uses
        // them.
        mHandler = WeakHandler(this)
        cLogic = LoginManager(this)
        // 유지 필요한 변수들 초기화
        formData = HashMap<String, String>()
        val launchIntent = intent
        // Prefixing "" turns a missing extra into the string "null" rather than a Kotlin null, so
        // the lateinit fields are always set.
        // Opened by the used-book link (bookshop://used?goodsNo=) the goods number is in the link
        // and the member's cookie is the shop's
        goodsNo = "" + (launchIntent.getStringExtra(AppConfig.getGoodsNoKey()) ?: launchIntent.data?.getQueryParameter("goodsNo"))
        cookie = "" + (intent.getStringExtra(AppConfig.getCookieStringKey()) ?: CookieManager.getInstance().getCookie(AppConfig.getBaseUrl()))
        AppLog.INSTANCE.logDebug(cookie)

        // 액션 버튼 정리
        usedBinding.optionPanel.firstButton.setText(R.string.panel_bn_title1)
        usedBinding.thirdButton.setOnClickListener(this)
        usedBinding.firstButton.setOnClickListener(this)
        usedBinding.fourthButton.setOnClickListener(this)
        usedBinding.secondButton.setOnClickListener(this)
        // Keeps the status field read-only, so it can change only through ActStatus and
        // applyStatusResult.
        usedBinding.thirdEdit.setFocusable(false)

        // 데이터 로딩 시작
        mHandler.sendEmptyMessage(AppConfig.getStep1())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        val permissionHandler: PermissionManager =
            PermissionManager.getInstance(mCon)
        // Permission results go to the shared PermissionManager, which the image button also asks
        // before opening the picker.
        permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The network check runs on every resume, not only on first creation.
        LoginManager(this).ensureNetwork(this, null, null)
    }

    /**
     * Each code matches a message sent to mHandler elsewhere in this class; Step2 and Step3 are
     * ignored, and unknown codes do nothing.
     */
    override fun handleMessage(msg: Message?) {
        val code = msg?.what
        when (code) {
            AppConfig.getStep2(), AppConfig.getStep3() -> {
                // progress notifications need no handling here
            }
            AppConfig.getStep1() -> loadGoodsInBackground()
            AppConfig.getStep4() -> {
                bindGoodsToView()
                // Views are bound before the validity dialog, so the screen is filled in behind
                // the warning.
                showValidityDialog()
            }
            AppConfig.getStep9() ->
                Toast.makeText(applicationContext, msg!!.obj as String, Toast.LENGTH_SHORT).show()
            AppConfig.getStep5() -> applyStatusResult()
            // 이미지 리스트에 추가
            AppConfig.getStep6() -> addImageView(msg!!.obj as String)
            AppConfig.getStep7() -> {
                val insertedGoodsNo = msg!!.obj as String
                AppLog.INSTANCE.logDebug("Insert complete! goodsNo = $insertedGoodsNo")
                // The new Intent replaces this activity's own intent before it is started.
                intent = Intent(this, ActInsert::class.java).putExtra(AppConfig.getGoodsNoKey(), insertedGoodsNo)
                startActivity(intent)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AppConfig.getRequestCodeA()) {
            if (resultCode == RESULT_OK) {
                // The chooser returns its selection as a serializable map; it is kept for
                // applyStatusResult and posted at once.
                statusData =
                    data!!.getSerializableExtra(AppConfig.getStatusKey()) as HashMap<String, String>
                // 선택된 데이터 컨트롤에 세팅
                postStatusInBackground(ActivityNav.buildPostData(statusData))
            }
        } else if (requestCode == AppConfig.getRequestCodeB()) {
            if (data != null) {
                val uri = data.data
                val cr: ContentResolver = contentResolver
                // Takes the file path from the first row's "_data" column of the picked content
                // URI.
                val cursor: Cursor = cr.query(uri!!, null, null, null, null)!!
                cursor.moveToNext()
                val path = cursor.getString(cursor.getColumnIndex("_data"))
                cursor.close()
                val attachment = File(path)

                // Oversized files are rejected before any upload thread starts.
                if (attachment.length() > AppConfig.getMaxFileSizeBytes()) {
                    cLogic.sendResourceMessage(mHandler, R.string.error_valid_upload_controlsize)
                    return
                }
                uploadImageInBackground(path)
            }
        }
    }

    override fun onClick(v: View) {
        val vId = v.id
        if (vId == R.id.detailFirstButton) {
            finish()
        } else if (vId == R.id.firstButton) {
            val dlgPerAccess =
                PermissionManager.getInstance(mCon)
            val isAllowed = dlgPerAccess.checkPermission(AppConfig.getPermWriteStorageKey(), false)
            if (!isAllowed) return
            // The row count caps attached images at 5, counting the rows still in the layout after
            // deletions.
            if (usedBinding.layout.childCount >= 5) {
                // 이미지는 최대 5개 까지 업로드 가능합니다
                cLogic.sendResourceMessage(mHandler, R.string.error_valid_upload_lockcount)
                return
            }
            // Select image from gallery
            val photoPickerIntent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(photoPickerIntent, AppConfig.getRequestCodeB())
        } else if (vId == R.id.thirdButton) {
            // Passes the currently shown level to ActStatus. An empty field or an unrecognized
            // label falls back to level 1.
            val level: String = if (usedBinding.thirdEdit.text.toString() != "") {
                if (usedBinding.thirdEdit.text.toString() != getString(R.string.status_radio_level_1)) {
                    if (usedBinding.thirdEdit
                            .text.toString() == getString(R.string.status_radio_level_2)
                    ) {
                        AppLog.INSTANCE.logVerbose("상 1")
                        getString(R.string.status_radio_level_2)
                    } else if (usedBinding.thirdEdit
                            .text.toString() == getString(R.string.status_radio_level_3)
                    ) {
                        AppLog.INSTANCE.logVerbose("중 1")
                        getString(R.string.status_radio_level_3)
                    } else if (usedBinding.thirdEdit
                            .text.toString() == getString(R.string.status_radio_level_4)
                    ) {
                        AppLog.INSTANCE.logVerbose("하 1")
                        getString(R.string.status_radio_level_4)
                    } else {
                        getString(R.string.status_radio_level_1)
                    }
                } else {
                    AppLog.INSTANCE.logVerbose("최상 1")
                    getString(R.string.status_radio_level_1)
                }
            } else {
                AppLog.INSTANCE.logVerbose("최상 1")
                getString(R.string.status_radio_level_1)
            }
            AppLog.INSTANCE.logVerbose("11 : $level")
            val intent = Intent(this, ActStatus::class.java)
            intent.putExtra(AppConfig.getProductLevelKey(), level)
            // The chooser's answer returns to onActivityResult under request code A.
            startActivityForResult(intent, AppConfig.getRequestCodeA())
        } else if (vId == R.id.fourthButton) {
            submitUsedGoodsForm()
        }
    }
}
