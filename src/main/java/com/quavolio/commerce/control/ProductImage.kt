/*
 * Compound view showing a product cover and an age label. Init inflates the layout into this frame
 * and binds both child views. setProduct then loads the cover through Glide with a fallback
 * drawable, and compares the LoginManager grade with the product's age limit to either show the
 * label or swap in the minor image.
 */
package com.quavolio.commerce.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util.AppLog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavolio.commerce.LoginManager
import com.quavolio.commerce.R
import com.quavolio.commerce.data.DataProductType

class ProductImage(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    internal lateinit var ivProduct: ImageView
    internal lateinit var tvAgeLimit: TextView
    internal lateinit var cLogic: LoginManager

    private fun initViews() {
        cLogic = LoginManager(getContext())

        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot true makes the layout's children children of this frame, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.product_image, this, true)

        ivProduct = findViewById<View>(R.id.ivProduct) as ImageView
        tvAgeLimit = findViewById<View>(R.id.tvAgeLimit) as TextView
    }

    init {
        initViews()
    }

    fun setProduct(productInfo: DataProductType.ProductInfo?) {
        if (productInfo == null) return
        val options = RequestOptions().placeholder(R.drawable.product_basic).error(R.drawable.product_basic)
        try {
            // A null or empty link skips the load and keeps whatever image the view already shows.
            if (productInfo.productImageLink != null && productInfo.productImageLink!!.isNotEmpty() && ivProduct != null) {
                Glide.with(context)
                        .load(productInfo.productImageLink)
                        .apply(options)
                        .into(ivProduct)
            }
            // Content above the user's allowed age: show the age label or replace the cover image
            if (productInfo.limitAgeYn && cLogic.grade < productInfo.limitAge) {
                // For example, with limitAge 19 and grade 15 the product is restricted, and this
                // flag then picks the label or the replacement image.
                if (productInfo.canReadIfGoodsForAdultOnly) {
                    tvAgeLimit.visibility = VISIBLE
                } else {
                    // The cover load above is cleared first, so it cannot land over the minor image.
                    Glide.with(context).clear(ivProduct)
                    ivProduct.setImageResource(R.drawable.minor_img_01)
                }
            }
        } catch (e: IllegalArgumentException) {
            // Only this exception is caught, and the view keeps whatever state it had reached.
            AppLog.INSTANCE.logInfo("ProductImage exception:" + e.message)
        }
    }
}
