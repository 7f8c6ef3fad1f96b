/*
 * Shows the list for a search text passed in by intent. loadResults reads the extras, clears the
 * list and sends one of two Retrofit search calls, picked by whether the link has a domain. The
 * callback moves to the UI thread, where the progress dialog is dismissed and either the adapter
 * is filled and the count spoken, or the empty label is shown. onNewIntent reruns loadResults, so
 * a new search replaces the list on the same screen.
 */
package com.quavolio.commerce

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.quavolio.commerce.cardView.VoiceRecognitionWidgetLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppLog
import app.voice.SearchResultAdapter
import app.voice.TtsEngine
import com.quavolio.commerce.data.DataSearchList
import com.quavolio.commerce.data.IrequestDataApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Voice search results, started by TtsTopBarActivity.startVoiceSearchResult with the extras
 * "searchText" (what to search for) and "link" (a guide link; its "domain" parameter, if any,
 * narrows the search). The server's list (Search/List) is shown through SearchResultAdapter.
 */
class ActVoiceSearchResult : TtsTopBarActivity() {

    private lateinit var adapter: SearchResultAdapter
    private lateinit var tvSearchText: TextView
    private lateinit var tvEmptyResult: TextView
    /** The text of the search shown, spoken with the result. */
    private var searchText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.INSTANCE.logStartBanner()
        setContentView(R.layout.voice_search_result_activity)

        applyBlurBackground(R.id.rootLayout)
        btnTopBarTTS = findViewById<Button>(R.id.btnTTS)!!
        btnTopClose = findViewById<Button>(R.id.btnClose)!!
        imgTopBarTTSSpeaker = findViewById<ImageView>(R.id.imgTTSSpeaker)!!
        imgTopBarIcon = findViewById<ImageView>(R.id.imgClose)!!
        voiceRecognitionWidgetLayout = findViewById<VoiceRecognitionWidgetLayout>(R.id.voiceRecognitionWidget)!!
        tvSearchText = findViewById<TextView>(R.id.tvSearchText)!!
        tvEmptyResult = findViewById<TextView>(R.id.tvEmptyResult)!!
        bindTtsClickListener()

        val list = findViewById<RecyclerView>(R.id.rvSearchResult)!!
        list.layoutManager = LinearLayoutManager(this)
        adapter = SearchResultAdapter(this)
        list.adapter = adapter

        val widget = voiceRecognitionWidgetLayout
        btnTopClose.setOnClickListener { closeToMain() }
        widget.btnCloseVoiceRecog.setOnClickListener { closeToMain() }
        // Each widget button starts another voice screen without finishing this one, so going back
        // returns to these results.
        widget.btnMicVoiceWidget.setOnClickListener { VoiceNavigator.startVoiceRecognition(this) }
        widget.btnInfoVoiceWidget.setOnClickListener { startVoiceGuideList(this) }
        widget.btnKeyboardVoiceWidget.setOnClickListener { VoiceNavigator.startVoiceRecogEditText(this) }

        loadResults(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        loadResults(intent)
    }

    private fun loadResults(intent: Intent) {
        // A missing extra becomes an empty string, and trimming makes a whitespace-only text empty
        // too, so it shows the empty label without sending a request.
        searchText = intent.getStringExtra("searchText")?.trim() ?: ""
        val link = intent.getStringExtra("link")
        // For example, a search text of coffee is shown with quotes around it.
        tvSearchText.text = "\"" + searchText + "\""
        tvEmptyResult.visibility = View.GONE
        // Clearing before the request keeps a rerun from onNewIntent from showing the previous
        // search's items while the new one loads.
        adapter.setItems(ArrayList())
        if (searchText.isEmpty()) {
            tvEmptyResult.visibility = View.VISIBLE
            return
        }

        // Only hierarchical links have query parameters; anything else searches everywhere.
        val domain = try {
            // For example, a link ending in ?domain=food gives "food", and a link without that
            // parameter gives null.
            if (link.isNullOrBlank()) null else Uri.parse(link).getQueryParameter("domain")
        } catch (e: UnsupportedOperationException) {
            null
        }
        val headers = AppUtils.collectCookies(0)
        val isLogin = if (LoginManager.isLoggedIn) 1 else 0
        val api = IrequestDataApiInterface.createVoice()
        // A blank domain value is treated like no domain, so the search is not narrowed.
        val call = if (!domain.isNullOrBlank()) {
            api.requestDataVoiceSearchDomainList(headers, domain, searchText, isLogin, 0)
        } else {
            api.requestDataVoiceSearchList(headers, searchText, isLogin, 0)
        }

        showProgressDialog()
        // The call is asynchronous. Both callbacks wrap their work in runOnUiThread, so the views
        // are only touched on the main thread.
        call.enqueue(object : Callback<List<DataSearchList>> {
            override fun onResponse(call: Call<List<DataSearchList>>, response: Response<List<DataSearchList>>) {
                runOnUiThread { showResults(response) }
            }

            override fun onFailure(call: Call<List<DataSearchList>>, t: Throwable) {
                AppLog.INSTANCE.logError("voice search failed: $t")
                runOnUiThread { showFailure() }
            }
        })
    }

    private fun showResults(response: Response<List<DataSearchList>>) {
        dismissProgressDialog()
        // A non-success status or a null body is handled like an empty list: the empty label is
        // shown and the empty message is spoken.
        val items = if (response.isSuccessful) response.body() else null
        if (items.isNullOrEmpty()) {
            tvEmptyResult.visibility = View.VISIBLE
            TtsEngine.getInstance(this).speak(getString(R.string.voice_search_empty))
        } else {
            adapter.setItems(items)
            // The result is spoken (when the TTS switch is on): the text searched and the count.
            TtsEngine.getInstance(this).speak(getString(R.string.voice_search_spoken, searchText, items.size))
        }
    }

    private fun showFailure() {
        dismissProgressDialog()
        tvEmptyResult.visibility = View.VISIBLE
        // The list was already cleared in loadResults, so a failed request leaves only the empty
        // label and this toast.
        Toast.makeText(this, VoiceNavigator.getTtsMessage("TTS_VOICE_RECOG_FAIL"), Toast.LENGTH_SHORT).show()
    }

    private fun closeToMain() {
        val intent = Intent(this, ActMain::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
