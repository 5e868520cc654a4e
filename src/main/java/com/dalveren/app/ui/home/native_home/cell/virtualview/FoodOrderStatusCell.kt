/*
 * Controls when the food-order status bar appears on the home screen. It reacts to tab-visibility
 * changes, scroll activity and a navigation bubble, and keeps no order data of its own. The bar
 * view, the countdown ticks and the show and hide helpers are inherited from FoodOrderStatusBase.
 * Event handlers are active only between postBindView and unBindView.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.virtualview.core.IContainer

class FoodOrderStatusCell : FoodOrderStatusBase() {

    companion object {
        const val MAX_ITEMS_COUNT = 10
    }

    private var isNavItemShowBubble: Boolean = false
    /**
     * Reduced by countdownInterval on each tick and reset to 5 by onScrollerChanged, so any scroll
     * postpones the automatic hide.
     */
    private var disappearCountDownTime = 5

    private val eventHandler: EventBusRegistration = EventHandlerFactory.forFoodOrderStatusCell(this)

    override fun onScrollerChanged() {
        disappearCountDownTime = 5
    }

    override fun onHomeTabChanged(event: Event) {
        // Any missing value or any value other than "true" takes the else branch. A non-String
        // value makes the cast throw.
        val curTabTag = event.args["visible"] as String?
        if ("true" == curTabTag) {
            foodStatusView?.let {
                (it as IContainer).virtualView.setVisibility(1)
                checkPopupFoodBar()
            }
        } else {
            foodStatusView?.let {
                (it as IContainer).virtualView.setVisibility(2)
            }
        }
    }

    override fun onCountDown() {
        disappearCountDownTime -= countdownInterval
        // The hide fires only when the counter lands exactly on 0. With an interval of 1, that is
        // five ticks after the last reset.
        if (disappearCountDownTime == 0) {//disappear
            appearFoodBar(false)
        }
    }

    /**
     * While the bubble is attached, postBindView skips the popup check. Detaching runs the check
     * again, and any other message is ignored.
     */
    fun onBubbleOnAttached(event: EventBusEvent) {
        val message = event.data as? String ?: return
        if (message == "onAttached") {
            isNavItemShowBubble = true
        } else if (message == "onDetached") {
            isNavItemShowBubble = false
            checkPopupFoodBar()//check to display food bar again
        }
    }

    override fun filterFoodData() {
        //nothing to be processed
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        super<FoodOrderStatusBase>.postBindView(cell, view)
        // Registration here is paired with unregistration in unBindView on every bind cycle.
        eventHandler.register()
        eventHandler.registerUI()
        if (!isNavItemShowBubble) {
            checkPopupFoodBar()//check to display food bar when first time
        }
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        super<FoodOrderStatusBase>.unBindView(cell, view)
        eventHandler.unregister()
        eventHandler.unregisterUI()
    }
}
