package com.dalveren.app.tracking

import com.dalveren.app.data.store.LoginStore

/**
 * Hands named events (from React Native's GATracker) to the event trackers that declare the
 * name, with the signed-in user's id added to the parameters.
 */
class Tracker(private val loginStore: LoginStore, private val trackers: List<EventTracker>) {

    fun trackEventWithData(eventId: String, data: Map<*, *>?) {
        val params = HashMap<String, Any>()
        data?.forEach { (key, value) -> if (key != null && value != null) params[key.toString()] = value }
        dispatch(eventId, params)
    }

    fun trackEventWithValue(eventId: String, value: String) {
        dispatch(eventId, hashMapOf("value" to value))
    }

    /**
     * A new visit of the user (first launch, or back after a long stay in the background): sent as
     * AppOpened to the trackers that declare it.
     */
    fun startSession(userId: Int) {
        val params = HashMap<String, Any>()
        if (userId > 0) {
            params["user_id"] = userId
        }
        send("AppOpened", params)
    }

    /** The view that the next screen impression belongs to. */
    private var viewId = 0

    fun setViewId(viewId: Int) {
        this.viewId = viewId
    }

    /** A tap that leads to a screen (the screen's name). */
    fun trackClickScreen(screen: String) {
        dispatch("click_screen", hashMapOf("target" to screen))
    }

    /** A screen shown in the view last set with setViewId. */
    fun trackImpressionScreen(screen: String) {
        dispatch("impression_screen", hashMapOf("target" to screen, "view_id" to viewId))
    }

    /** An offer accepted (OfferAccepted) with its price in the given currency. */
    fun track(offerId: Long, currency: String, price: String, shopId: Int, itemId: Long) {
        dispatch("OfferAccepted", hashMapOf("offer_id" to offerId, "currency" to currency, "price" to price,
            "shop_id" to shopId, "item_id" to itemId))
    }

    /**
     * An item put into the cart (AddToCart): from where ([source], e.g. "COP"), its tracking key,
     * the quantity, and what else the caller adds ([extra], left out when empty).
     */
    fun trackAddToCart(itemId: Long, source: String, trackingKey: String?, quantity: Int, shopId: Int, extra: String?) {
        val params = hashMapOf<String, Any>("item_id" to itemId, "shop_id" to shopId, "quantity" to quantity,
            "source" to source)
        trackingKey?.let { params["tracking_key"] = it }
        if (!extra.isNullOrEmpty()) {
            params["extra"] = extra
        }
        dispatch("AddToCart", params)
    }

    /** A comment posted on an item (CommentPosted). */
    fun trackCommentPost(shopId: Int, itemId: Long) {
        dispatch("CommentPosted", hashMapOf("shop_id" to shopId, "item_id" to itemId))
    }

    private fun dispatch(eventId: String, params: HashMap<String, Any>) {
        val userId = loginStore.userId
        if (userId > 0) {
            params["user_id"] = userId
        }
        send(eventId, params)
    }

    private fun send(eventId: String, params: HashMap<String, Any>) {
        for (tracker in trackers) {
            if (eventId in tracker.eventNames) {
                tracker.track(eventId, params)
            }
        }
    }
}
