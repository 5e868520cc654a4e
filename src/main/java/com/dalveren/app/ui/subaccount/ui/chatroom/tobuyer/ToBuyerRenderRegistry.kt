/*
 * Sets up the view factories for the buyer chat. When an instance is created, init fills the
 * inherited factories map with keys derived from message type numbers through the base class's
 * local, remote and system id functions. Left entries extend GroupCellFactory and receive a
 * ChatLocalMessageView. Right entries extend ChatCellFactory and receive a ChatRemoteMessageView.
 * Card entries extend ViewFactory and wrap their content in ChatCellWrapper. Each nested factory
 * builds a new view per call, and quoting is turned off for this registry.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatCellWrapper
import com.dalveren.app.ui.chat.cell.ChatLocalMessageView
import com.dalveren.app.ui.chat.cell.ChatRemoteMessageView
import com.dalveren.app.ui.chat2.ChatMessageViewFactory
import com.dalveren.app.ui.subaccount.ui.cell.ChatEvaluationItemView
import com.dalveren.app.ui.subaccount.ui.cell.ChatOrderCardItemView
import com.dalveren.app.ui.subaccount.ui.cell.ChatProductCardView
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOfferItemView
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOrderItemView
import com.dalveren.app.ui.subaccount.ui.cell.SAChatProductItemView
import com.dalveren.app.ui.subaccount.ui.cell.SAChatTextItemView

/**
 * 发给买家的聊天消息视图注册
 */
class ToBuyerRenderRegistry : ChatMessageViewFactory() {


    /**
     * Returns false on every call, so quoting is disabled for every message type this registry
     * renders.
     */
    override fun isQuoteEnabled(): Boolean = false

    /**
     * This runs after the ChatMessageViewFactory constructor, so these entries go into the
     * inherited factories. A key written twice keeps the later factory.
     */
    init {
        registerRenderers()
    }

    /**
     * JvmStatic lets Java code call ToBuyerRenderRegistry.leftViewType directly, without going
     * through Companion. Each function only delegates to the base class's id function of the
     * matching kind.
     */
    companion object {
        @JvmStatic
        fun leftViewType(viewType: Int): Int = ChatMessageViewFactory.localTypeId(viewType)
        @JvmStatic
        fun rightViewType(viewType: Int): Int = ChatMessageViewFactory.remoteTypeId(viewType)
        @JvmStatic
        fun cardViewType(viewType: Int): Int = ChatMessageViewFactory.systemTypeId(viewType)
    }


    // 按消息类型注册左右两侧消息及卡片的视图工厂
    private fun registerRenderers() {

        // Message types 0, 2, 4, 5 and 3 each get one left and one right entry. Types 102, 103 and
        // 8 are registered only as cards.
        factories[leftViewType(0)] = TextLeftViewFactory()
        factories[rightViewType(0)] = TextRightViewFactory()

        // Types 2 and 4 build the same SAChatProductItemView through separate factory classes, so
        // either pair can be changed without affecting the other.
        factories[leftViewType(2)] = ProductLeftViewFactory()
        factories[rightViewType(2)] = ProductRightViewFactory()

        factories[leftViewType(4)] = ProductLeftAltViewFactory()
        factories[rightViewType(4)] = ProductRightAltViewFactory()

        // Card keys come from systemTypeId, so they cannot collide with local or remote keys
        // unless those id functions overlap.
        factories[cardViewType(102)] = ExtraCardViewFactory()

        factories[leftViewType(5)]  = OrderLeftViewFactory()
        factories[rightViewType(5)]  = OrderRightViewFactory()

        factories[cardViewType(103)]  = OrderStateCardViewFactory()
        factories[leftViewType(3)]  = OfferLeftViewFactory()
        factories[rightViewType(3)] = OfferRightViewFactory()

        factories[cardViewType(8)] = EvaluationCardViewFactory()


    }


    // 订单状态卡片
    private class OrderStateCardViewFactory : ChatMessageViewFactory.ViewFactory(){
        /**
         * The content view is created fresh inside a new ChatCellWrapper, so no view is shared
         * between rows.
         */
        override fun createView(context: Context): View {
            return ChatCellWrapper(context, ChatOrderCardItemView(context))
        }

    }

    // 议价状态卡片
    private class OfferLeftViewFactory : ChatMessageViewFactory.GroupCellFactory(){
        /**
         * Unlike the text and order factories, offer views receive the itemView as well as isMine.
         */
        override fun createContent(context: Context, itemView: ChatLocalMessageView, isMine: Boolean): View {
            return SAChatOfferItemView(context,itemView,isMine)
        }

    }

    private class OfferRightViewFactory : ChatMessageViewFactory.ChatCellFactory(){
        override fun createContent(context: Context, itemView: ChatRemoteMessageView, isMine: Boolean): View {
            return SAChatOfferItemView(context,itemView,isMine)
        }

    }

    //评价样式

    private class EvaluationCardViewFactory : ChatMessageViewFactory.ViewFactory(){
        override fun createView(context: Context): View {
            return ChatCellWrapper(context, ChatEvaluationItemView(context))
        }

    }


    //文本消息样式
    private class TextLeftViewFactory : GroupCellFactory() {
        override fun createContent(
            context: Context,
            itemView: ChatLocalMessageView,
            isMine: Boolean
        ): View {
            // itemView is not used; only isMine reaches the text view.
            return SAChatTextItemView(context,isMine)
        }

    }
    private class TextRightViewFactory : ChatCellFactory() {
        override fun createContent(
            context: Context,
            itemView: ChatRemoteMessageView,
            isMine: Boolean
        ): View {
            return SAChatTextItemView(context,isMine)
        }

    }
    private class ProductLeftViewFactory : GroupCellFactory() {
        override fun createContent(
            context: Context,
            itemView: ChatLocalMessageView,
            isMine: Boolean
        ): View {
            // Neither itemView nor isMine reaches the product view, so it is built the same way on
            // both sides.
            return SAChatProductItemView(context)
        }

    }
    private class ProductRightViewFactory : ChatCellFactory() {
        override fun createContent(
            context: Context,
            itemView: ChatRemoteMessageView,
            isMine: Boolean
        ): View {
            return SAChatProductItemView(context)
        }

    }

    /**
     * Its body matches ProductLeftViewFactory; only the key it is registered under differs.
     */
    private class ProductLeftAltViewFactory : GroupCellFactory() {
        override fun createContent(
            context: Context,
            itemView: ChatLocalMessageView,
            isMine: Boolean
        ): View {
            return SAChatProductItemView(context)
        }

    }
    private class ProductRightAltViewFactory : ChatCellFactory() {
        override fun createContent(
            context: Context,
            itemView: ChatRemoteMessageView,
            isMine: Boolean
        ): View {
            return SAChatProductItemView(context)
        }

    }

    /**
     * Registered under card type 102 and shows ChatProductCardView inside the shared wrapper.
     */
    private class ExtraCardViewFactory : ChatMessageViewFactory.ViewFactory(){
        override fun createView(context: Context): View {
            return ChatCellWrapper(context, ChatProductCardView(context))
        }

    }

    private class OrderLeftViewFactory : GroupCellFactory(){
        override fun createContent(context: Context, itemView: ChatLocalMessageView, isMine: Boolean): View {
            // Like the text factories, this passes only isMine to the order view, so left and
            // right differ only in the cell class the base provides.
            return SAChatOrderItemView(context,isMine)
        }

    }
    private class OrderRightViewFactory : ChatCellFactory(){
        override fun createContent(context: Context, itemView: ChatRemoteMessageView, isMine: Boolean): View {
            return SAChatOrderItemView(context,isMine)
        }
    }




}
