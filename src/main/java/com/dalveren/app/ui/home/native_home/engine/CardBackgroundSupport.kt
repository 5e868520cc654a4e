/*
 * Loads a card's background image into its background view when that view is an ImageView and the
 * card style has an image URL. It widens the view to the full screen width, applies top cropping
 * when the view supports it, and loads the image through NativeImageLoader.
 */
package com.dalveren.app.ui.home.native_home.engine

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import com.dalveren.app.ui.home.native_home.NativeImageLoader
import com.dalveren.app.ui.home.native_home.cell.TopCropImageView
import com.dalveren.co.R
import com.dalveren.leego.dataparser.concrete.Card
import com.dalveren.leego.support.CardSupport

class CardBackgroundSupport : CardSupport() {
    override fun onBindBackgroundView(backgroundView: View?, card: Card?) {
        val bgImageUrl = card?.style?.bgImgUrl
        if (bgImageUrl != null && backgroundView is ImageView) {
            // The last URL loaded is kept as a view tag, so binding the same URL again returns
            // early without resizing or reloading.
            val bgImageTag = backgroundView.getTag(R.id.bg_image_tag)
            if (bgImageTag == bgImageUrl) return
            backgroundView.layoutParams.width = Resources.getSystem().displayMetrics.widthPixels
            (backgroundView as? TopCropImageView)?.setTopCrop()
            NativeImageLoader.loadBackgroundImage(backgroundView, bgImageUrl)
            backgroundView.setTag(R.id.bg_image_tag, bgImageUrl)
        }
    }
}
