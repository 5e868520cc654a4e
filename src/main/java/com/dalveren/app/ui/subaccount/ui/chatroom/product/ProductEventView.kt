package com.dalveren.app.ui.subaccount.ui.chatroom.product

/** A product row that [ProductEventPresenter] tells to show its item again (another row changed). */
interface ProductEventView {
    fun updateView()
}
