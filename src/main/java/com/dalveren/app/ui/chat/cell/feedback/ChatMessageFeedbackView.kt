/*
 * Shows positive and negative feedback icons under a chat message and posts the user's choice to a
 * UI event bus. The constructor inflates the layout, injects the event bus from the hosting
 * context's chat component and sends each icon's clicks to sendFeedback. bindMessage stores the
 * message and sets which icons are visible and which images they show from its feedback display
 * option. sendFeedback works on that stored message, so clicks do nothing until bindMessage has
 * run.
 */
package com.dalveren.app.ui.chat.cell.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.feedback.ChatMessageFeedbackDisplay
import com.dalveren.app.data.viewmodel.chat.feedback.ChatMessageFeedbackType
import com.dalveren.app.data.viewmodel.chat.feedback.SendChatMessageFeedbackEvent
import com.dalveren.app.databinding.FeedbackLayoutBinding
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.HasComponent
import com.dalveren.app.util.EventBusHelper
import com.dalveren.co.R
import javax.inject.Inject

class ChatMessageFeedbackView : ConstraintLayout {
    @Inject
    lateinit var uiEventBus: EventBusHelper
    private var message: ChatMessage? = null

    private val positiveIconRes = R.drawable.ic_feedback_positive
    private val negativeIconRes = R.drawable.ic_feedback_negative

    private val positiveSelectedIconRes = R.drawable.ic_feedback_positive_selected
    private val negativeSelectedIconRes = R.drawable.ic_feedback_negative_selected

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(
        context: Context, attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        // In the layout editor preview none of this runs, so there is no inflation or injection
        // and binding stays unset.
        if (!isInEditMode) {
            LayoutInflater.from(getContext()).inflate(R.layout.chat_message_feedback_layout, this)
            // bind looks up the views that inflate just added to this layout, so it must come
            // after inflate.
            binding = FeedbackLayoutBinding.bind(this)
            // Replaces any layout params given in XML with wrap content in both directions.
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            ((getContext() as HasComponent<*>).getComponent() as ChatComponent).inject(this)
            // The listeners use uiEventBus, which is filled by the injection above. That cast
            // throws ClassCastException unless the context implements HasComponent and its
            // component is a ChatComponent.
            binding.apply {
                ivFeedbackPositive.setOnClickListener {
                    sendFeedback(ChatMessageFeedbackType.POSITIVE)
                }
                ivFeedbackNegative.setOnClickListener {
                    sendFeedback(ChatMessageFeedbackType.NEGATIVE)
                }
            }
        }
    }

    /**
     * Each branch sets the visibility of both icons, so no state is left over from a message bound
     * earlier. For example, WAITING_FOR_FEEDBACK shows both plain icons, POSITIVE shows only the
     * selected positive icon, and any unmatched value hides both.
     */
    fun bindMessage(message: ChatMessage) {
        this.message = message
        val chatMessageFeedback = message.feedbackDisplayOption
        binding.apply {
            when {
                chatMessageFeedback == ChatMessageFeedbackDisplay.WAITING_FOR_FEEDBACK.value -> {
                    ivFeedbackPositive.isVisible = true
                    ivFeedbackNegative.isVisible = true
                    ivFeedbackPositive.setImageResource(positiveIconRes)
                    ivFeedbackNegative.setImageResource(negativeIconRes)
                }
                chatMessageFeedback == ChatMessageFeedbackDisplay.POSITIVE.value -> {
                    ivFeedbackPositive.isVisible = true
                    ivFeedbackNegative.isVisible = false
                    ivFeedbackPositive.setImageResource(positiveSelectedIconRes)
                }
                chatMessageFeedback == ChatMessageFeedbackDisplay.NEGATIVE.value -> {
                    ivFeedbackPositive.isVisible = false
                    ivFeedbackNegative.isVisible = true
                    ivFeedbackNegative.setImageResource(negativeSelectedIconRes)
                }
                else -> {
                    ivFeedbackPositive.isVisible = false
                    ivFeedbackNegative.isVisible = false
                }
            }
        }
    }

    /**
     * It is set only on the constructor path outside edit mode; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FeedbackLayoutBinding

    // Feedback can only be sent while the message is still waiting for it
    fun sendFeedback(type: ChatMessageFeedbackType) {
        // If no message has been bound yet, the click is ignored.
        val message = message ?: return
        if (message.feedbackDisplayOption != ChatMessageFeedbackDisplay.WAITING_FOR_FEEDBACK.value) {
            return
        }
        // The icons are not changed here. They change only when bindMessage runs again with a
        // message whose display option has changed.
        uiEventBus.post(
            "SEND_MESSAGE_FEEDBACK",
            EventBusEvent(
                SendChatMessageFeedbackEvent(
                    message,
                    type
                )
            )
        )
    }

    companion object {
        const val DEFAULT_OPTION = 0
    }
}
