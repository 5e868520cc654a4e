package com.dalveren.app.ui.chat2

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat2.utils.ChatReplyUtils
import com.dalveren.app.ui.image.editor.util.DensityUtils
import com.dalveren.co.R

/**
 * Handles swipe-to-reply on chat message items. The user must swipe a certain distance
 * to trigger the reply action.
 */
class ChatSwipeCallback(
    private val recyclerView: RecyclerView,
    context: Context,
    private val chatItemConfig: ChatFilterState,
    private val swipeControllerActions: ChatMessageCallback
) : ItemTouchHelper.Callback() {

    // Minimum swipe distance before the reply icon appears
    private val swipeThreshold: Int = com.ixtefen.android.appkit.tools.ResourceHelper.getScreenWidth() / 5

    private val replyIcon: Drawable

    private val iconHalfSize: Int = DensityUtils.dpToPx(28, context) / 2

    private val iconMargin: Int = DensityUtils.dpToPx(8, context)

    /**
     * The full icon size is added to the threshold. Example: a 200 px threshold and a 28 dp icon
     * at density 2 (56 px) give 256 px.
     */
    private val maxSwipeDistance: Int = swipeThreshold + iconHalfSize * 2

    private var swipedItemView: View? = null

    private var swipedViewHolder: RecyclerView.ViewHolder? = null

    private var swipeProgress: Float = 0f

    private var lastFrameTime: Long = 0

    private val fadeDurationMs: Float = 150f

    private var isIdle: Boolean = false

    init {
        replyIcon = ContextCompat.getDrawable(context, R.drawable.sp_ic_reply)!!
    }

    /**
     * Returns null when the holder has no bound position or the adapter is not a ChatAdapter. A
     * non-null item must be a ChatMessage, or the cast throws.
     */
    private fun getChatMessage(viewHolder: androidx.recyclerview.widget.RecyclerView, viewHolder2: androidx.recyclerview.widget.RecyclerView.ViewHolder): ChatMessage? {
        val itemPos = viewHolder2.bindingAdapterPosition
        if (itemPos == -1) {
            return null
        }
        val adapter = viewHolder.adapter as? ChatAdapterFactory.ChatAdapter
        return adapter?.getItem(itemPos) as ChatMessage?
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == 0) {
            isIdle = true
            if (swipedViewHolder != null) {
                val swipedViewHolder = swipedViewHolder!!
                val chatMessage = getChatMessage(recyclerView, swipedViewHolder)
                val swipedView: View = swipedViewHolder.itemView

                // A reply needs the release point to pass the threshold plus half the icon, for
                // example 200 + 28 = 228 px. The reply is posted after 100 ms.
                if (Math.abs(swipedView.translationX) >= swipeThreshold + iconHalfSize && chatMessage is ChatMessage) {
                    com.ixtefen.android.appkit.thread.ThreadExecutors.getInstance().postDelayed(SwipeReplyTask(chatMessage, this), 100)
                }
            }
        } else {
            isIdle = false
        }
    }

    override fun getMovementFlags(recyclerView: androidx.recyclerview.widget.RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Items get no movement flags unless isUnreadOnly is set.
        if (!chatItemConfig.isUnreadOnly) {
            return 0
        }
        val chatMessage = getChatMessage(recyclerView, viewHolder)
        if (chatMessage is ChatMessage && ChatReplyUtils.canReply(chatMessage)) {
            // Only replyable messages become the tracked swiped item that A and drawReplyIcon
            // read.
            swipedItemView = viewHolder.itemView
            swipedViewHolder = viewHolder
            return makeMovementFlags(0, ItemTouchHelper.LEFT)
        } else {
            return 0
        }
    }

    /**
     * The item is never removed; the reply is triggered from A when the state returns to 0.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // no-op
    }

    /**
     * Draws the reply icon over the swiped item. See [drawReplyIcon].
     */
    override fun onChildDraw(
        c: Canvas,
        recyclerView: androidx.recyclerview.widget.RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if(dX == 0f && isCurrentlyActive){
            val chatMessage = getChatMessage(recyclerView, viewHolder)
            chatMessage?.let {
                ChatTracker.trackLeftSwipeMessage(it)

            }
        }
        // Dampen the movement past the maximum swipe distance.
        if (Math.abs(dX) < maxSwipeDistance) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        } else {
            // Past the maximum, a leftward drag moves a quarter as far. Example: with a max of 256
            // and dX of -356, the drawn offset is -256 - 25 = -281.
            super.onChildDraw(
                c, recyclerView, viewHolder, -(maxSwipeDistance) - ((-(maxSwipeDistance) - dX) / 4), dY,
                actionState, isCurrentlyActive
            )
        }

        drawReplyIcon(c)
    }

    private fun drawReplyIcon(c: Canvas) {
        // Once idle, the icon is not drawn and its fade restarts from zero.
        if (isIdle) {
            swipeProgress = 0f
            return
        }
        val itemView = swipedItemView
        if (itemView != null) {
            val dX = Math.abs(itemView.translationX)

            val currentTime = System.currentTimeMillis()
            // lastFrameTime is not updated while idle, so the first delta after a pause spans the
            // whole gap.
            val deltaTime = currentTime - lastFrameTime
            lastFrameTime = currentTime

            if (dX >= swipeThreshold) {
                if (swipeProgress < 1f) {
                    // Past the threshold, the icon fades in over 150 ms, scaled by the time
                    // elapsed between frames.
                    swipeProgress = (swipeProgress + (deltaTime / fadeDurationMs)).coerceAtMost(1f)
                }
            } else {
                swipeProgress = 0f
            }
            replyIcon.alpha = (255 * swipeProgress).toInt()

            val left = recyclerView.getWidth()
            // The icon is centred in the gap revealed at the right edge. Example: width 1080 and
            // dX 100 give 1030. Beyond the maximum it stays at 1080 - 128 = 952.
            val right = left - if (dX > maxSwipeDistance) maxSwipeDistance / 2 else (dX / 2).toInt()
            val margin = iconMargin

            val centerX = right.toFloat()
            val centerY = (itemView.top + margin + itemView.measuredHeight / 2).toFloat()

            // The icon grows from zero to its full size as swipeProgress reaches 1.
            replyIcon.setBounds(
                (centerX - iconHalfSize * swipeProgress).toInt(),
                (centerY - iconHalfSize * swipeProgress).toInt(),
                (centerX + iconHalfSize * swipeProgress).toInt(),
                (centerY + iconHalfSize * swipeProgress).toInt()
            )
            replyIcon.draw(c)
        }
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return 1.0f
    }

    override fun getSwipeEscapeVelocity(value: Float): Float {
        return Float.MAX_VALUE
    }

    /**
     * Drag and drop is disabled.
     */
    override fun onMove(
        recyclerView: androidx.recyclerview.widget.RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    private class SwipeReplyTask(
        private val message: ChatMessage,
        private val swipeCallback: ChatSwipeCallback
    ) : Runnable {
        override fun run() {
            // Replies with the message captured at release, even if the list has changed since.
            swipeCallback.swipeControllerActions.onMessage(message)
        }
    }
}
