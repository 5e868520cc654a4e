/*
 * Binds one flash sale entry to the item row layout: a square image area, product image, optional
 * overlay, brand or label badge, discount tag, price, sold-out cover and progress bar. The
 * constructor looks up every view once and sizes the image area from the screen width. bind then
 * runs the private helpers, passes the whole item to FlashSaleProgressBar.setData, and installs a
 * click listener that builds a query string from the item and the adapter's promotion id. The
 * overlay, badge, discount and sold-out cover have their visibility set on every branch, so a
 * recycled holder does not keep them from the previous entry.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.dalveren.app.helper.BSCurrencyHelper
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData
import com.dalveren.app.ui.home.native_home.view.DiscountTag
import com.dalveren.co.R
import com.dalveren.leego.util.ImageUtils
import com.dalveren.leego.util.TangramViewMetrics
import com.ixtefen.android.appkit.tools.helper.SpacingConstants

class FlashSaleItemViewHolder(itemView: View) : BaseFlashSaleViewHolder(itemView) {
    private val imageArea: FrameLayout
    private val brandLogo: ImageView
    private val labelImage: ImageView
    private val price: TextView
    private val priceUnit: TextView
    private val productImage: ImageView
    private val discountTag: DiscountTag
    private val progressBar: FlashSaleProgressBar
    private val soldOutOverlay: View
    private val overlayImage: ImageView

    init {
        // The image area is made square at 1/2.5 of the width left after the horizontal margin and
        // two gaps. For example, a 1080 px screen with margin 40 and gap 20 gives (1080 - 40 - 40)
        // / 2.5 = 400 px on each side.
        val imageAreaParent = itemView.requireViewById<FrameLayout>(R.id.image_area)
        val factor = 2.5
        val parentWidth: Double =
            (TangramViewMetrics.screenWidth() - SpacingConstants.horizontalMargin - (SpacingConstants.gap * 2)).toDouble()
        imageAreaParent.layoutParams.apply {
            width = (parentWidth / factor).toInt()
            height = (parentWidth / factor).toInt()
            // Reassigning layoutParams makes the view request a new layout with the changed size.
            imageAreaParent.layoutParams = this
        }
        imageArea = imageAreaParent
        productImage = itemView.requireViewById(R.id.product_image)
        labelImage = itemView.requireViewById(R.id.label_image)
        overlayImage = itemView.requireViewById(R.id.overlay_image)
        brandLogo = itemView.requireViewById(R.id.brand_logo)
        discountTag = itemView.requireViewById(R.id.discount_tag)
        progressBar = itemView.requireViewById(R.id.progrss_bar)
        soldOutOverlay = itemView.requireViewById(R.id.sold_out_overlay)
        priceUnit = itemView.requireViewById(R.id.price_unit)
        price = itemView.requireViewById(R.id.price)
    }

    override fun bind(
        item: FlashSaleData?,
        clickListener: FlashSalesItemListener,
        promotionId: Long?,
        sessionPromotionId: String,
        position: Int
    ) {
        // A null item leaves the row untouched, including any click listener set by an earlier
        // bind.
        item?.let {
            ImageUtils.doLoadImageUrl(
                productImage,
                item.imageUrl
            )
            bindOverlay(item)
            bindBrandLogo(item)
            bindDiscount(item)

            // The bar stores the item and redraws itself from its stock and times.
            progressBar.setData(item)

            // price
            bindPrice(item)

            soldOutOverlay.visibility = if (item.soldOut) View.VISIBLE else View.GONE

            // The listener captures this bind's item, position and promotionId, so it is replaced
            // on every bind. saleType is cat_label only for type 0 items while mega sale is on:
            // type 0 with cat_label 4 sends saleType.i=4, while a type 1 item sends saleType.i=1.
            itemView.setOnClickListener {
                var params = "?from_item.i=${item.itemid}&brandid.i=${item.shopid}" +
                        "&promotionid.i=${item.promotionid}&saleType.i=${
                            if (item.flash_sale_type == 0 &&
                                HomePageConfigure.isMegaSaleEnabled()
                            ) {
                                item.cat_label
                            } else {
                                item.flash_sale_type
                            }
                        }"
                // Preload is added only for items with type 0 and catLabel 0, and only when the
                // adapter-level promotionId is not null. That promotionId is not item.promotionid.
                if (isNormalItem(item)) {
                    promotionId?.let {
                        params += "&preload=${promotionId.toLong()}"
                    }
                }
                // The listener receives the query string together with the raw item and the
                // adapter position.
                clickListener.onItemClickedWithData(params, item, position)
            }
        }
    }

    private fun bindPrice(item: FlashSaleData) {
        price.text = BSCurrencyHelper.formatLong(item.price, null, false)
        priceUnit.text = BSCurrencyHelper.getCurrencySymbol(null)
        // Both colors are set inside one try. If the price color string does not parse, the unit
        // color line is skipped as well, and both views keep the colors they already had. The
        // sizes below are applied whatever happened here.
        try {
            price.setTextColor(Color.parseColor(item.uiConfigData.priceConfig.priceTextColor))
            priceUnit.setTextColor(Color.parseColor(item.uiConfigData.priceConfig.priceUnitTextColor))
        } catch (e: Exception) {
        }
        // TextView.textSize treats these configured values as scaled pixels (sp).
        price.textSize = item.uiConfigData.priceConfig.priceTextSize.toFloat()
        priceUnit.textSize = item.uiConfigData.priceConfig.priceUnitTextSize.toFloat()
    }

    /**
     * Checks run in order and the first match wins: type 1 shows the mall label, type 0 with
     * cat_label 4 under mega sale shows the mega sale label, and otherwise a non-empty
     * brandLogoCopy shows the logo. At most one of the two views is visible.
     */
    private fun bindBrandLogo(item: FlashSaleData) {
        if (item.flash_sale_type == 1) {
            brandLogo.visibility = View.GONE
            labelImage.visibility = View.VISIBLE
            labelImage.setImageResource(R.drawable.ic_productlist_mall)
        } else if (item.flash_sale_type == 0 &&
            item.cat_label == 4 &&
            HomePageConfigure.isMegaSaleEnabled()
        ) {
            brandLogo.visibility = View.GONE
            labelImage.visibility = View.VISIBLE
            labelImage.setImageResource(R.drawable.ic_productlist_mega_sale)
        } else if (!TextUtils.isEmpty(item.brandLogoCopy)) {
            brandLogo.visibility = View.VISIBLE
            labelImage.visibility = View.GONE
            ImageUtils.doLoadImageUrl(
                brandLogo, item.brandLogoCopy
            )
        } else {
            brandLogo.visibility = View.GONE
            labelImage.visibility = View.GONE
        }
    }

    private fun bindOverlay(item: FlashSaleData) {
        // TextUtils.isEmpty treats a null and an empty URL alike, and either one hides the
        // overlay.
        if (!TextUtils.isEmpty(item.overlayImage)) {
            overlayImage.visibility = View.VISIBLE
            ImageUtils.doLoadImageUrl(
                overlayImage, item.overlayImage
            )
        } else {
            overlayImage.visibility = View.GONE
        }
    }

    /**
     * Only items with both flash_sale_type and cat_label equal to 0 qualify for the preload
     * parameter in the click listener.
     */
    private fun isNormalItem(item: FlashSaleData): Boolean {
        return item.flash_sale_type == 0 &&
                item.cat_label == 0
    }

    private fun bindDiscount(item: FlashSaleData) {
        // A raw_discount of 0 hides the tag. Any other value, negatives included, is handed to
        // DiscountTag as it is.
        if (item.raw_discount == 0) {
            discountTag.visibility = View.GONE
        } else {
            discountTag.visibility = View.VISIBLE
            discountTag.setDiscountInfo(item.raw_discount)
        }
    }
}
