/*
 * Renders an FAQ chat bubble: the message text followed by collapsible categories whose entries
 * post a faqItemClick event when tapped. accept rebuilds one FaqCategoryHolder per category, and
 * each holder builds one FaqEntryHolder per entry. Holders report expansion through a shared
 * listener that uses selectedCategory to collapse the previously opened category. The highlighted
 * flag, fixed at construction, switches text, arrow tint and dividers to white variants.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.ChatFaqItem
import com.dalveren.app.data.viewmodel.chat.ChatFaqMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.ChatBubbleStyleProvider
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

class ChatFaqItemView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    private val highlighted: Boolean
) : LinearLayout(context, attrs, defStyleAttr), DataConsumer<ChatMessage>, ChatBubbleStyleProvider {
    lateinit var uiEventBus: EventBusHelper
    /**
     * Last category reported as expanded; it is never cleared, so it can still point at a holder
     * that was later collapsed or removed by a rebind.
     */
    private var selectedCategory: FaqCategoryHolder? = null

    /**
     * Inflation must come before the chatText access below, because that getter looks the view up
     * on each call and requireViewById throws if it is absent.
     */
    init {
        inflate(context, R.layout.chat_faq_item_layout, this)
        ((context as Provider2<*>).get() as ChatComponent).inject(this)
        orientation = VERTICAL
        chatText.setTextColor(ResourceHelper.getColor(if (highlighted) R.color.white else R.color.black87))
    }

    // Keeps only one category expanded: opening a category collapses the previously opened one
    private val faqOpenListener: (FaqCategoryHolder) -> Unit = {
        if (selectedCategory != it) {
            // Skipped when the same holder reports again, which would otherwise collapse the
            // category that has just been expanded.
            selectedCategory?.collapse()
        }
        selectedCategory = it
    }

    private val chatText: TextView
        get() = this.requireViewById(R.id.chatText)

    private val categoryContainer: LinearLayout
        get() = this.requireViewById(R.id.categoryContainer)

    /**
     * The message argument is not used; bubble styling always targets the chatText view.
     */
    override fun getTargetViewInfo(message: ChatMessage): ChatBubbleStyleProvider.TargetViewInfo {
        val chatText = requireViewById<TextView>(R.id.chatText)
        return ChatBubbleStyleProvider.TargetViewInfo(chatText, true)
    }

    override fun accept(data: ChatMessage?) {
        if (data !is ChatFaqMessage) return
        chatText.text = data.text
        // Clearing first keeps a rebind from stacking the previous message's categories on top of
        // the new ones.
        categoryContainer.removeAllViews()
        for (category: ChatFaqMessage.ChatFaqCategory in data.faqCategories) {
            val categoryHolder = FaqCategoryHolder(context, this, category, uiEventBus, highlighted)
            categoryHolder.setOnToggleListener(faqOpenListener)
            categoryContainer.addView(categoryHolder.view)
        }
    }

    /**
     * Owns one inflated category row: its header toggles the entry list, and expansion is reported
     * through onToggle so the outer view can collapse the previously open category.
     */
    private class FaqCategoryHolder(context: Context, parentView: ViewGroup,
        category: ChatFaqMessage.ChatFaqCategory, uiEventBus: EventBusHelper, highlighted: Boolean) {
        private val rootView: View = LayoutInflater.from(context)
            .inflate(R.layout.chat_faq_category_item_layout, parentView, false)
        private var onToggle: ((FaqCategoryHolder) -> Unit)? = null
        private val entryContainter = rootView.requireViewById<LinearLayout>(R.id.entry_layout)

        val view: View
            get() = rootView

        init {
            val title: TextView? = rootView.findViewById(R.id.categoryTitle)
            title?.let {
                it.text = category.title
                it.setTextColor(ResourceHelper.getColor(if (highlighted) R.color.white else R.color.black87))
            }

            // When highlighted, the drawable is mutated before tinting, so the white tint applies
            // to this instance and not to the state shared with other users of ic_arrow_bottom.
            var arrowIcon: Drawable? = ContextCompat.getDrawable(rootView.context, R.drawable.ic_arrow_bottom)
            if (highlighted) {
                arrowIcon = arrowIcon?.mutate()
                arrowIcon?.let {
                    DrawableCompat.setTint(it, ResourceHelper.getColor(R.color.white))
                }
            }
            rootView.findViewById<ImageView>(R.id.arrowIcon)?.setImageDrawable(arrowIcon)

            rootView.findViewById<View>(R.id.divider)?.setBackgroundColor(
                ResourceHelper.getColor(if (highlighted) R.color.white15 else R.color.black06))

            val entryContainer = entryContainter
            // Only the first entry is marked isTop; for example, entries [a, b, c] give true,
            // false, false.
            category.faqEntries.forEachIndexed { i, entry ->
                entryContainer.addView(
                    FaqEntryHolder(context, parentView, entry, i == 0, uiEventBus, highlighted).view
                )
            }
            rootView.findViewById<LinearLayout>(R.id.categoryHeader)?.setOnClickListener {
                toggle()
            }
        }

        /**
         * The current visibility of the entry list decides the direction. Only expanding notifies
         * onToggle, so collapsing a category by tapping it leaves selectedCategory unchanged.
         */
        private fun toggle() {
            if (entryContainter?.visibility == View.GONE) {
                setExpanded(true)
                onToggle?.invoke(this)
            } else {
                setExpanded(false)
            }
        }

        /**
         * The arrow turns to 180 degrees when the list opens and back to 0 when it closes, so it
         * mirrors the entry list state.
         */
        private fun setExpanded(expand: Boolean) {
            if (expand) {
                entryContainter?.visibility = View.VISIBLE
                rootView.findViewById<ImageView>(R.id.arrowIcon)?.rotation = 180f
            } else {
                entryContainter?.visibility = View.GONE
                rootView.findViewById<ImageView>(R.id.arrowIcon)?.rotation = 0f
            }
        }

        fun collapse() {
            setExpanded(false)
        }

        fun setOnToggleListener(listener: (FaqCategoryHolder) -> Unit) {
            onToggle = listener
        }
    }

    /**
     * Builds one entry row. parentView is passed to inflate with attachToRoot false, so the row is
     * not attached there; the caller adds it to the category's entry container.
     */
    private class FaqEntryHolder(context: Context, parentView: ViewGroup,
        entry: ChatFaqMessage.ChatFaqEntry, isTop: Boolean, uiEventBus: EventBusHelper,
        highlighted: Boolean) {
        private val rootView: View = LayoutInflater.from(context).inflate(R.layout.chat_faq_entry_item_layout,
            parentView,
            false)
        val view: View
            get() = rootView

        init {
            rootView.findViewById<TextView>(R.id.entryText)?.let {
                it.text = entry.text
                it.setTextColor(ResourceHelper.getColor(if (highlighted) R.color.white else R.color.black87))
            }
            rootView.findViewById<View>(R.id.entryDivider)?.setBackgroundColor(
                ResourceHelper.getColor(if (highlighted) R.color.white15 else R.color.black06))
            // Only the first entry's divider has its padding zeroed; the others keep the padding
            // from the layout.
            if (isTop) {
                rootView.findViewById<View>(R.id.entryDivider)?.setPadding(0, 0, 0, 0)
            }
            // A tap wraps the entry's data in a ChatFaqItem and posts it on faqItemClick.
            rootView.setOnClickListener {
                uiEventBus.getEventBusInstance().faqItemClick.apply {
                    setData(ChatFaqItem(entry.data, 11))
                    post()
                }
            }
        }
    }
}
