/*
 * Shows an activity with an expandable list of voice guide categories and their entries, loaded
 * through VoiceGuideManager, under a header row and a top bar with close, TTS and voice widget
 * buttons. onCreate inflates the binding, creates the handler, wires the buttons, briefly disables
 * the widget buttons, then starts loading; setupExpandableList runs on the UI thread only once the
 * manager reports its data loaded. A tapped entry sends a fixed javascript broadcast for its group
 * and then opens either voice recognition built from the entry's link or the main screen with that
 * link. A scroll listener copies the header's title into the top bar and shows a divider once the
 * header has scrolled away.
 */
package com.quavolio.commerce

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.TextView
import android.widget.Toast
import com.quavolio.commerce.cardView.VoiceRecognitionWidgetLayout
import app.databinding.VoiceSearchListBinding
import android.view.WindowManager
import app.util.AppLog
import app.ui.GuideExpandableAdapter
import app.ui.SafeHandler
import app.ui.VoiceGuideManager
import api.client.JsBridge

class ActVoiceGuideList : TtsTopBarActivity() {

    private val voiceGuideManager = VoiceGuideManager.Companion.getInstance(this)
    private lateinit var voiceBinding: VoiceSearchListBinding

    lateinit var tvTitle: TextView
    lateinit var mListView: ExpandableListView

    private var isVisible = true

    /**
     * Blocks the three voice widget buttons for 1000 ms after the screen opens. It reads
     * voiceRecognitionWidgetLayout, so it must run after bindViews has assigned it.
     */
    fun disableVoiceButtonsTemporarily() {
        voiceRecognitionWidgetLayout.btnMicVoiceWidget.isClickable = false
        voiceRecognitionWidgetLayout.btnInfoVoiceWidget.isClickable = false
        voiceRecognitionWidgetLayout.btnKeyboardVoiceWidget.isClickable = false

        handler.postDelayed({
            voiceRecognitionWidgetLayout.btnMicVoiceWidget.isClickable  = true
            voiceRecognitionWidgetLayout.btnInfoVoiceWidget.isClickable  = true
            voiceRecognitionWidgetLayout.btnKeyboardVoiceWidget.isClickable  = true
        }, 1000)
    }

    /**
     * Returns the flat list row of a group's header, counting the list header at row 0 and each
     * earlier group as its children plus its own row. Example: groupPosition 2 with earlier groups
     * of 3 and 4 children gives 4 + 5 = 9, returned as 10. Group 0 gives 0, returned as 1. Every
     * child is counted because groups are re-expanded whenever they collapse.
     */
    private fun computeScrollPosition(adapter: GuideExpandableAdapter, groupPosition: Int): Int {
        var position = 0
        val groupCount = groupPosition
        if (groupCount > 0) {
            for (i in 0 until groupPosition) {
                val childCount = adapter.getChildrenCount(i)
                position += childCount + 1
                AppLog.INSTANCE.logInfo("qq postion size:$position")
            }
        }
        if (position == 0) {
            return 1
        }
        return position + 1
    }

    /**
     * Runs as the collapse listener and expands the group again at once, so groups stay open and
     * the row count in computeScrollPosition holds.
     */
    private fun expandCollapsedGroup(adapter: GuideExpandableAdapter, listener: ActVoiceGuideList, groupPosition: Int) {
        AppLog.INSTANCE.logInfo("expandable setOnGroupCollapseListener Collapse = $groupPosition childSizecnt:${adapter.getVisibleChildCount()}")
        mListView.expandGroup(groupPosition)
    }

    private fun logGroupExpanded(groupPosition: Int) {
        AppLog.INSTANCE.logInfo("expandable setOnGroupExpandListener Collapse = $groupPosition ")
    }

    /**
     * Acts only for groups 0 to 2, sending each group its own fixed mcode broadcast before opening
     * the entry. An entry with Code "001" starts voice recognition from its link. Any other entry
     * opens the main screen. Every path returns false.
     */
    private fun onVoiceGuideChildClick(listener: ActVoiceGuideList, parent: ExpandableListView?,
                                       view: View?, groupPosition: Int, childPosition: Int,
                                       id: Long): Boolean {
        val groupCnt = 3
        if (groupPosition < groupCnt) {
            when (groupPosition) {
                0 -> JsBridge.companion.sendJavascriptBroadcast(listener, "javascript:setMcode(\"1203_001\")")
                1 -> JsBridge.companion.sendJavascriptBroadcast(listener, "javascript:setMcode(\"1203_002\")")
                2 -> JsBridge.companion.sendJavascriptBroadcast(listener, "javascript:setMcode(\"1203_003\")")
            }
            val category=  voiceGuideManager.categoryNames[groupPosition]
            val child=  voiceGuideManager.guideLists[groupPosition][childPosition]
            if (child.Code.equals("001")) {
                var text = child.Text
                // A null Link gives a null uri and null queryParams, which ends in the error toast
                // and return below.
                val uri = child.Link?.let { Uri.parse(it) }
                val queryParamNames = uri?.queryParameterNames
                var searchDomain: String?

                var queryParams = queryParamNames?.toTypedArray()
                if(queryParams == null || child.Link == null){
                    runOnUiThread {
                        Toast.makeText(listener, "응답 데이터에 오류가 있습니다.", Toast.LENGTH_SHORT).show()
                    }
                    return false
                }
                for(param in queryParams){
                    if(param.equals("domain") && uri != null){
                        searchDomain = uri.getQueryParameter("domain")
                    }
                    // The query parameter replaces the spoken text only when it has at least 2
                    // characters. For example, "ab" replaces child.Text, while "a" or a missing
                    // value keeps it.
                    if(param.equals("query")) {
                        var querySearchName = uri?.getQueryParameter("query")
                        if(querySearchName == null || querySearchName.count() < 2){
                        }else {
                            text = querySearchName

                        }
                    }
                }

                VoiceNavigator.startVoiceRecognitionWithParams(listener, AppConfig.getBaseUrl(), text, child.Link)
            } else {
                var text = voiceGuideManager.getVoiceText(child.MenuCode)
                val url =  child.Link

                // When an entry with LoginCheckYN "Y" is tapped while logged out, the fixed login
                // page opens with the login TTS message instead of the entry's link.
                if( child.LoginCheckYN == "Y" && !LoginManager.isLoggedIn) {
                    text = VoiceNavigator.getTtsMessage("TTS_TEXT_LOGIN_NEED")
                    var urlV = "https://m.shop.example/Momo/Templates/FTLogin.aspx" // default login url
                    VoiceNavigator.startMainWithLink(listener,  urlV , text)
                } else {
                    VoiceNavigator.startMainWithLink(listener,  url , text)
                }
            }
        }
        return false
    }

    /**
     * Flips the adapter's folded flag for the tapped group. If the flag was true before the click,
     * it scrolls so the group header reaches the top of the list over 100 ms. Returning false lets
     * the list run its own expand or collapse, which the collapse listener then undoes.
     */
    private fun onGroupClick(listener: ActVoiceGuideList, adapter: GuideExpandableAdapter, parent: ExpandableListView?,
                             v: View?, groupPosition: Int, id: Long): Boolean {
        val docTitle = voiceGuideManager.categoryNames!![groupPosition]
        val isCollapsed = adapter.getGroupFolded()[groupPosition]
        adapter.getGroupFolded()[groupPosition] = !isCollapsed

        if (isCollapsed) {
            val position = computeScrollPosition(adapter, groupPosition)
            AppLog.INSTANCE.logInfo("qq position:$position")
            mListView.smoothScrollToPositionFromTop(position, 0,100)
        }

        return false
    }

    /**
     * Ignores taps while the button is unclickable and re-enables it after 500 ms. It then
     * finishes the activity with the push-down animation.
     */
    private fun onCloseClick(listener: ActVoiceGuideList, view: View?) {
        if (!listener.btnTopClose.isClickable) {
            return
        }
        listener.btnTopClose.isClickable = false
        listener.handler.postDelayed({
            listener.btnTopClose.isClickable = true
        }, 500)
        listener.finish()
        listener.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out)
    }

    /**
     * Debounces the mic button for 500 ms and starts voice recognition, leaving this screen open.
     */
    private fun onMicClick(layout: VoiceRecognitionWidgetLayout, listener: ActVoiceGuideList, view: View?) {
        if (!layout.btnMicVoiceWidget.isClickable) {
            return
        }
        layout.btnMicVoiceWidget.isClickable = false
        listener.handler.postDelayed({
            layout.btnMicVoiceWidget.isClickable = true
        }, 500)
        VoiceNavigator.startVoiceRecognition(listener)
    }

    /**
     * Debounces the info button for 500 ms and closes this screen with the push-down animation.
     */
    private fun onInfoClick(layout: VoiceRecognitionWidgetLayout, listener: ActVoiceGuideList, view: View?) {
        if (!layout.btnInfoVoiceWidget.isClickable) {
            return
        }
        layout.btnInfoVoiceWidget.isClickable = false
        listener.handler.postDelayed({
            layout.btnInfoVoiceWidget.isClickable = true
        }, 500)
        listener.finish()
        listener.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out)
    }

    /**
     * Debounces the keyboard button for 500 ms, closes this screen, then opens the text entry
     * screen for voice search.
     */
    private fun onKeyboardClick(layout: VoiceRecognitionWidgetLayout, listener: ActVoiceGuideList, view: View?) {
        if (!layout.btnKeyboardVoiceWidget.isClickable) {
            return
        }
        layout.btnKeyboardVoiceWidget.isClickable = false
        listener.handler.postDelayed({
            layout.btnKeyboardVoiceWidget.isClickable = true
        }, 500)
        listener.finish()
        listener.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out)
        VoiceNavigator.startVoiceRecogEditText(listener)
    }

    /**
     * Must run after onCreate has set the binding, since mListView and tvTitle are assigned here
     * before setupExpandableList reads them. The load callback moves to the UI thread and builds
     * the list only if isDataLoaded() is true. Otherwise it shows an error toast and the list
     * stays empty.
     */
    fun initListAndTitle() {

        mListView = voiceBinding.listView
        tvTitle = findViewById<TextView>(R.id.tv_title)!!

        VoiceGuideManager.Companion.getInstance(ShopApplication.getInstance()).loadVoiceHistory(object : VoiceGuideManager.HistoryLoadListener {
            override fun onLoaded() {
                runOnUiThread {
                    var loadSuccessed = VoiceGuideManager.Companion.getInstance(this@ActVoiceGuideList).isDataLoaded()
                    if (loadSuccessed != true) {
                        Toast.makeText(this@ActVoiceGuideList, "데이터에 오류가 있습니다. 잠시 후 다시 시도해주시기 바랍니다.", Toast.LENGTH_SHORT).show()
                    } else {
                        setupExpandableList()
                    }
                }

            }
        })

    }

    /**
     * Builds the adapter from the manager's category names and guide lists and adds a header view
     * that takes list row 0, the row computeScrollPosition counts. It then expands every group and
     * wires the click, collapse, expand and scroll listeners.
     */
    fun setupExpandableList() {

        var mExpandableAdapter = GuideExpandableAdapter(this, voiceGuideManager.categoryNames, voiceGuideManager.guideLists)

        val headerView = layoutInflater.inflate(R.layout.voice_card_header, mListView, false) as ViewGroup
        val headerTitle = headerView.findViewById<TextView>(R.id.tv_top_title)!!
        mListView.addHeaderView(headerView)
        mListView.setAdapter(mExpandableAdapter)

        val groupCount = voiceGuideManager.categoryNames.size

        // Expand all groups
        for (groupPosition in 0 until groupCount) {
            mListView.expandGroup(groupPosition)
        }

        val listener = this@ActVoiceGuideList
        mListView.setOnGroupClickListener { parent, v, groupPosition, id -> onGroupClick(listener, mExpandableAdapter, parent, v, groupPosition, id) }
        mListView.setOnChildClickListener { parent, v, groupPosition, childPosition, id -> onVoiceGuideChildClick(listener, parent, v, groupPosition, childPosition, id) }
        mListView.setOnGroupCollapseListener {  groupPosition ->
            expandCollapsedGroup(mExpandableAdapter, listener, groupPosition)
        }

        mListView.setOnGroupExpandListener {  groupPosition ->
            logGroupExpanded(groupPosition)
        }

        // titlePinned is never set to true here, so the top bar is cleared whenever the header is
        // back near the top.
        var titlePinned = false
        // Updated on each scroll state change from the list's first visible position.
        var lastFirstVisibleItem = 0
        // Top of the first visible row, kept from the last time one was laid out
        var firstChildTop = 0

        mListView.setOnScrollListener( object: AbsListView.OnScrollListener {
                override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                   var firstPosition = mListView.getFirstVisiblePosition()

                    // Child 0 is the first row on screen, which is the header view while
                    // firstPosition is 0.
                    if (mListView.getChildAt(0) != null) {
                       var headerView = mListView.getChildAt(0)
                        firstChildTop = headerView.getTop()
                    }
                    // Once the header row has scrolled off, or while it is still the first row once
                    // its top has moved more than 160 pixels above the list top, the top bar shows
                    // the header's title and the divider. This runs inside the list's layout, so
                    // each is set once and the title only when it changes (see setTitleText).
                    var adjustOffset =  - 160
                    // Example: with firstPosition 0, a header top of -200 shows the title, while
                    // -100 clears it. Any firstPosition above 0 shows it regardless of top.
                    if (firstPosition > 0 || firstChildTop < adjustOffset) {
                        setTitleText(headerTitle.text)
                        voiceBinding.divider.visibility = View.VISIBLE
                    } else if(!titlePinned)  {
                        setTitleText("")
                        voiceBinding.divider.visibility = View.GONE
                    }
                }

                // On each scroll state change the title and divider follow only whether the first
                // visible position is past the header, without the 160-pixel threshold, and
                // tvTitle is set directly.
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

                    if (mListView.getChildAt(0) != null) {
                        var headerView = mListView.getChildAt(0)
                        firstChildTop = headerView.getTop()
                    }
                    var firstPosition = mListView.getFirstVisiblePosition()
                    if (firstPosition > 0) {
                        tvTitle.text = headerTitle.text
                        voiceBinding.divider.visibility = View.VISIBLE
                    } else {
                        tvTitle.text = ""
                        voiceBinding.divider.visibility = View.GONE
                    }

                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        AppLog.INSTANCE.logDebug("scrolling stopped...")
                    }

                    // Records the current first visible position in lastFirstVisibleItem for the
                    // next state change.
                    if (view.getId() == mListView.getId()) {
                        val firstVisibleItem = mListView.getFirstVisiblePosition()
                        val previousFirstVisibleItem = lastFirstVisibleItem
                        lastFirstVisibleItem = firstVisibleItem
                    }

                }
            })
    }

    /**
     * Setting even the same text lays the wrap_content title out again, and the whole screen with
     * it, the list included, whose layout calls onScroll again: the text is set only when it changes.
     */
    private fun setTitleText(text: CharSequence) {
        if (tvTitle.text.toString() != text.toString()) tvTitle.text = text
    }

    /**
     * After the default back handling, the close button's click handler also runs its debounce,
     * finish and push-down animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        btnTopClose.performClick()
    }

    /**
     * Must run after setContentView, because it looks up the inherited top bar views and the
     * widget layout before attaching click handlers to them.
     */
    fun bindViews(){
        // Applies the blurred background to the voice_list_blur view.
        applyBlurBackground(R.id.voice_list_blur)

        // Top buttons
        btnTopBarTTS = findViewById(R.id.btnTTS)
        btnTopClose = findViewById(R.id.btnClose)
        imgTopBarTTSSpeaker = findViewById(R.id.imgTTSSpeaker)
        imgTopBarIcon = findViewById(R.id.imgClose)

        voiceRecognitionWidgetLayout = voiceBinding.voiceLayout

        bindTtsClickListener()
        var listener = this@ActVoiceGuideList

        // Close button
        btnTopClose.setOnClickListener {
            onCloseClick(listener, it)
        }

        val layout = voiceRecognitionWidgetLayout
        layout.btnMicVoiceWidget.setOnClickListener {
            onMicClick(layout, listener, it)
        }

        layout.btnInfoVoiceWidget.setOnClickListener {
            onInfoClick(layout, listener, it)
        }

        layout.btnKeyboardVoiceWidget.setOnClickListener {
            onKeyboardClick(layout, listener, it)
        }
    }

    /**
     * The order matters: the binding and handler must exist before bindViews, and bindViews must
     * run before disableVoiceButtonsTemporarily and initListAndTitle use the views it assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.INSTANCE.logStartBanner()

        voiceBinding = VoiceSearchListBinding.inflate(layoutInflater)
        setContentView(voiceBinding.rootView)

        handler = SafeHandler()

         bindViews()

        disableVoiceButtonsTemporarily();
        initListAndTitle()
    }

    override fun onPause() {
        super.onPause()
        isVisible = false
    }

    /**
     * Refreshes the TTS speaker icon on every return to the screen and keeps the display on while
     * it is shown.
     */
    override fun onResume() {
        super.onResume()
        isVisible = true
        refreshTtsIcon()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
