/*
 * Image view on top of SimpleImgView that always gets the bg_bottom_corner drawable as its
 * background and FIT_CENTER scaling; all three constructors set the background once the superclass
 * constructor has returned.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.dalveren.co.R

class BottomCorSimpleImgView : SimpleImgView {

    companion object {
        const val TAG = "11"
    }

    constructor(context: Context) : super(context) {
        ViewCompat.setBackground(this, ResourcesCompat.getDrawable(resources, R.drawable.bg_bottom_corner, null))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ViewCompat.setBackground(this, ResourcesCompat.getDrawable(resources, R.drawable.bg_bottom_corner, null))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        ViewCompat.setBackground(this, ResourcesCompat.getDrawable(resources, R.drawable.bg_bottom_corner, null))
    }

    /**
     * Calls super.init() first so that FIT_CENTER replaces whatever scale type the superclass
     * setup applies.
     */
    override fun init() {
        super.init()
        scaleType = ImageView.ScaleType.FIT_CENTER
    }
}
