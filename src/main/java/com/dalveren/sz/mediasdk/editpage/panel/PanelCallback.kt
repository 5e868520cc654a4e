package com.dalveren.sz.mediasdk.editpage.panel

/**
 * What the edit page hears from its panel container. The type is the page view model's panel code
 * (4 text, 5 sticker, ...): a panel opened over the video, or the one showing closed.
 */
interface PanelCallback {

    fun onPanelShow(type: Int)

    fun onPanelHide(type: Int)
}
