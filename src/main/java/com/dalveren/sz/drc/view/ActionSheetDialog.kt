/*
 * Shows a bottom sheet of selectable rows above a cancel row, set up through chained calls. The
 * constructor inflates the layout and creates the dialog only when the activity is alive.
 * Otherwise every later call reaches null fields and does nothing. Callers add items and
 * listeners, then show applies the title style, turns the queued items into rows and opens the
 * dialog. Tapping a row or the cancel row stores its value, tells the listener and dismisses the
 * dialog.
 */
package com.dalveren.sz.drc.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.sz.drc.AppStrings
import com.dalveren.sz.drc.DrawableIds
import com.dalveren.sz.drc.LayoutIds
import com.dalveren.sz.drc.StyleRes
import com.dalveren.sz.drc.ViewIds
import com.dalveren.sz.drc.utils.ActivityUtils2

/**
 * ActionSheet 选择框
 */
class ActionSheetDialog(activity: Activity?) {

    private var activity: Activity? = null
    private var dialog: Dialog? = null

    private var titleView: TextView? = null

    private var itemContainer: LinearLayout? = null

    private var items: MutableList<ItemInfo>? = null
    private var display: Display? = null

    private var titleStyle: TextStyle? = null
    private var itemStyle: TextStyle? = null
    private var itemClickListener: OnItemClickListener? = null

    private var selectedValue = 0


    init {
        this.activity = activity
        // Without this check dialog stays null, so show and every setter have no effect.
        if (activity != null && ActivityUtils2.isActivityAlive(activity)) initViews()
    }

    private fun addItemInfo(item: ItemInfo) {
        items ?: run { items = ArrayList() }
        items?.add(item)
    }


    private fun createItemView(item: ItemInfo): TextView {
        val itemView = TextView(activity)
        itemView.text = item.text
        itemView.textSize = item.textStyle.size
        itemView.gravity = Gravity.CENTER
        itemView.setTextColor(item.textStyle.color)
        val density = activity?.resources?.displayMetrics?.density ?: 0F
        // Rows are 45dp tall, converted to pixels: a density of 2.0 gives 90.5, which truncates to
        // 90. With no activity the density falls back to 0 and rows get zero height.
        val pxValue = (45 * density + 0.5f).toInt()
        itemView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                pxValue)
        return itemView
    }

    private fun initViews() {
        initDisplay()
        buildDialog()
    }

    private fun initDisplay() {
        val windowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        display = windowManager?.defaultDisplay
        titleStyle = TextStyle()
        titleStyle?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    private fun buildDialog() {
        val view = LayoutInflater.from(activity).inflate(LayoutIds.actionSheet, null)
        // Setting the minimum width to the screen width makes the sheet span the display.
        view.minimumWidth = display?.width ?: 0
        itemContainer = view.findViewById(ViewIds.itemContainer)
        titleView = view.findViewById(ViewIds.title)
        // The title row serves as the cancel button and reports the fixed value 4 to the listener.
        titleView?.setOnClickListener { onItemSelected(4) }
        titleView?.text = ResourceHelper.getString(AppStrings.cancel)
        activity?.let { dialog = Dialog(it, StyleRes.actionSheetTheme) }
        dialog?.setContentView(view)
        val dialogWindow = dialog?.window
        // Bottom-start gravity with zero offsets pins the window to the lower-left edge.
        dialogWindow?.setGravity(Gravity.START or Gravity.BOTTOM)
        val lp = dialogWindow?.attributes
        lp?.x = 0
        lp?.y = 0
        dialogWindow?.attributes = lp
    }

    private fun onItemSelected(value: Int) {
        // The value is stored before the listener runs, so getSelectedValue called inside
        // onItemClick already returns it.
        selectedValue = value
        itemClickListener?.onItemClick(value)
        dialog?.dismiss()
    }

    private fun applyTitleStyle() {
        // These fallbacks match the TextStyle defaults.
        titleView?.textSize = titleStyle?.size ?: 16F
        titleView?.setTextColor(titleStyle?.color ?: Color.parseColor("#037BFF"))
        titleView?.typeface = titleStyle?.typeface
    }

    private fun addItemViews() {
        if (items == null || items?.isEmpty() == true) return
        // Clearing first keeps a second show from duplicating rows. With no items the method
        // returns before this line and leaves any existing rows.
        itemContainer?.removeAllViews()
        val size = items?.size ?: 0
        // The index is 1-based because setItemBackground compares it with 1 and with size.
        for (i in 1..size) {
            items?.get(i - 1)?.let { item ->
                val itemView = createItemView(item)
                setItemBackground(itemView, size, i)
                itemView.setOnClickListener { onItemSelected(item.value) }
                itemContainer?.addView(itemView)
            }
        }
    }

    private fun setItemBackground(view: TextView, size: Int, index: Int) {
        // Picks the background shape by position: three items give top, middle and bottom, two
        // give top and bottom, and a single item gets the single shape.
        when {
            size == 1 -> view.setBackgroundResource(DrawableIds.single)
            index == 1 -> view.setBackgroundResource(DrawableIds.top)
            index < size -> view.setBackgroundResource(DrawableIds.middle)
            else -> view.setBackgroundResource(DrawableIds.bottom)
        }
    }

    fun addItem(text: String?, value: Int): ActionSheetDialog {
        // Nothing in this class assigns itemStyle, so each row gets a default TextStyle. Items
        // added after show appear only on the next call to show.
        addItemInfo(ItemInfo(text, itemStyle ?: TextStyle(), value))
        return this
    }

    fun getSelectedValue(): Int {
        return selectedValue
    }

    fun setCancelable(cancelable: Boolean): ActionSheetDialog {
        // Like the other setters, this does nothing when the dialog was never created, and it
        // returns this for chaining.
        dialog?.setCancelable(cancelable)
        return this
    }

    fun setCanceledOnTouchOutside(cancel: Boolean): ActionSheetDialog {
        dialog?.setCanceledOnTouchOutside(cancel)
        return this
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener): ActionSheetDialog {
        dialog?.setOnDismissListener(listener)
        return this
    }

    fun setClickListener(clickListener: OnItemClickListener): ActionSheetDialog {
        itemClickListener = clickListener
        return this
    }

    fun show() {
        // The title style is applied and the rows are built before the dialog opens, so the sheet
        // shows with its final content.
        applyTitleStyle()
        addItemViews()
        dialog?.show()
    }

    interface OnItemClickListener {
        fun onItemClick(value: Int)
    }

    /**
     * 菜单项信息
     */
    class ItemInfo(val text: String?, val textStyle: TextStyle, val value: Int)

    /**
     * 文本样式信息
     */
    class TextStyle (textColor: String = "#037BFF", size: Float = 16F,
                     typeface: Typeface = Typeface.defaultFromStyle(Typeface.NORMAL)) {
        /**
         * Color.parseColor throws IllegalArgumentException for a malformed string, so a bad
         * textColor fails when the style is constructed.
         */
        val color = Color.parseColor(textColor)
        val size = size

        var typeface = typeface
    }
}
