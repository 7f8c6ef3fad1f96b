/*
 * Shows a member's push-notification preferences as a grid of switch buttons and keeps them in
 * step with two back ends: the FingerPush device record for the advertising switch and ProductApi
 * for ten per-category notice codes. On each resume the master box is set from the device's
 * notification setting and the advertising flag is read. A successful read posts level 4, which
 * starts a worker thread that fetches the subscribed codes and posts level 5 to select the
 * matching buttons. Category switches change only while both the master box and the advertising
 * switch are on, and each change is sent on its own thread with the outcome shown through a
 * level-6 message. The activity also saves and restores LoginManager's static login fields across
 * recreation.
 */
package com.quavolio.commerce

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.core.content.res.ResourcesCompat
import api.client.ProductApi
import app.databinding.KeypadBinding
import app.ui.MessageListener
import app.ui.WeakHandler
import com.fingerpush.android.FingerPushManager
import com.fingerpush.android.NetworkUtility
import com.fingerpush.android.dataset.DeviceInfo
import com.quavolio.commerce.data.DataCommonType
import com.quavolio.commerce.data.DataProductType
import app.util.ActivityNav
import app.util.AppLog
import org.json.JSONObject
import permission.PermissionManager
import app.widget.PermissionRequester
import app.widget.MessageBar

/**
 * Screen that manages push notification opt-in preferences.
 * Toggles advertising (marketing push) and individual notification categories.
 */
class ActNoti : BaseActivity(), MessageListener, View.OnClickListener {

    /**
     * Bridges worker threads and FingerPush callbacks to handleMessage; it is assigned in
     * onCreate, before onResume's fetchDeviceInfo can post level 4.
     */
    lateinit var mHandler: WeakHandler
    /**
     * Assigned in onCreate before any other method touches views; every UI method here reads
     * switches and labels through it.
     */
    private lateinit var noticeBinding: KeypadBinding
    /**
     * Written by the load thread and read by applyNotiStatus; stays null until the first
     * successful fetch, and a failed fetch keeps the previous list.
     */
    private var notiUsedList: DataProductType.MobileNotiUsedList? = null
    /**
     * Supplies the member number for each ProductApi call and the marketing text shown after the
     * advertising switch changes; created in onCreate.
     */
    lateinit var cLogic: LoginManager

    /**
     * Each call starts a new thread, so every reload message fetches the list again. Overlapping
     * loads both write notiUsedList, and the last one to finish wins; a failed load writes nothing.
     */
    private fun startLoadThread() {
        val workerThread = Thread {
            // Notify the UI thread that loading has started
            val cfg = AppConfig.accessor
            // Level 1 reaches handleMessage, but its branch there does nothing, as with level 3
            // below.
            mHandler.sendEmptyMessage(cfg.getLevel1())

            // This is a blocking network call, so it has to stay off the UI thread. The field is
            // set before the ready message is posted, and the Handler queue then gives the UI
            // thread a view that already holds the new value.
            // A failed fetch leaves the earlier list in place, since that load's ready message may
            // still be queued and applyNotiStatus reads the field.
            val fetched = ProductApi.instance.fetchMobileNotiUsedList(cLogic.memberNoOrDefault)
            if (fetched != null) notiUsedList = fetched

            // Notify the UI thread that loading has finished
            mHandler.sendEmptyMessage(cfg.getLevel3())
            // A failed fetch still sends level 3 first, so handleMessage sees start, then end,
            // then either level 6 with the loading-error text or level 5.
            if (fetched == null) {
                val loadErrorMessage: Message = Message()
                loadErrorMessage.what = cfg.getLevel6()
                loadErrorMessage.obj = getString(R.string.message_error_loading)
                mHandler.sendMessage(loadErrorMessage)
            } else {
                // Level 5 makes handleMessage run applyNotiStatus on the list stored just above.
                mHandler.sendEmptyMessage(cfg.getLevel5())
            }
        }
        workerThread.start()
    }

    /**
     * Reads the advertising flag from FingerPush and then reloads the subscribed notice codes.
     */
    private fun fetchDeviceInfo() {
        // The callback only updates views and posts to mHandler; the list reload is started
        // through the handler rather than called directly.
        FingerPushManager.getInstance(this).getDeviceInfo(object : NetworkUtility.ObjectListener {
            override fun onComplete(code: String?, message: String?, data: JSONObject?) {
                AppUtils.logApiCallWithData("getDeviceInfo", code, message, data)
                // Any other code, like onError, stops here without posting level 4, so the
                // category list is not reloaded on that resume and the buttons keep their earlier
                // state.
                if (code == "200") {
                    // Kotlin's nullable equals gives false when data is null, so a missing body
                    // reads as advertising off; only the exact value "A" counts as on.
                    val isAdvertising = data?.getString(DeviceInfo.AD_ACTIVITY).equals("A")
                    noticeBinding.secondButton.isSelected = isAdvertising
                    applyAdvertiseUi(isAdvertising)
                    // Level 4 starts startLoadThread, so the category list is fetched only after
                    // the advertising state is set, and the updateSwitchColors call at the end of
                    // applyNotiStatus paints with that state.
                    mHandler.sendEmptyMessage(AppConfig.getLevel4())
                }
            }

            // Only logs; the advertising switch keeps whatever selection it had.
            override fun onError(code: String?, message: String?) {
                AppUtils.logApiCall("getDeviceInfo", code, message)
            }
        })
    }

    /**
     * Tells whether both the master toggle and advertising toggle are active.
     */
    private fun isNotiEnabled(): Boolean {
        // The master box holds the OS notification setting read in onResume, and secondButton's
        // selection holds the advertising flag; both must be on. Example: box checked but
        // advertising off gives false, so category clicks change nothing and switches draw in
        // their disabled form.
        if (noticeBinding.toggleBox.isChecked) {
            if (noticeBinding.secondButton.isSelected) {
                return true
            }
        }

        return false
    }

    /**
     * Swaps between on and off background resources based on the button selection state.
     */
    private fun setSwitchBackground(button: Button) {
        // Used only by the click listener after it has checked isNotiEnabled, so it never needs
        // the disabled on-drawable that updateSwitchColors uses.
        if (button.isSelected) {
            button.setBackgroundResource(R.drawable.btn_switch_on)
        } else {
            button.setBackgroundResource(R.drawable.btn_switch_off)
        }
    }

    /**
     * Selects the buttons of the notice codes the member has subscribed to.
     */
    private fun applyNotiStatus() {
        // Reached only from the level-5 message, which the load thread posts after storing a
        // non-null fetch, so notiUsedList is set by then.
        val list = notiUsedList!!.mobileNotiUsedList!!

        val cfg = AppConfig.accessor
        // The loop only ever sets buttons to selected; a button already on stays on even if a
        // later list omits its code. Each item is compared with the config getters in this order
        // and matches at most one branch.
        for (item in list) {
            if (cfg.getCategoryCode13Alt() == item.notiStatCode) {
                AppLog.INSTANCE.logInfo("setData()....." + getString(R.string.label_tenth) + "....." + item.notiStatCode)
                noticeBinding.tenthButton.isSelected = true
            } else if (cfg.getCategoryCode04() == item.notiStatCode) {
                AppLog.INSTANCE.logInfo("setData()....." + getString(R.string.label_fourth) + "....." + item.notiStatCode)
                noticeBinding.fourthButton.isSelected = true
            } else if (cfg.getCategoryCode19() == item.notiStatCode) {
                AppLog.INSTANCE.logInfo("setData()....." + getString(R.string.label_eleventh) + "....." + item.notiStatCode)
                noticeBinding.eleventhButton.isSelected = true
            } else if (cfg.getCategoryCode17() == item.notiStatCode) {
                AppLog.INSTANCE.logInfo("setData()....." + getString(R.string.label_eighth) + "....." + item.notiStatCode)
                noticeBinding.eighthButton.isSelected = true
            } else if (cfg.getCategoryCode03() == item.notiStatCode) {
                AppLog.INSTANCE.logInfo("setData()....." + getString(R.string.label_third) + "....." + item.notiStatCode)
                noticeBinding.thirdButton.isSelected = true
            } else if (cfg.getCategoryCode02() == item.notiStatCode) {
                AppLog.INSTANCE.logInfo("setData()....." + getString(R.string.label_first) + "....." + item.notiStatCode)
                noticeBinding.firstButton.isSelected = true
            } else if (cfg.getCategoryCode18() == item.notiStatCode) {
                AppLog.INSTANCE.logInfo("setData()....." + getString(R.string.label_ninth) + "....." + item.notiStatCode)
                noticeBinding.ninthButton.isSelected = true
            } else if (cfg.getCategoryCode11() == item.notiStatCode) {
                AppLog.INSTANCE.logInfo("setData()...." + getString(R.string.label_six) + "....." + item.notiStatCode)
                noticeBinding.sixthButton.isSelected = true
            } else if (cfg.getCategoryCode12() == item.notiStatCode) {
                AppLog.INSTANCE.logInfo("setData()....." + getString(R.string.label_seventh) + "....." + item.notiStatCode)
                noticeBinding.seventhButton.isSelected = true
            } else if (cfg.getCategoryCode10() == item.notiStatCode) {
                AppLog.INSTANCE.logInfo("setData()....." + getString(R.string.label_fifth) + "....." + item.notiStatCode)
                noticeBinding.fifthButton.isSelected = true
            } else if (cfg.getCategoryCode07() == item.notiStatCode) {
                // Code 07 is recognised but has no button, so it is only logged.
                AppLog.INSTANCE.logInfo("상세 코드 : 07 / 상세 코드 명 : 공연 공지 알림 / 부가 설명 : 공연앱 공지, 이벤트 알림")
            } else {
                // Codes without a matching button are logged and otherwise ignored; a duplicate
                // code just selects the same button again.
                AppLog.INSTANCE.logInfo("\t\t\telse....." + item.notiStatCode)
            }
        }
        // Repaints after selecting, so selected buttons get the on or disabled-on drawable
        // according to the current master and advertising state.
        updateSwitchColors()
    }

    /**
     * Applies on/off color schemes to all menu buttons and labels based on the current state.
     */
    private fun updateSwitchColors() {
        // Each call repaints all ten category labels and switches; labelFour and labelThree are
        // painted by applyAdvertiseUi instead.
        AppLog.INSTANCE.logInfo("[UI] 내가 신청한 알림 with 배송 품질 설문지 알림 받기")
        // Enabled uses darker rgb(102,102,102) labels and btn_switch_on for selected buttons;
        // disabled uses lighter rgb(230,230,230) labels and btn_switch_on_disabled, while
        // unselected buttons get btn_switch_off in both cases.
        if (isNotiEnabled()) {
            noticeBinding.labelOne.setTextColor(Color.rgb(102, 102, 102))
            noticeBinding.labelTwelve.setTextColor(Color.rgb(102, 102, 102))
            noticeBinding.labelSix.setTextColor(Color.rgb(102, 102, 102))
            noticeBinding.labelThirteen.setTextColor(Color.rgb(102, 102, 102))
            noticeBinding.labelTen.setTextColor(Color.rgb(102, 102, 102))
            noticeBinding.labelEleven.setTextColor(Color.rgb(102, 102, 102))
            noticeBinding.labelEight.setTextColor(Color.rgb(102, 102, 102))
            noticeBinding.labelNine.setTextColor(Color.rgb(102, 102, 102))
            noticeBinding.labelSeven.setTextColor(Color.rgb(102, 102, 102))
            noticeBinding.labelFive.setTextColor(Color.rgb(102, 102, 102))

            // Only the background follows the selection; the selection itself is untouched, so
            // turning the master state back on restores the same pattern.
            if (noticeBinding.tenthButton.isSelected) {
                noticeBinding.tenthButton.setBackgroundResource(R.drawable.btn_switch_on)
            } else {
                noticeBinding.tenthButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.fourthButton.isSelected) {
                noticeBinding.fourthButton.setBackgroundResource(R.drawable.btn_switch_on)
            } else {
                noticeBinding.fourthButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.eleventhButton.isSelected) {
                noticeBinding.eleventhButton.setBackgroundResource(R.drawable.btn_switch_on)
            } else {
                noticeBinding.eleventhButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.firstButton.isSelected) {
                noticeBinding.firstButton.setBackgroundResource(R.drawable.btn_switch_on)
            } else {
                noticeBinding.firstButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.eighthButton.isSelected) {
                noticeBinding.eighthButton.setBackgroundResource(R.drawable.btn_switch_on)
            } else {
                noticeBinding.eighthButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.ninthButton.isSelected) {
                noticeBinding.ninthButton.setBackgroundResource(R.drawable.btn_switch_on)
            } else {
                noticeBinding.ninthButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.sixthButton.isSelected) {
                noticeBinding.sixthButton.setBackgroundResource(R.drawable.btn_switch_on)
            } else {
                noticeBinding.sixthButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.seventhButton.isSelected) {
                noticeBinding.seventhButton.setBackgroundResource(R.drawable.btn_switch_on)
            } else {
                noticeBinding.seventhButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.fifthButton.isSelected) {
                noticeBinding.fifthButton.setBackgroundResource(R.drawable.btn_switch_on)
            } else {
                noticeBinding.fifthButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.thirdButton.isSelected) {
                noticeBinding.thirdButton.setBackgroundResource(R.drawable.btn_switch_on)
            } else {
                noticeBinding.thirdButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
        } else {
            noticeBinding.labelOne.setTextColor(Color.rgb(230, 230, 230))
            noticeBinding.labelTwelve.setTextColor(Color.rgb(230, 230, 230))
            noticeBinding.labelSix.setTextColor(Color.rgb(230, 230, 230))
            noticeBinding.labelThirteen.setTextColor(Color.rgb(230, 230, 230))
            noticeBinding.labelTen.setTextColor(Color.rgb(230, 230, 230))
            noticeBinding.labelEleven.setTextColor(Color.rgb(230, 230, 230))
            noticeBinding.labelEight.setTextColor(Color.rgb(230, 230, 230))
            noticeBinding.labelNine.setTextColor(Color.rgb(230, 230, 230))
            noticeBinding.labelSeven.setTextColor(Color.rgb(230, 230, 230))
            noticeBinding.labelFive.setTextColor(Color.rgb(230, 230, 230))

            // In the disabled state a selected button keeps its selection and shows the
            // disabled-on look, so the member still sees which codes are selected.
            if (noticeBinding.tenthButton.isSelected) {
                noticeBinding.tenthButton.setBackgroundResource(R.drawable.btn_switch_on_disabled)
            } else {
                noticeBinding.tenthButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.fourthButton.isSelected) {
                noticeBinding.fourthButton.setBackgroundResource(R.drawable.btn_switch_on_disabled)
            } else {
                noticeBinding.fourthButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.eleventhButton.isSelected) {
                noticeBinding.eleventhButton.setBackgroundResource(R.drawable.btn_switch_on_disabled)
            } else {
                noticeBinding.eleventhButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.firstButton.isSelected) {
                noticeBinding.firstButton.setBackgroundResource(R.drawable.btn_switch_on_disabled)
            } else {
                noticeBinding.firstButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.eighthButton.isSelected) {
                noticeBinding.eighthButton.setBackgroundResource(R.drawable.btn_switch_on_disabled)
            } else {
                noticeBinding.eighthButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.ninthButton.isSelected) {
                noticeBinding.ninthButton.setBackgroundResource(R.drawable.btn_switch_on_disabled)
            } else {
                noticeBinding.ninthButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.sixthButton.isSelected) {
                noticeBinding.sixthButton.setBackgroundResource(R.drawable.btn_switch_on_disabled)
            } else {
                noticeBinding.sixthButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.seventhButton.isSelected) {
                noticeBinding.seventhButton.setBackgroundResource(R.drawable.btn_switch_on_disabled)
            } else {
                noticeBinding.seventhButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.fifthButton.isSelected) {
                noticeBinding.fifthButton.setBackgroundResource(R.drawable.btn_switch_on_disabled)
            } else {
                noticeBinding.fifthButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
            if (noticeBinding.thirdButton.isSelected) {
                noticeBinding.thirdButton.setBackgroundResource(R.drawable.btn_switch_on_disabled)
            } else {
                noticeBinding.thirdButton.setBackgroundResource(R.drawable.btn_switch_off)
            }
        }
    }

    /**
     * Registers click listeners for the panel, the advertising toggle, and all individual buttons.
     */
    private fun bindClickListeners() {
        // The panel and secondButton go to onClick, while the ten category buttons share
        // myOnClickListener.
        bindPanelAndAdvertise()

        // Attach the shared handler to each individual notification button
        noticeBinding.firstButton.setOnClickListener(myOnClickListener)
        noticeBinding.tenthButton.setOnClickListener(myOnClickListener)
        noticeBinding.fourthButton.setOnClickListener(myOnClickListener)
        noticeBinding.eleventhButton.setOnClickListener(myOnClickListener)
        noticeBinding.eighthButton.setOnClickListener(myOnClickListener)
        noticeBinding.ninthButton.setOnClickListener(myOnClickListener)
        noticeBinding.sixthButton.setOnClickListener(myOnClickListener)
        noticeBinding.seventhButton.setOnClickListener(myOnClickListener)
        noticeBinding.fifthButton.setOnClickListener(myOnClickListener)
        noticeBinding.thirdButton.setOnClickListener(myOnClickListener)
    }

    // The panel and the advertising toggle are handled in onClick
    private fun bindPanelAndAdvertise() {
        // Both views are told apart by id in onClick.
        noticeBinding.panel.setOnClickListener(this)
        noticeBinding.secondButton.setOnClickListener(this)
    }

    /**
     * Updates the UI toggle state for the marketing opt-in switch.
     */
    private fun applyAdvertiseUi(isEnabled: Boolean) {
        // Called after the device-info read and after a completed toggle in onClick; it does not
        // repaint the category switches, which is why onClick follows it with updateSwitchColors.
        AppLog.INSTANCE.logInfo("[UI] 마케팅(광고성) 알림 받기 $isEnabled")

        // These two labels always get the enabled colour, whatever isEnabled is.
        noticeBinding.labelFour.setTextColor(Color.rgb(102, 102, 102))
        noticeBinding.labelThree.setTextColor(Color.rgb(102, 102, 102))

        // The selection matters beyond looks: isNotiEnabled reads it, so the next
        // updateSwitchColors and category clicks follow the new advertising state.
        noticeBinding.secondButton.isSelected = isEnabled

        if (isEnabled) {
            noticeBinding.secondButton.setBackgroundResource(R.drawable.btn_switch_on)
        } else {
            noticeBinding.secondButton.setBackgroundResource(R.drawable.btn_switch_off)
        }
    }

    /**
     * Subscribes or unsubscribes the notice code on a worker thread and reports the result message.
     */
    private fun sendNotiChange(noticeCode: String, isEnabled: Boolean) {
        // Keeps the blocking ProductApi call off the calling thread; each click starts its own
        // thread, so results of quick successive clicks arrive in the order the calls finish.
        val workerThread: Thread = Thread({
            var msgReturn: DataCommonType.MsgReturn? = null
            // isEnabled is the button's selection after the click flipped it, so true subscribes
            // the code and false unsubscribes it.
            if (isEnabled) msgReturn =
                ProductApi.instance.setNotiUsed(cLogic.memberNoOrDefault, noticeCode)
            else msgReturn =
                ProductApi.instance.unsetNotiUsed(cLogic.memberNoOrDefault, noticeCode)
            // Success and failure both reach mHandler as a level-6 message. On success the server's
            // message is shown in the snackbar, and switch colours are refreshed either way.
            if (msgReturn == null) {
                // A null result means the call returned nothing usable; the generic loading-error
                // text is shown.
                val loadErrorMessage: Message = Message()
                loadErrorMessage.what = AppConfig.getLevel6()
                loadErrorMessage.obj = getString(R.string.message_error_loading)
                mHandler.sendMessage(loadErrorMessage)
            } else {
                // The button's flipped selection is kept whichever message arrives; handleMessage
                // only shows the text and repaints colours.
                val resultMessage: Message = Message()
                resultMessage.what = AppConfig.getLevel6()
                resultMessage.obj = msgReturn.message
                mHandler.sendMessage(resultMessage)
            }
        })
        workerThread.start()
    }

    /**
     * Routes each notification toggle button to the correct notice type code when clicked.
     */
    private val myOnClickListener: View.OnClickListener = View.OnClickListener { v: View ->
        val netHelper = LoginManager(this)

        // Checked first so that without a connection the click neither flips the button nor sends
        // a request.
        if (!netHelper.ensureNetwork(this, null, null)) return@OnClickListener

        // The selection flips only while isNotiEnabled is true; otherwise the branch below logs
        // the unchanged state and sends nothing.
        if (isNotiEnabled()) {
            v.setSelected(!v.isSelected())
            setSwitchBackground(v as Button)
        }

        // Each id is paired with the same category code per label as in applyNotiStatus, so a code
        // read from the server and a code sent on click belong to the same switch.
        val cfg = AppConfig.accessor
        when (v.getId()) {
            // Example: with master and advertising both on, tapping an unselected keypadButtonOne
            // selects it and calls sendNotiChange with getCategoryCode02() and true.
            R.id.keypadButtonOne -> {
                AppLog.INSTANCE.logInfo("[클릭] - " + getString(R.string.label_first) + " : " + v.isSelected())
                if (isNotiEnabled()) sendNotiChange(cfg.getCategoryCode02(), v.isSelected())
            }

            R.id.keypadButtonThree -> {
                AppLog.INSTANCE.logInfo("[클릭] - " + getString(R.string.label_third) + " : " + v.isSelected())
                if (isNotiEnabled()) sendNotiChange(cfg.getCategoryCode03(), v.isSelected())
            }

            R.id.keypadButtonFour -> {
                AppLog.INSTANCE.logInfo("[클릭] - " + getString(R.string.label_fourth) + " : " + v.isSelected())
                if (isNotiEnabled()) sendNotiChange(cfg.getCategoryCode04(), v.isSelected())
            }

            R.id.keypadButtonFive -> {
                AppLog.INSTANCE.logInfo("[클릭] - " + getString(R.string.label_fifth) + " : " + v.isSelected())
                if (isNotiEnabled()) sendNotiChange(cfg.getCategoryCode10(), v.isSelected())
            }

            R.id.keypadButtonSix -> {
                AppLog.INSTANCE.logInfo("[클릭] - " + getString(R.string.label_six) + " : " + v.isSelected())
                if (isNotiEnabled()) sendNotiChange(cfg.getCategoryCode11(), v.isSelected())
            }

            R.id.keypadButtonSeven -> {
                AppLog.INSTANCE.logInfo("[클릭] - " + getString(R.string.label_seventh) + " : " + v.isSelected())
                if (isNotiEnabled()) sendNotiChange(cfg.getCategoryCode12(), v.isSelected())
            }

            R.id.keypadButtonEight -> {
                AppLog.INSTANCE.logInfo("[클릭] - " + getString(R.string.label_eighth) + " : " + v.isSelected())
                if (isNotiEnabled()) sendNotiChange(cfg.getCategoryCode17(), v.isSelected())
            }

            R.id.keypadButtonNine -> {
                AppLog.INSTANCE.logInfo("[클릭] - " + getString(R.string.label_ninth) + " : " + v.isSelected())
                if (isNotiEnabled()) sendNotiChange(cfg.getCategoryCode18(), v.isSelected())
            }

            R.id.keypadButtonTen -> {
                AppLog.INSTANCE.logInfo("[클릭] - " + getString(R.string.label_tenth) + " : " + v.isSelected())
                if (isNotiEnabled()) sendNotiChange(cfg.getCategoryCode13Alt(), v.isSelected())
            }

            R.id.keypadButtonEleven -> {
                AppLog.INSTANCE.logInfo("[클릭] - " + getString(R.string.label_eleventh) + " : " + v.isSelected())
                if (isNotiEnabled()) sendNotiChange(cfg.getCategoryCode19(), v.isSelected())
            }

            else -> {}
        }
    }

    /**
     * Activity lifecycle entry point.
     * Restores the logged-in flag from the last save, binds the back button and sets up click handling.
     */
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        AppLog.INSTANCE.logStartBanner()

        ActivityNav.overrideEnterTransition(this)

        // Paint the status bar with the given color
        AppUtils.setStatusBarColor(this, R.color.colorPrimaryDark)

        // Inflate the layout using ViewBinding
        this.noticeBinding = KeypadBinding.inflate(getLayoutInflater())
        // The binding must be the content view before the footer and buttons below are wired.
        setContentView(this.noticeBinding.getRoot())

        // Created before the handler and listeners, so worker threads started later can read
        // memberNoOrDefault.
        cLogic = LoginManager(this)

        // Only the login flag is restored here; memberNo comes back in onRestoreInstanceState,
        // which the framework calls after onStart.
        if (savedState != null) {
            LoginManager.isLoggedIn = (
                savedState.getBoolean(
                    AppConfig.getLoginCheckKey(),
                    false
                )
            )
        }

        // Obtain a Handler tied to this Activity for request results
        mHandler = WeakHandler(this)

        // Prepare click listener inside the header bar for the back button
        this.noticeBinding.footer.backButton.setOnClickListener({ v ->
            val activity: Activity = this // Reference to the current Activity
            // Finishing and then applying the exit transition; onKeyDown routes the hardware back
            // key here as well.
            activity.finish()
            ActivityNav.overrideExitTransition(activity)
        })

        this.noticeBinding.footer.titleText.setText(R.string.label_title2)
        // Loads the bundled font resource used for the bold title.
        val tf = ResourcesCompat.getFont(this, R.font.bmyeongjo)
        this.noticeBinding.footer.titleText.setTypeface(tf, Typeface.BOLD)

        // Attach click handlers on the relevant notification toggles
        bindClickListeners()
    }

    /**
     * Hardware key handler that routes the back key to the on-screen back button.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key so the default handling does not also run; other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Relay the back key press to the header bar back button
            this.noticeBinding.footer.backButton.performClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Called when another activity takes focus. Marks the window as SECURE to prevent screenshots or recordings.
     */
    protected override fun onPause() {
        // Paired with onResume, which clears the flag, so the window is secure only between a
        // pause and the next resume.
        super.onPause()

        // Lock screen content so it cannot be captured while backgrounded
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    /**
     * Relays permission callback results to the PermissionManager.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The superclass is called first, then PermissionManager receives the same arguments
        // unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forward permission results to the manager
        PermissionManager.getInstance(this).onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    /**
     * Called when the activity is reinitialized. Restores cached authentication information.
     */
    protected override fun onRestoreInstanceState(savedState: Bundle) {
        // Writes LoginManager's static fields, so the restored member number and flag apply to
        // every user of LoginManager, not only this screen.
        super.onRestoreInstanceState(savedState)

        // Restore cached authentication information
        LoginManager.memberNo = savedState.getString(AppConfig.getMemberNoKey())
        LoginManager.isLoggedIn = savedState.getBoolean(AppConfig.getLoginCheckKey(), false)
    }

    /**
     * Called when the activity returns to the foreground. Re-validates connectivity, lifts the SECURE window flag, and reloads advertiser settings.
     */
    override fun onResume() {
        super.onResume()

        val netHelper: LoginManager = LoginManager(this)

        // The returned flag is not checked, so the steps below run even without a connection.
        netHelper.ensureNetwork(this, null, null)

        // Allow screenshots again once the screen is active
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // Reread on every resume because the member may have changed the OS setting, for example
        // in the settings screen opened from the panel.
        noticeBinding.toggleBox.setChecked(AppUtils.isNotificationEnabled(this))
        // Starts the chain fetchDeviceInfo, level 4, startLoadThread, level 5, applyNotiStatus, so
        // each resume reloads both the advertising flag and the category list.
        fetchDeviceInfo()
    }

    /**
     * Called when the activity may be stopped. Stores authentication information.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Save authentication information into the bundle
        outState.putString(AppConfig.getMemberNoKey(), LoginManager.memberNo)
        // Keys match those read back in onCreate and onRestoreInstanceState.
        outState.putBoolean(
            AppConfig.getLoginCheckKey(),
            LoginManager.isLoggedIn
        )
    }

    /**
     * MessageListener implementation.
     * Reacts to asynchronous events sent through this Activity's Handler.
     */
    override fun handleMessage(msg: Message?) {
        // A null message gives a null id, which matches no branch and is ignored.
        val msgId = msg?.what

        // When loading begins
        val cfg = AppConfig.accessor
        // Level 1 and level 3 mark the start and end of loading; their branches are empty.
        if (msgId != null && msgId == cfg.getLevel1()) {
        } else if (msgId != null && msgId == cfg.getLevel3()) {
            // When loading ends
        } else if (msgId != null && msgId == cfg.getLevel4()) {
            // Reached after a successful device-info read, so the category list loads with the
            // advertising switch already set.
            startLoadThread()
        } else if (msgId != null && msgId == cfg.getLevel5()) {
            applyNotiStatus()
        } else if (msgId != null && msgId == cfg.getLevel6()) {
            // obj carries the text to show: either the loading-error string or the server message
            // from sendNotiChange.
            MessageBar.make(
                noticeBinding.root,
                msg?.obj as kotlin.String,
                null
            ).show()
            // Repaints the category switches after each change result or load error.
            updateSwitchColors()
        }
    }

    /**
     * OnClickListener callback.
     * Handles tap events for interactive views.
     */
    override fun onClick(v: View?) {
        val netHelper: LoginManager = LoginManager(this)

        // Without a connection neither the advertising toggle nor the panel action runs.
        if (!netHelper.ensureNetwork(this, null, null)) return

        when (v?.getId()) {
            R.id.keypadButtonTwo -> {

                // The target state is the opposite of the current selection; the selection itself
                // changes only in onComplete through applyAdvertiseUi.
                val isEnabled: Boolean = !noticeBinding.secondButton.isSelected()

                // Dismissed in both onComplete and onError, so the dialog closes whichever
                // callback fires.
                showProgressDialog()

                // Called before the FingerPush request and regardless of its outcome.
                AppUtils.updateSubscription(isEnabled)

                // Drive the FingerPush marketing opt-in
                AppLog.INSTANCE.logDebug("FingerPush 마케팅 푸시 " + isEnabled)
                FingerPushManager.getInstance(this)
                    .setAdvertisePushEnable(isEnabled, object : NetworkUtility.ObjectListener {
                        // Applies the new state whatever the response code, then repaints the
                        // category switches because isNotiEnabled now reads the new advertising
                        // selection.
                        override fun onComplete(code: String?, message: String?, data: JSONObject?) {
                            AppUtils.logApiCallWithData(
                                "setAdvertisePushEnable",
                                code,
                                message,
                                data
                            )
                            MessageBar.make(
                                noticeBinding.root,
                                cLogic.buildMarketingMessage(this@ActNoti, isEnabled),
                                null
                            ).show()
                            dismissProgressDialog()
                            applyAdvertiseUi(isEnabled)
                            updateSwitchColors()
                        }

                        // On error the switch keeps its previous selection and no message is
                        // shown.
                        override fun onError(code: String?, message: String?) {
                            AppUtils.logApiCall("setAdvertisePushEnable", code, message)
                            dismissProgressDialog()
                        }
                    })
            }

            // The first lambda opens the system notification settings, the second does nothing,
            // and isNotiEnabled is passed as the last argument. When the member comes back,
            // onResume rereads the master box.
            R.id.keypadPanel -> {
                val helper = PermissionRequester.instance

                helper.request(
                    this,
                    { AppUtils.openNotificationSettings(this@ActNoti) },
                    {},
                    isNotiEnabled()
                )
            }

            else -> {}
        }
    }
}
