/*
 * Shows search result items in a RecyclerView and turns taps on a row, its cart button or its
 * order button into navigation or network requests. ResultHolder binds each DataSearchList to the
 * row views and routes clicks by view id to openItem, addToCart or directOrder. Each of these
 * first sends a javascript broadcast through JsBridge. Cart and order requests parse query
 * parameters from the item's link on a new thread and then enqueue Retrofit calls. Their
 * callbacks, AddCartCallback and DirectOrderCallback, read the context and the click lock back
 * from this adapter, and the lock set by addToCart is cleared in AddCartCallback.
 */
package app.voice

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quavolio.commerce.AppConfig
import com.quavolio.commerce.AppUtils
import com.quavolio.commerce.R
import com.quavolio.commerce.VoiceNavigator
import com.quavolio.commerce.BaseActivity
import com.quavolio.commerce.data.DataSearchList
import com.quavolio.commerce.data.IrequestDataApiInterface

import java.text.NumberFormat

import api.client.JsBridge
import app.util.AppLog

class SearchResultAdapter(
    val context: Context
) : RecyclerView.Adapter<SearchResultAdapter.ResultHolder>() {

    private var items: List<DataSearchList> = ArrayList()
    private var lastPosition = 0
    /**
     * Blocks repeated cart taps while a request is outstanding. It guards only addToCart, so order
     * and open taps are never blocked.
     */
    private var clickLocked: Boolean = false

    fun setClickLocked(locked: Boolean) {
        clickLocked = locked
    }

    /**
     * The caller's list reference is kept rather than copied, and notifyDataSetChanged redraws
     * every row.
     */
    fun setItems(items: List<DataSearchList>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ResultHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_search_result, parent, false)
        return ResultHolder(view)
    }

    override fun onBindViewHolder(
        holder: ResultHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        // Order matters: bind shows bindingAdapterPosition + 1 as the item's number, then the line
        // below stores the zero-based position on the item.
        holder.bind(items[position])
        lastPosition = position
        items[position].number = position
    }

    override fun getItemCount(): Int = items.size

    private fun addToCart(position: Int) {
        // The lock is set on the click's thread before any work starts, so a second tap before the
        // response arrives is ignored.
        if (clickLocked) return
        clickLocked = true
        JsBridge.companion.sendJavascriptBroadcast(context, "javascript:setMcode(\"1202_002\")")
        startAddCart(items[position])
    }

    private fun directOrder(position: Int) {
        JsBridge.companion.sendJavascriptBroadcast(context, "javascript:setMcode(\"1202_003\")")
        startDirectOrder(items[position])
    }

    private fun openItem(position: Int) {
        JsBridge.companion.sendJavascriptBroadcast(context, "javascript:setMcode(\"1202_001\")")

        val url = items[position].Link
        // When AppConfig is initialized the link is used as given. Otherwise it first goes through
        // replace with "mpf" and "m".
        val viewUrl =
            if (AppConfig.getInitialized()) {
                url
            } else {
                // replace changes every occurrence, so a link containing "mpf" twice has both
                // occurrences turned into "m".
                url.replace("mpf", "m")
            }

        VoiceNavigator.startMainWithLink(context, viewUrl, "")
    }

    private fun startAddCart(dataSearch: DataSearchList) {
        // Only a BaseActivity context gets the dialog, and AddCartCallback dismisses it under the
        // same check.
        if (context is BaseActivity) {
            context.showProgressDialog()
        }

        // Parsing and enqueueing run on a fresh thread for each tap, while the HTTP call itself
        // runs asynchronously through enqueue.
        Thread {
            runAddCart(dataSearch, this)
        }.start()
    }

    private fun runAddCart(
        dataSearch: DataSearchList,
        adapter: SearchResultAdapter
    ) {
        // Any parameter missing from AddCart is sent as an empty string, so a link without goodsNo
        // still produces a request.
        val uri = Uri.parse(dataSearch.AddCart)

        val goodsNo = uri.getQueryParameter("goodsNo") ?: ""
        val isIos = uri.getQueryParameter("isIos") ?: ""
        val isApi = uri.getQueryParameter("isApi") ?: ""

        val requestCode = AppUtils.collectCookies(1)

        IrequestDataApiInterface.create()
            .requestAddCart(requestCode, goodsNo, isApi, isIos)
            .enqueue(AddCartCallback(adapter, goodsNo))
    }

    private fun startDirectOrder(dataSearch: DataSearchList) {
        Thread {
            runDirectOrder(dataSearch, this)
        }.start()
    }

    private fun runDirectOrder(
        dataSearch: DataSearchList,
        adapter: SearchResultAdapter
    ) {
        // The link depends on two checks: contains("mpf.") on DirectOrder, and whether AppConfig
        // is initialized. A null directOrder leaves before either, as there is nothing to order.
        if (dataSearch.DirectOrder == null) return
        // With AppConfig initialized, a link containing "m." but not "mpf." has each "m." turned
        // into "mpf.". With AppConfig not initialized, a link containing "mpf." has each "mpf"
        // turned into "m". The other two cases pass the link through unchanged.
        val order =
            if (dataSearch.DirectOrder != null &&
                dataSearch.DirectOrder.contains("mpf.")) {

                if (AppConfig.getInitialized()) {
                    dataSearch.DirectOrder
                } else {
                    dataSearch.DirectOrder.replace("mpf", "m")
                }

            } else {
                if (AppConfig.getInitialized()) {
                    dataSearch.DirectOrder.replace("m.", "mpf.")
                } else {
                    dataSearch.DirectOrder
                }
            }

        val uri = Uri.parse(order)

        val goodsNo = uri.getQueryParameter("goodsNo") ?: ""
        // Unlike runAddCart, a missing isApi or isIos defaults to "Y" or "N" rather than an empty
        // string; a missing goodsNo still defaults to empty.
        val isApi = uri.getQueryParameter("isApi") ?: "Y"
        val isIos = uri.getQueryParameter("isIos") ?: "N"

        val requestCode = AppUtils.collectCookies(2)

        IrequestDataApiInterface.create()
            .requestDirectOrder(requestCode, goodsNo, isApi, isIos)
            .enqueue(DirectOrderCallback(dataSearch, adapter, goodsNo))
    }

    /* =========================
       ViewHolder
       ========================= */

    inner class ResultHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Each lookup is forced non-null with !!, so a layout missing any of these ids fails when
         * the holder is created.
         */
        private val nameText: TextView = itemView.findViewById(R.id.tv_name)!!
        private val subInfoText: TextView = itemView.findViewById(R.id.tv_subinfo)!!
        private val reviewText: TextView = itemView.findViewById(R.id.tv_review)!!
        private val ratingIcon: ImageView = itemView.findViewById(R.id.iv_rating)!!
        private val priceText: TextView = itemView.findViewById(R.id.tv_price)!!
        private val discountText: TextView = itemView.findViewById(R.id.tv_discount)!!
        private val rankText: TextView = itemView.findViewById(R.id.tv_num)!!
        private val cartButton: TextView = itemView.findViewById(R.id.tv_cart)!!
        private val orderButton: TextView = itemView.findViewById(R.id.tv_order)!!
        private val thumbnailImage: ImageView = itemView.findViewById(R.id.iv_thumbnail)!!
        private val adultText: TextView = itemView.findViewById(R.id.tv_adult)!!
        private val rootLayout: RelativeLayout = itemView.findViewById(R.id.layout_search)!!

        /**
         * The rating is matched as a string from "0" to "10". Any other value sets nothing, so a
         * reused row keeps its previous image.
         */
        private fun setRatingImage(rate: Int) {
            when (rate.toString()) {
                "0" -> ratingIcon.setBackgroundResource(R.drawable.rating_0)
                "1" -> ratingIcon.setBackgroundResource(R.drawable.rating_1)
                "2" -> ratingIcon.setBackgroundResource(R.drawable.rating_2)
                "3" -> ratingIcon.setBackgroundResource(R.drawable.rating_3)
                "4" -> ratingIcon.setBackgroundResource(R.drawable.rating_4)
                "5" -> ratingIcon.setBackgroundResource(R.drawable.rating_5)
                "6" -> ratingIcon.setBackgroundResource(R.drawable.rating_6)
                "7" -> ratingIcon.setBackgroundResource(R.drawable.rating_7)
                "8" -> ratingIcon.setBackgroundResource(R.drawable.rating_8)
                "9" -> ratingIcon.setBackgroundResource(R.drawable.rating_9)
                "10" -> ratingIcon.setBackgroundResource(R.drawable.rating_10)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(d: DataSearchList) {
            AppLog.INSTANCE.logVerbose("qq recyclerAdapter bind")

            nameText.text = d.Name
            subInfoText.text = d.SubInfo

            // The branch tests ReviewRate, yet the text shows ReviewCnt and the star image comes
            // from ReviewStarImgNo. A zero rate shows fixed placeholder text with image 0.
            if (d.ReviewRate == 0) {
                reviewText.text = "첫번째 리뷰어가 되어주세요"
                reviewText.setTextColor(Color.parseColor("#999999"))
                setRatingImage(0)
            } else {
                reviewText.text = d.ReviewCnt.toString() + "건"
                reviewText.setTextColor(Color.parseColor("#999999"))
                setRatingImage(d.ReviewStarImgNo)
            }

            // Going through Float lets decimal strings parse. "12000.0" becomes 12000. Null, or
            // isBlank returning true, gives 0. A non-numeric string throws NumberFormatException.
            val price =
                if (d.Price != null && !d.Price.isBlank()) {
                    d.Price.toFloat().toInt()
                } else {
                    0
                }

            // The price is formatted with the device's default locale, so 12000 may appear as
            // "12,000" or "12.000".
            val priceNum =
                NumberFormat.getInstance().format(price.toLong())

            priceText.text = "$priceNum"

            // A zero discount hides the label; any other value, including a negative one, is shown
            // with a percent sign.
            if (d.Discount == 0) {
                discountText.visibility = View.GONE
            } else {
                discountText.visibility = View.VISIBLE
                discountText.text = "(${d.Discount}% 할인)"
            }

            d.number = bindingAdapterPosition + 1
            rankText.text = d.number.toString()

            // All three click targets share this holder as their listener, and the listeners are
            // set again on every bind.
            cartButton.setOnClickListener(this)
            orderButton.setOnClickListener(this)
            rootLayout.setOnClickListener(this)

            // The label is reset to GONE first because holders are reused; only an AdultImageType
            // equal to "band" shows it.
            adultText.visibility = View.GONE
            if (d.AdultImageType == "band") {
                adultText.visibility = View.VISIBLE
            }

            AppLog.INSTANCE.logVerbose("qq searchResultData.Image:" + d.Image)

            // Glide ties the load to the adapter's context, and loading into a reused view
            // replaces that view's earlier request.
            Glide.with(context)
                .load(d.Image)
                .into(thumbnailImage)
        }

        override fun onClick(v: View?) {
            // The buttons and the row share this listener. bindingAdapterPosition picks the item at
            // click time, not at bind time.
            when (v?.id) {
                R.id.tv_cart -> addToCart(bindingAdapterPosition)
                R.id.tv_order -> directOrder(bindingAdapterPosition)
                R.id.layout_search -> openItem(bindingAdapterPosition)
            }
        }
    }
}
