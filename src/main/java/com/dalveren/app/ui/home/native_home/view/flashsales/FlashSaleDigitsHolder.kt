/*
 * Looks up the four TextViews of a two-digit display once from the given view: a top and a bottom
 * view for the tens digit and for the units digit.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.view.View
import android.widget.TextView
import com.dalveren.co.R

internal class FlashSaleDigitsHolder(val view: View) {
    val tenDigitsTop: TextView = view.findViewById<View>(R.id.ten_digits_top) as TextView
    val tenDigitsBottom: TextView = view.findViewById<View>(R.id.ten_digits_bottom) as TextView

    val singleDigitsBottom: TextView = view.findViewById<View>(R.id.single_digits_bottom) as TextView
    val singleDigitsTop: TextView = view.findViewById<View>(R.id.single_digits_top) as TextView
}
