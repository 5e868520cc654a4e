/*
 * Shows a fixed placeholder page for media the browser cannot display, inflating its layout into
 * itself and adding no other behaviour.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview

import android.content.Context
import android.view.LayoutInflater
import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPage
import com.dalveren.co.R

class MediaUnsupportedItemView(context: Context) : BaseMediaPage(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_media_unsupported_item_layout, this)
    }
}
