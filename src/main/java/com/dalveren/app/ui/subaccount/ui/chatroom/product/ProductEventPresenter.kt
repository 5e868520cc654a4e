/*
 * Presenter whose event handler, made by EventHandlerFactory, is registered in onInit and
 * unregistered in onDestroy; onStart calls unregisterUI and onStop calls registerUI, and
 * showLoading asks the attached view to update.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.util.NetworkEventBus

class ProductEventPresenter(
    mDataEventBus: NetworkEventBus
) : BasePresenter2<ProductEventView>() {

    private val eventHandler = EventHandlerFactory.forProductEventPresenter(this)

    override fun onDestroy() {
        eventHandler.unregister()
    }

    override fun onInit() {
        eventHandler.register()
    }

    override fun onStart() {
        eventHandler.unregisterUI()
    }

    override fun onStop() {
        eventHandler.registerUI()
    }

    fun showLoading() {
        view.updateView()
    }
}
