/*
 * Shows the device's push messages from FingerPush in a list and lets the user hide chosen ones.
 * fetchPushList fills pushList, skipping any message whose tag is already in a JSON tag list kept
 * in shared preferences, and counts and reports unread messages. PushAdapter reads pushList
 * directly and uses deleteMode and deleteList from the activity. Partial updates through
 * CheckPayload and ModePayload show checkboxes or change their state. Confirming a delete adds the
 * chosen tags to the stored list and drops those rows; nothing is sent to the server. onCreate
 * must call setupViews and createProgressDialog before fetchPushList, because fetchPushList uses
 * the adapter and mDialog.
 */
package com.quavolio.commerce

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fingerpush.android.FingerPushManager
import com.fingerpush.android.NetworkUtility
import com.fingerpush.android.dataset.PushList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.databinding.CartListBinding
import app.ui.ConfirmDialog
import app.util.AppLog
import org.json.JSONObject
import payload.CheckPayload
import payload.ModePayload

class ActMessageList : BaseActivity(), View.OnClickListener {
  /**
   * Created in setupViews; it shares the pushList object instead of holding a copy.
   */
  private lateinit var mAdapter: PushAdapter
  /**
   * While true, full binds show each row's checkbox, and row taps do not open links.
   */
  private var deleteMode: Boolean = false
  /**
   * The adapter holds this same list, so it is only cleared or edited in place and never
   * reassigned.
   */
  private var pushList: ArrayList<Event> = ArrayList()
  /**
   * Tags of the rows currently selected for deletion. Each add checks for the tag first, so a tag
   * appears at most once.
   */
  private val deleteList: ArrayList<String> = ArrayList()
  /**
   * Tags of every message the user has deleted. It is written back to preferences after each
   * confirmed delete.
   */
  private var savedList: ArrayList<String> = ArrayList()
  private lateinit var dialogAlarmDeleteController: ConfirmDialog
  private lateinit var actBinding: CartListBinding
  private lateinit var mDialog: Dialog

  /**
   * Builds the loading dialog, which holds only a spinner. fetchPushList shows it and dismisses
   * it.
   */
  private fun createProgressDialog() {
    val progressBar = ProgressBar(mCon)
    mDialog = Dialog(mCon, R.style.NewDialog)
    val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    mDialog.addContentView(progressBar, layoutParams)
  }

  /**
   * Wires the click listeners and attaches the adapter to pushList, which is empty until the fetch
   * completes.
   */
  private fun setupViews() {
    actBinding.footer.backButton.setOnClickListener(this)
    actBinding.footer.titleText.setText(R.string.txt_memu_delete)
    AppUtils.applyCustomFont(mCon, actBinding.footer.titleText)
    actBinding.titleText.setOnClickListener(this)
    actBinding.priceText.setOnClickListener(this)
    actBinding.countText.setOnClickListener(this)

    mAdapter = PushAdapter()
    actBinding.recyclerView.setHasFixedSize(true)
    actBinding.recyclerView.layoutManager = LinearLayoutManager(this)
    actBinding.recyclerView.adapter = mAdapter
    mAdapter.setItems(pushList)

    // 구분선 넣기
    val rectShape = RectShape()
    val div2 = ShapeDrawable(rectShape)
    // Each divider is 2 pixels tall.
    div2.intrinsicHeight = 2
    div2.paint.color = AppUtils.getColor(resources, R.color.col_ff191919)
    val dividerItemDecoration =
      DividerItemDecoration(this, (actBinding.recyclerView.layoutManager as LinearLayoutManager).orientation)
    dividerItemDecoration.setDrawable(div2)
    actBinding.recyclerView.addItemDecoration(dividerItemDecoration)
    actBinding.selectAllBox.setOnCheckedChangeListener(checkedChangeListener)
    // 기존에 저장되었던 데이터 불러오기 중복으로 되었는지 여부를 확인하기 위해서
    savedList = loadSavedList()
  }

  /**
   * Reads the stored tag list from preferences. If the key has never been written, the default
   * "[]" gives an empty list.
   */
  private fun loadSavedList(): ArrayList<String> {
    val sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE)
    val gson = Gson()
    val json = sharedPreferences.getString("arrayListKey", "[]")
    val type = object : TypeToken<ArrayList<String>>() {}.type
    return gson.fromJson(json, type)
  }

  /**
   * Reloads the stored list from preferences on every call, then scans it. It returns true when no
   * entry equals msg, which includes the case of an empty list.
   */
  private fun isNotSaved(msg: String): Boolean {
    val loadSavedList = loadSavedList()
    if (loadSavedList.isNotEmpty()) {
      for (i in loadSavedList.indices) {
        if (loadSavedList[i] == msg) {
          return false
        }
      }
    }
    return true
  }

  private fun launchWebView(link: String) {
    // URL open
    if (!(TextUtils.isEmpty(link) || "null" == link)) {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://main"))
      intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
      intent.putExtra(AppConfig.getCallTypeKey(), AppConfig.getChoice3())
      intent.putExtra(AppConfig.getWebviewUrlKey(), link)
      startActivity(intent)
    }
  }

  /**
   * Listener for the select-all box. Checking it adds every row's tag to deleteList, and
   * unchecking it clears deleteList. It then sets every event's flag and sends a CheckPayload, so
   * rows only toggle their checkbox. That toggle also fires each row's own listener, but those
   * listeners check for duplicates, so deleteList ends up the same.
   */
  val checkedChangeListener =
    CompoundButton.OnCheckedChangeListener { _, isChecked ->
      AppLog.INSTANCE.logDebug("전체 선택 / 해지 : isChecked : $isChecked , arrayListOriginal.size: ${pushList.size}")

      if (isChecked) {
        for (i in 0 until pushList.size) {
          val exists = deleteList.any { it == pushList[i].msgTag!! }
          if (!exists) deleteList.add(pushList[i].msgTag!!)
        }
      } else {
        deleteList.clear()
      }
      pushList.forEach {
        it.isChecked = isChecked
      }
      mAdapter.notifyItemRangeChanged(0, pushList.size, CheckPayload(isChecked))

    }

  /**
   * Leaves delete mode. Setting selectAllBox to false fires checkedChangeListener if the box was
   * checked, which clears deleteList and unchecks every event. When isDone is true, only the
   * checkboxes are hidden. Otherwise updateEmptyState rebinds the rows, and because deleteMode is
   * already false they bind without checkboxes.
   */
  private fun finishEdit(isDone: Boolean) {
    AppLog.INSTANCE.logDebug("processDoneOrDelete()..... isDone : $isDone")
    deleteMode = false
    actBinding.selectAllBox.isChecked = false
    if (isDone) {
      AppLog.INSTANCE.logDebug("단순히 완료 버튼 눌렀을 경우 - 리스트 checkbox 없앤다.")
      mAdapter.notifyItemRangeChanged(0, pushList.size, ModePayload(false))
    } else {
      AppLog.INSTANCE.logDebug("삭제-팝업-확인")
      updateEmptyState()
    }
    actBinding.topPanel.visibility = View.VISIBLE
    actBinding.sidePanel.visibility = View.GONE
  }

  /**
   * Positive action of the delete confirmation dialog. For each selected tag, it records the tag
   * in savedList and removes every matching event. The inner loop runs backwards so a removal does
   * not shift indices that are still to be visited. For example, tags [a, b, a] with a deleted:
   * j=2 is removed, j=1 is kept, j=0 is removed, leaving [b].
   */
  private val clickListener = View.OnClickListener {
    dialogAlarmDeleteController.dismiss()
    AppLog.INSTANCE.logDebug("삭제 items 대한 로직 처리 시작. arrayListDeleteData.size : ${deleteList.size}")

    val size = deleteList.size
    val gson = Gson()
    for (i in 0 until size) {
      if (!savedList.any { it == deleteList[i] }) {
        savedList.add(deleteList[i])
      }
      for (j in (pushList.size - 1) downTo 0) {
        if (pushList[j].msgTag == deleteList[i]) {
          AppLog.INSTANCE.logDebug("arrayListOriginal.size : ${pushList.size}")
          AppLog.INSTANCE.logDebug("이걸 지워야 한다. : ${pushList[j]}")
          mAdapter.notifyItemRemoved(j)
          pushList.remove(pushList[j])
          AppLog.INSTANCE.logDebug("arrayListOriginal.size : ${pushList.size}")
        }
      }
    }
    // Hides the checkboxes on the rows that remain.
    mAdapter.notifyItemRangeChanged(0, pushList.size, ModePayload(false))
    deleteList.clear()

    // 현재 arrayListOriginal 삭제 처리된 데이터를 저장한다.
    val sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE)
    // Saves the whole savedList, so a later fetch and isNotSaved keep these messages hidden.
    val json = gson.toJson(savedList)
    AppLog.INSTANCE.logDebug(json)
    sharedPreferences.edit().putString("arrayListKey", json).apply()
    finishEdit(false)
  }

  /**
   * Shows the list when pushList has rows, and the status text when it is empty. Each case also
   * switches the title text colour.
   */
  private fun updateEmptyState() {
    if (pushList.size > 0) {
      mAdapter.setItems(pushList)
      mAdapter.notifyItemRangeChanged(0, pushList.size)
      actBinding.statusText.visibility = View.GONE
      actBinding.recyclerView.visibility = View.VISIBLE
      actBinding.titleText.setTextColor(AppUtils.getColor(resources, R.color.col_ffdecb9b))
    } else {
      actBinding.statusText.visibility = View.VISIBLE
      actBinding.recyclerView.visibility = View.GONE
      actBinding.titleText.setTextColor(AppUtils.getColor(resources, R.color.col_ff191919))
    }
    actBinding.divider.visibility = View.GONE
  }

  /**
   * Callback for checkPush. Only a completed call lowers the stored unread count by one; an error
   * is only logged.
   */
  private class PushCheckListener : NetworkUtility.ObjectListener {
    override fun onComplete(status: String?, msg: String?, jsonObj: JSONObject?) {
      AppUtils.logApiCallWithData("checkPush", status, msg, jsonObj)
      AppConfig.setPushCount(AppConfig.getPushCount() - 1)
    }

    override fun onError(status: String?, msg: String?) {
      AppUtils.logApiCall("checkPush", status, msg)
    }
  }

  /**
   * Loads the message list. Only a "200" status rebuilds pushList and refreshes the views. Any
   * other status, or an error, leaves the current list as it was.
   */
  private fun fetchPushList() {
    mDialog.show()

    FingerPushManager.getInstance(this).getPushList(object : NetworkUtility.ObjectListener {
      override fun onComplete(status: String?, msg: String?, jsonObj: JSONObject?) {
        AppUtils.logApiCallWithData("getPushList", status, msg, jsonObj)

        if (status == "200") {
          // The unread count starts again at zero and is rebuilt from the messages fetched below.
          AppConfig.setPushCount(0)

          pushList.clear()

          val pushArray = jsonObj?.optJSONArray(PushList.PUSHLIST)
          if (pushArray != null && pushArray.length() > 0) {
            AppLog.INSTANCE.logInfo("FingerPush pushList size : " + pushArray.length())
            for (x in 0 until pushArray.length()) {
              val msgTag = pushArray.getJSONObject(x).optString(PushList.MSGTAG)
              val pushDate = pushArray.getJSONObject(x).optString(PushList.DATE)
              val pushTitle = pushArray.getJSONObject(x).optString(PushList.TITLE)
              val pushContent = pushArray.getJSONObject(x).optString(PushList.CONTENT)
              val opened = pushArray.getJSONObject(x).optString(PushList.OPENED)
              val pushMode = pushArray.getJSONObject(x).optString(PushList.MODE)
              val pushImgUrl = pushArray.getJSONObject(x).optString(PushList.IMGURL)
              val labelCode = pushArray.getJSONObject(x).optString(PushList.LABELCODE)
              val pushLink = pushArray.getJSONObject(x).optString(PushList.LINK)

              val pushMessage = Event()
              pushMessage.msgTag = msgTag
              pushMessage.title = pushTitle
              pushMessage.content = pushContent
              pushMessage.date = pushDate
              pushMessage.opened = opened
              pushMessage.mode = pushMode
              pushMessage.image = pushImgUrl
              pushMessage.labelCode = labelCode
              pushMessage.link = pushLink

              // Hidden messages are left out of the list.
              if (isNotSaved(msgTag)) {
                pushList.add(pushMessage)
              }

              // This check is separate from the hidden-tag filter, so unread messages are counted
              // and reported even when they are hidden.
              if (opened == "N") {
                AppConfig.setPushCount(AppConfig.getPushCount() + 1)
                checkPushItem(pushMessage)
              }

            }
          }

          // Runs even when the array is missing or empty, and then shows the empty-state text.
          updateEmptyState()
        }

        // The progress dialog is dismissed in onComplete, also for non-200 status, and in
        // onError.
        mDialog.dismiss()
      }

      override fun onError(status: String?, msg: String?) {
        AppUtils.logApiCall("getPushList", status, msg)
        actBinding.divider.visibility = View.GONE
        mDialog.dismiss()
      }
    })
  }

  /**
   * Reports a message through checkPush unless its opened value is "A". Kotlin's equals on a
   * nullable String treats null as not equal, so a null value is still reported.
   */
  private fun checkPushItem(pushMessage: Event) {
    if (!pushMessage.opened.equals("A")) {
      FingerPushManager.getInstance(this@ActMessageList)
        .checkPush(pushMessage.msgTag, pushMessage.mode, pushMessage.labelCode, PushCheckListener())
    }
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.cartListPriceText -> {
        // Opens ActNoti only when ensureNetwork returns true.
        if (LoginManager(this).ensureNetwork(this, null, null)) {
          val intentNoti = Intent(this, ActNoti::class.java)
          startActivity(intentNoti)
        }
      }

      R.id.backButton -> {
        finish()
      }

      R.id.cartListTitleText -> {
        AppLog.INSTANCE.logInfo("클릭 - 삭제")
        // Delete mode starts only when there are rows. The ModePayload makes every row show its
        // checkbox without a full rebind.
        if (pushList.size > 0) {
          deleteMode = true
          mAdapter.notifyItemRangeChanged(0, pushList.size, ModePayload(true))
          actBinding.topPanel.visibility = View.GONE
          actBinding.sidePanel.visibility = View.VISIBLE
        }
      }

      R.id.cartListCountText -> {
        AppLog.INSTANCE.logInfo("클릭 - 완료")
        for (i in deleteList.indices) {
          AppLog.INSTANCE.logDebug("arrayListDeleteData[${i}] : ${deleteList[i]}")
        }
        // With rows selected, asks for confirmation in a dialog that cannot be cancelled, and
        // clickListener handles the confirm. With nothing selected, this simply leaves delete
        // mode.
        if (deleteList.size > 0) {
          dialogAlarmDeleteController = ConfirmDialog(this,
            actBinding.root, this@ActMessageList.clickListener
          )
          dialogAlarmDeleteController.setCancelable(false)
          dialogAlarmDeleteController.bindAndShow()
        } else {
          finishEdit(true)
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AppLog.INSTANCE.logInfo("알림 메시지 함 (리스트)")

    AppUtils.setStatusBarColor(this, R.color.col_white)
    actBinding = CartListBinding.inflate(layoutInflater)
    setContentView(actBinding.root)

    // Restores the login flag before the views are set up.
    if (savedInstanceState != null) {
      LoginManager.isLoggedIn =
        savedInstanceState.getBoolean(AppConfig.getLoginCheckKey(), false)
    }
    setupViews()

    // The dialog must exist before fetchPushList calls show on it.
    createProgressDialog()
    fetchPushList()
  }

  override fun onPause() {
    super.onPause()
    // While the activity is paused, FLAG_SECURE blocks screenshots and blanks its preview in the
    // recent-apps screen. onResume removes the flag again.
    window.setFlags(
      WindowManager.LayoutParams.FLAG_SECURE,
      WindowManager.LayoutParams.FLAG_SECURE
    )
  }

  override fun onResume() {
    super.onResume()
    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Saves the member number and login flag, which onRestoreInstanceState and onCreate read back.
    outState.putString(AppConfig.getMemberNoKey(), LoginManager.memberNo)
    outState.putBoolean(AppConfig.getLoginCheckKey(), LoginManager.isLoggedIn)
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    LoginManager.memberNo = savedInstanceState.getString(AppConfig.getMemberNoKey())
    LoginManager.isLoggedIn =
      savedInstanceState.getBoolean(AppConfig.getLoginCheckKey(), false)
  }

  /**
   * One message row, with values copied from the FingerPush entry. isChecked is local selection
   * state and is never sent anywhere.
   */
  data class Event(
    var msgTag: String? = "", var title: String? = "",
    var content: String? = "",
    var date: String? = "",
    var mode: String? = "",
    var opened: String? = "",
    var labelCode: String? = "",
    var image: String? = "",
    var link: String? = "",
    var isChecked: Boolean = false
  )

  /**
   * Binds Event rows. Full binds set everything, and payload binds only change the checkbox state
   * or whether it is shown.
   */
  private inner class PushAdapter : RecyclerView.Adapter<PushAdapter.ViewHolder>() {
    private lateinit var mArrayList: ArrayList<Event>

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
      val container: LinearLayout = view.findViewById(R.id.ll_msg_main)!!
      val titleView: TextView = view.findViewById(R.id.tv_msg_title)!!
      val contentView: TextView = view.findViewById(R.id.tv_msg_content)!!
      val dateView: TextView = view.findViewById(R.id.tv_msg_date)!!
      val newIcon: ImageView = view.findViewById(R.id.iv_new)!!
      val imageView: ImageView = view.findViewById(R.id.iv_msg_img)!!
      val checkBox: CheckBox = view.findViewById(R.id.checkbox)!!

      fun setChecked(isChecked: Boolean) {
        checkBox.isChecked = isChecked
      }

      fun setCheckBoxVisible(isVisible: Boolean) {

        checkBox.visibility = if (isVisible) {
          View.VISIBLE
        } else {
          View.GONE
        }
      }
    }

    /**
     * Stores a reference to the list, not a copy, so edits made by the activity are visible here.
     */
    fun setItems(arrayList: ArrayList<Event>) {
      mArrayList = arrayList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      val view = LayoutInflater.from(this@ActMessageList).inflate(
          R.layout.activity_edit_viewtype, parent,
          false)
      return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      val pushData = mArrayList[position]
      holder.titleView.text = pushData.title
      holder.contentView.text = pushData.content
      if (deleteMode) holder.checkBox.visibility = View.VISIBLE else holder.checkBox.visibility =
        View.GONE
      // Removes the listener left by the row this recycled view showed before, so setting
      // isChecked does not change that row's event or deleteList.
      holder.checkBox.setOnCheckedChangeListener(null)
      holder.checkBox.isChecked = pushData.isChecked

      // Keeps the event's flag and deleteList in step with the checkbox. The select-all box is
      // then updated with its listener detached, because running that listener would clear
      // deleteList or re-check every row.
      holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
        AppLog.INSTANCE.logDebug("position : $position , isChecked : $isChecked")
        pushData.isChecked = isChecked

        if (isChecked) {
          val exists = deleteList.any { it == mArrayList[position].msgTag!! }
          if (!exists) deleteList.add(mArrayList[position].msgTag!!)
        } else {
          // remove: One row isChecked false && selectAllBox Checked == true
          // 한번 체크해서 all Data Checked 하고, 다시 하나의 Row Check가 해지되었으면 전체 체크 해지
          deleteList.remove(mArrayList[position].msgTag!!)
        }

        if (!isChecked && actBinding.selectAllBox.isChecked) {
          AppLog.INSTANCE.logDebug("row unCheck && 전체 Check")
          actBinding.selectAllBox.setOnCheckedChangeListener(null)
          actBinding.selectAllBox.isChecked = false
          actBinding.selectAllBox.setOnCheckedChangeListener(checkedChangeListener)
        } else if (isChecked && pushList.all { it.isChecked }) {
          AppLog.INSTANCE.logDebug("row Check && All Data Check")
          actBinding.selectAllBox.setOnCheckedChangeListener(null)
          actBinding.selectAllBox.isChecked = true
          actBinding.selectAllBox.setOnCheckedChangeListener(checkedChangeListener)
        }
      }

      // Dates are read as yyyyMMdd at the start of the string and need more than 8 characters; for
      // example "20240115093000" gives year 2024, month 01, day 15. Shorter or empty dates show
      // no date.
      holder.dateView.text = ""
      // If the date is null or empty, the text stays empty.
      if ((pushData.date ?: "") != "") {
        val formattedDate = pushData.date
        if (formattedDate != null && formattedDate.length > 8) {
          val yyyy = formattedDate.substring(0, 4)
          val mm = formattedDate.substring(4, 6)
          val dd = formattedDate.substring(6, 8)
          holder.dateView.text = getString(R.string.format_date, yyyy, mm, dd)
        }
      }

      if (pushData.opened.equals("N")) {
        holder.newIcon.visibility = View.VISIBLE
      } else {
        holder.newIcon.visibility = View.GONE
      }

      // Hides the image view only for an empty string.
      if (pushData.image?.isEmpty() == true) {
        holder.imageView.visibility = View.GONE
      } else {
        holder.imageView.visibility = View.VISIBLE
      }

      if (!TextUtils.isEmpty(pushData.image)) {
        Glide.with(this@ActMessageList).load(pushData.image).into(holder.imageView)
        // Only the tap that opens an unread message, on the row or its image, reports it and
        // lowers the unread counter.
        holder.container.setOnClickListener {
          // When the row has an image, tapping the row only marks the message as read, and only
          // the image tap opens the link.
          val wasUnread = pushData.opened == "N"
          pushData.opened = "Y"
          if (wasUnread) checkPushItem(pushData)
        }
        holder.imageView.setOnClickListener {
          if (pushData.opened == "N") checkPushItem(pushData)
          pushData.opened = "Y"
          // Links open only outside delete mode, so taps while selecting rows do not leave the
          // list.
          if (pushData.link != null && "" != pushData.link) if (!deleteMode) {
            launchWebView(pushData.link!!)
          }
        }
      } else {
        // Rows without an image report an unread message, mark it read and open its link with a
        // tap on the row.
        holder.container.setOnClickListener {
          if (pushData.opened == "N") checkPushItem(pushData)
          pushData.opened = "Y"
          if (pushData.link != null && "" != pushData.link) {
            if (!deleteMode) {
              launchWebView(pushData.link!!)
            }
          }
        }
      }

    }

    override fun getItemCount(): Int {
      return mArrayList.size
    }

    /**
     * An empty payload list falls back to a full bind. Otherwise only CheckPayload and ModePayload
     * are applied, and any other payload is ignored.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any?>) {
      if (payloads.isEmpty()) {
        super.onBindViewHolder(holder, position, payloads)
      } else {
        payloads.forEach {
          if (it is CheckPayload) {
            holder.setChecked(it.value)
          } else if (it is ModePayload) {
            holder.setCheckBoxVisible(it.value)
          }
        }
      }
    }
  }
}
