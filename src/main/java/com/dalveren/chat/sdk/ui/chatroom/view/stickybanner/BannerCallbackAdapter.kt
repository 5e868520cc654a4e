/*
 * Forwards item clicks from banner pages to a StickyBannerCallback and exposes only the click part
 * of that interface.
 */
package com.dalveren.chat.sdk.ui.chatroom.view.stickybanner

class BannerCallbackAdapter(private val callback: BizChatStickyBannerView.StickyBannerCallback) :
    StickyBannerItemListener {

    override fun onItemClick(orderId: Long, fOrderId: String, orderStatus: String) {
        callback.onItemClick(orderId, fOrderId, orderStatus)
    }

}
