/*
 * Shows a discount badge: setDiscount swaps in a text layout and fills its label, and
 * findCachedView looks views up once and then remembers them. The cache is cleared whenever the
 * children are replaced, so it never returns views that are no longer attached.
 */
package com.dalveren.sz.sellersupport.chat.view.combined

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dalveren.co.dfpluginshopee15.R
import com.dalveren.sz.szwidget.roboto.RobotoTextView

class SZDiscountTagView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private val viewCache = mutableMapOf<Int, View>()

    init {
        // The view wraps its content by default; layout params supplied by a parent when the view
        // is added replace these.
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        if (isInEditMode) {
            setBackgroundResource(R.drawable.sz_generic_message_bg_product_info_item_on_discount)
            inflate(
                context,
                R.layout.sz_generic_message_combined_discount_tag_view_number,
                this
            )
        }
    }

    fun setDiscount(text: String) {
        removeAllViews()
        viewCache.clear()
        setBackgroundResource(R.drawable.sz_discount_badge_bg_2)
        inflate(context, R.layout.sz_generic_message_combined_discount_tag_view_text, this)
        // This throws if the inflated layout has no tv_discount_text view.
        val discountText = findCachedView<RobotoTextView>(R.id.tv_discount_text)!!
        discountText.text = text
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        // Ids that are not found are not cached, so each later call searches for them again.
        if (viewCache[id] == null) {
            val view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
                // The cast is unchecked, so a wrong T fails with a ClassCastException where the
                // caller uses the result.
                return view as T
            }
            return null
        }
        return viewCache[id] as T
    }
}
