/*
 * Shows a dialog with no title, no dim and a transparent background that holds one of two loader
 * views. The constructor inflates the layout and looks up both loaders. showLoading picks the
 * visible loader and shows the dialog only while the activity is still alive.
 */
package com.dalveren.shopeepaysdk.auth.common.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.Window
import com.dalveren.shopeepaysdk.auth.LayoutIds
import com.dalveren.shopeepaysdk.auth.ViewIds
import com.dalveren.ui.component.loading.PDefaultLoaderBox
import com.dalveren.ui.component.loading.base.PDefaultLoader

class LoadingDialog2(activity: Activity) : Dialog(activity) {

    private val loader: PDefaultLoader
    private val loaderBox: PDefaultLoaderBox

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        initContentView()
        // The lookups must follow setContentView, or they return null and the !! throws.
        loader = findViewById<PDefaultLoader>(ViewIds.operation_view_loader)!!
        loaderBox = findViewById<PDefaultLoaderBox>(ViewIds.operation_view_loader_box)!!
    }

    private fun initContentView() {
        setContentView(LayoutIds.inflated)
    }

    fun showLoading(activity: Activity, showLoaderBox: Boolean) {
        if (showLoaderBox) {
            loader.visibility = View.GONE
            loaderBox.visibility = View.VISIBLE
        } else {
            loader.visibility = View.VISIBLE
            loaderBox.visibility = View.GONE
        }
        // Loader visibility is set even when showing is skipped for a finishing or destroyed
        // activity.
        if (activity.isFinishing) {
            return
        }
        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed) {
            return
        }
        show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onStart() {
        super.onStart()

        val window = window ?: return
        window.attributes = window.attributes?.apply {
            // A dim amount of 0 leaves the screen behind the dialog undarkened.
            dimAmount = 0.0f
        }

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
