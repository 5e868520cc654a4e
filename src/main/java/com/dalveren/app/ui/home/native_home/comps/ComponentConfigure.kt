/*
 * Maps home-screen JSON config and data onto views, and sends navigation and analytics for "see
 * more" entries. The configure and bind methods read visibility, colors, sizes and text from
 * org.json objects. They record an impression each time they bind, and the click listeners they
 * attach record a click before calling openUrl. Navigation goes through the activity and navigator
 * held by HomeActivityTracker, and analytics through its biTracker; when any of these is null the
 * request is dropped quietly. Category strings pick the event name, and trackEvent routes each
 * name to a tracker.
 */
package com.dalveren.app.ui.home.native_home.comps

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.HomeActivityTracker
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker
import com.dalveren.app.ui.home.native_home.tracker.NewUserZoneTracker
import com.dalveren.app.ui.home.native_home.tracker.WalletTracker
import com.dalveren.app.util.NavigationHelper
import com.dalveren.co.R
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.util.ImageLoaderListener
import com.dalveren.leego.util.ImageUtils
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.PushOption
import org.json.JSONArray
import org.json.JSONObject

object ComponentConfigure {

    /**
     * Opens a URL with an empty data payload and the default push option.
     */
    @JvmStatic
    fun openUrl(url: String) {
        navigateTo(url, JsonObject())
    }

    @JvmStatic
    fun navigateTo(
        url: String,
        data: JsonObject,
        pushOption: PushOption = PushOption.createDefault(),
    ) {
        // "#" is treated as a link with no destination, so it returns before any navigation.
        if (url == "#") return

        // Any exception from the lookups or the navigation is logged at debug level and swallowed,
        // so it never reaches the caller.
        try {
            // Both the activity and the navigator must be set; if either is null nothing happens.
            val activity = HomeActivityTracker.homeActivity ?: return
            val navigator = HomeActivityTracker.navigator ?: return
            val appSF = ShopeeApplication.get()
            appSF.component().featureToggleManager().run {
                // Only when the toggle is on and the URL begins with "http" (which also covers
                // "https") does it go to openTransfer. Every other case, including app paths, is
                // pushed through the navigator with the given data and option.
                if (
                    this.isEnabled("1d4a7567da0ffc7dd9e4e7d6dea374a24ad6a62a45cf4babc588ad6f8c36db10") &&
                    url.startsWith("http")
                ) {
                    NavigationHelper.openTransfer(activity, url)
                } else {
                    navigator.pushWithOption(activity, NavigationPath.ofPath(url), data, pushOption)
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }

    /**
     * Maps a category to a click event name. The welcome items category sends no props, and
     * unknown or null categories send nothing.
     */
    private fun trackSeeMoreClick(category: String?, url: String?) {
        val props = JsonObject()
        props.addProperty("url", url)
        when (category) {
            "welcome_items_see_more" -> trackEvent("click_see_more", null)
            "featured_collection_see_more" -> trackEvent(
                "featured_collection_see_more_click", props
            )
            "home_campaign_see_more" -> trackEvent(
                "featured_product_see_more_click", props
            )
            "featured_brand_see_more" -> trackEvent(
                "featured_brand_see_more_click", props
            )
        }
    }

    /**
     * Same mapping as trackSeeMoreClick but for impression events. Its url prop is an empty string
     * when appUrl is missing, since optString defaults to "".
     */
    private fun trackSeeMoreImpression(category: String?, url: String?) {
        val props = JsonObject()
        props.addProperty("url", url)
        when (category) {
            "welcome_items_see_more" -> trackEvent("impression_see_more", null)
            "featured_collection_see_more" -> trackEvent(
                "featured_collection_see_more_impression", props
            )
            "home_campaign_see_more" -> trackEvent(
                "featured_product_see_more_impression", props
            )
            "featured_brand_see_more" -> trackEvent(
                "featured_brand_see_more_impression", props
            )
        }
    }

    /**
     * Only a JSONObject is read; any other value, including null, records nothing.
     */
    fun trackSeeMoreImpressionFromJson(context: Context, json: Any?) {
        if (json is JSONObject) {
            val category = json.optString("category")
            val url = json.optString("appUrl")
            trackSeeMoreImpression(category, url)
        }
    }

    fun configureSeeMoreButton(
        view: View?,
        imageButton: ImageView,
        config: JSONObject?,
        data: JSONObject?,
        iconColor: String?
    ) {
        // With no config the button keeps its current visibility. A config without "visible"
        // counts as visible, and false hides the button with GONE so it takes no space.
        config?.let {
            imageButton.visibility =
                if (config.optBoolean("visible", true)) View.VISIBLE else View.GONE
        }
        val category = data?.optString("category")
        // The impression is sent on every bind, even when data is null; the null category then
        // matches no event.
        trackSeeMoreImpression(category, data?.optString("appUrl"))
        data?.let {
            val url = data.optString("appUrl")
            // An empty appUrl leaves any earlier click listeners in place rather than clearing
            // them.
            if (url.isNotEmpty()) {
                imageButton.setOnClickListener {
                    trackSeeMoreClick(category, url)
                    openUrl(url)
                }
                // The container view, when given, gets the same listener so the whole area is
                // clickable.
                view?.setOnClickListener {
                    trackSeeMoreClick(category, url)
                    openUrl(url)
                }
            }
            // The tint is applied only inside the data block, so null data leaves the icon
            // untouched even when a color is given.
            if (iconColor != null && iconColor.isNotEmpty()) {
                val mColor = Style.parseColor(iconColor)
                val drawable =
                    ContextCompat.getDrawable(
                        ShopeeApplication.get(),
                        R.drawable.ic_arrow_4
                    )
                // mutate gives this drawable its own state so the tint does not change other users
                // of the same resource; wrap then allows tinting through DrawableCompat on older
                // platform versions.
                drawable?.mutate()?.let {
                    DrawableCompat.wrap(it).apply {
                        DrawableCompat.setTint(this, mColor)
                        imageButton.setImageDrawable(this)
                    }
                }
            }
        }
    }

    fun configureSeeMoreForCampaign(
        imgView: ImageView,
        config: JSONObject,
        data: JSONObject?
    ) {
        // Example: supportGif true with no gifUrl gives "", so the next line falls back to imgUrl.
        // supportGif false gives null, which TextUtils.isEmpty also treats as empty.
        val gifUrl = if (config.optBoolean("supportGif")) {
            config.optString("gifUrl")
        } else {
            null
        }
        val url = if (TextUtils.isEmpty(gifUrl)) config.optString("imgUrl") else gifUrl
        ImageUtils.doLoadImageUrl(imgView, url)
        val category = data?.optString("category")
        trackSeeMoreImpression(category, data?.optString("appUrl"))
        data?.let {
            val url = data.optString("appUrl")
            if (url.isNotEmpty()) {
                imgView.setOnClickListener {
                    trackSeeMoreClick(category, url)
                    openUrl(url)
                }
            }
        }
    }

    /**
     * config and data are checked by type independently, so an object config with string data, or
     * a pair of arrays, each take their own branch.
     */
    fun bindTextView(textView: TextView, config: Any?, data: Any?) {
        if (config is JSONObject) {
            val visible = config.optBoolean("visible", true)
            // INVISIBLE rather than GONE keeps the layout space. Returning here also skips all
            // data handling, so the old text stays.
            textView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            if (!visible) return

            // If color changes
            val textColor = config.optString("textColor")
            if (textColor.isNotEmpty()) {
                textView.setTextColor(Style.parseColor(textColor))
            }

            // If text size changes
            val textSize = config.optDouble("textSize")
            // optDouble returns NaN when the key is missing or not numeric, which leaves the
            // current size. The value is applied in scaled pixels, TextView's default unit.
            if (!textSize.isNaN()) {
                textView.textSize = textSize.toFloat()
            }
        }

        if (data is JSONObject) {
            textView.text = data.optString("text")
            val category = data.optString("category")
            val url = data.optString("appUrl")
            trackSeeMoreImpression(category, url)
            url.let {
                if (url.isNotEmpty()) {
                    textView.setOnClickListener {
                        trackSeeMoreClick(category, url)
                        openUrl(url)
                    }
                }
            }
        }

        // If data is string, update text
        if (data is String) {
            textView.text = data
        }

        // If config is an array, updating text based on span style
        // If data is array, updating the text with the string array
        if (config is JSONArray && data is JSONArray) {
            // The arrays are paired by index: data entry i uses config entry i, so config needs at
            // least as many entries as data or getJSONObject throws. textSize must be an integer
            // string, and textColor must be present.
            val spannableBuilder = SpannableStringBuilder()
            for (i in 0 until data.length()) {
                val item = data.getString(i)
                spannableBuilder.append(item)
                val textConfig = config.getJSONObject(i)
                val textSize = textConfig.getString("textSize").toInt()
                val textColor = textConfig.getString("textColor")
                val textType = textConfig.optString("textType")
                // true makes the size count in dp instead of pixels.
                val span = AbsoluteSizeSpan(textSize, true)
                val colorSpan = ForegroundColorSpan(Style.parseColor(textColor))
                // start and end cover only the item just appended. Example: data ["Hi", "there"]
                // gives 0 to 2 for the first item and 2 to 7 for the second.
                val start = spannableBuilder.length - item.length
                val end = spannableBuilder.length
                spannableBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableBuilder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (textType.isNotEmpty() && textType == "bold") {
                    spannableBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // The whole styled text is set once after the loop rather than per item.
            textView.text = spannableBuilder
        }
    }

    /**
     * Goes through ImageLoadCallback instead of loading into the view directly, so the view is
     * changed only when a drawable arrives.
     */
    fun loadImage(imageView: ImageView, url: String) {
        ImageUtils.doLoadImageUrl(ImageLoadCallback(imageView), url)
    }

    class ImageLoadCallback(
        private val imageView: ImageView
    ) : ImageLoaderListener {

        /**
         * A null drawable leaves the view as is. FIT_CENTER is set only together with a loaded
         * image, so a failed load keeps the old scale type.
         */
        override fun onSuccess(drawable: Drawable?) {
            drawable?.let {
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.setImageDrawable(it)
            }
        }

        /**
         * Progress, cancel, failure and start are ignored, so no placeholder or error image is
         * shown.
         */
        override fun onProgressUpdate(progress: Float) {
        }

        override fun onCancel() {
        }

        override fun onFailure() {
        }

        override fun onStart() {
        }

    }

    /**
     * Without a biTracker every event is dropped. The wallet, coin and welcome events take no
     * props, while each featured event needs props and returns without tracking when they are
     * null. Names not listed are ignored.
     */
    fun trackEvent(event: String, props: JsonObject?) {
        val tracker = HomeActivityTracker.biTracker ?: return
        when (event) {
            "click_wallet_qr" -> {
                WalletTracker.trackQrCodeClick(tracker)
            }
            "click_wallet" -> {
                WalletTracker.trackWalletClick(tracker)
            }
            "click_coin" -> {
                WalletTracker.trackCoinClick(tracker)
            }
            "click_see_more" -> {
                NewUserZoneTracker.trackSeeMoreClick(tracker)
            }
            "impression_see_more" -> {
                NewUserZoneTracker.trackSeeMoreImpression(tracker)
            }
            "featured_collection_see_more_impression" -> {
                val props = props ?: return
                HomeTracker.trackSeeMoreImpression(tracker, event, props)
            }
            "featured_product_see_more_impression" -> {
                val props = props ?: return
                HomeTracker.trackSeeMoreImpression(tracker, event, props)
            }
            "featured_brand_see_more_impression" -> {
                val props = props ?: return
                HomeTracker.trackSeeMoreImpression(tracker, event, props)
            }
            "featured_collection_see_more_click" -> {
                val props = props ?: return
                HomeTracker.trackSeeMoreClick(tracker, event, props)
            }
            "featured_product_see_more_click" -> {
                val props = props ?: return
                HomeTracker.trackSeeMoreClick(tracker, event, props)
            }
            "featured_brand_see_more_click" -> {
                val props = props ?: return
                HomeTracker.trackSeeMoreClick(tracker, event, props)
            }
        }
    }
}
