/*
 * Shows a floating chat entry that displays queue or agent status and turns taps into callback
 * events. It also launches ProxyActivity to show a rating dialog or a rating page. The status
 * methods follow one pattern: they refresh the icon through the shared CountryImageLoader, fill
 * the status text from a formatted string resource and make the text visible. Dragging is
 * inherited from DraggableLayout, which passes a tap on to onClick only when the finger barely
 * moved.
 */
package com.dalveren.sz.chatbot.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.chatbot.ChatBotLayoutIds;
import com.dalveren.sz.chatbot.ChatBotResourceIds;
import com.dalveren.sz.chatbot.ChatBotStrings;
import com.dalveren.sz.chatbot.util.ChatEventTracker;
import com.dalveren.sz.chatbot.util.CountryImageLoader;

public class ChatBotEntryView extends DraggableLayout implements View.OnClickListener {

    private final ImageView iconView;
    private final TextView statusText;
    private final ImageView closeButton;
    private final CountryImageLoader imageLoader;

    /**
     * Stays null until setChatBotCallback is called, and until then dismiss and every click do
     * nothing.
     */
    private ChatBotCallback callback;

    public ChatBotEntryView(Context context) {
        this(context, null);

        // Only the one-argument constructor starts the view hidden. Views inflated from XML use
        // the two- or three-argument constructors and keep the visibility the layout gives them.
        setVisibility(View.GONE);
    }

    public ChatBotEntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBotEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated into this view, so the findViewById calls below look up children
        // of the entry itself, and they must run after this line.
        LayoutInflater.from(context).inflate(ChatBotLayoutIds.chatBotLayoutId, this);

        iconView = findViewById(ChatBotResourceIds.iconViewId);
        closeButton = findViewById(ChatBotResourceIds.closeButtonId);
        statusText = findViewById(ChatBotResourceIds.statusTextId);

        // The close button and the whole entry share one listener, and onClick tells them apart by
        // view id.
        closeButton.setOnClickListener(this);
        setOnClickListener(this);
        imageLoader = new CountryImageLoader();
    }

    public void hideStatusText() {
        statusText.setVisibility(View.GONE);
    }

    public void dismiss() {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public void openRatingDialog(String sessionId, String endBy) {
        Intent intent = new Intent(getContext(), ProxyActivity.class);
        // ProxyActivity reads these extras back. A jump value of 2 selects its exit-confirmation
        // dialog branch, and the two strings are passed on to its tracking calls.
        intent.putExtra("KEY_JUMP_DES", 2);
        intent.putExtra("KEY_DIALOG_SESSION_ID", sessionId);
        intent.putExtra("KEY_DIALOG_STATUS", endBy);
        // FLAG_ACTIVITY_NEW_TASK lets the launch work when getContext() is not an Activity, and
        // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the proxy screen out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        getContext().startActivity(intent);
    }

    public void openRatingRn(String chatKey, String sessionId, String endBy) {
        // The end event is tracked before the launch, so it is recorded even if the rating page is
        // never shown.
        ChatEventTracker.getInstance().trackFloatingEnd(sessionId, endBy);

        Intent intent = new Intent(getContext(), ProxyActivity.class);
        // A jump value of 3 makes ProxyActivity open the feedback page, using the three KEY_RN
        // extras.
        intent.putExtra("KEY_JUMP_DES", 3);
        intent.putExtra("KEY_RN_CHAT_KEY", chatKey);
        intent.putExtra("KEY_RN_SESSION_ID", sessionId);
        intent.putExtra("KEY_RN_END_BY", endBy);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        getContext().startActivity(intent);
    }

    public void setAgentImg(String agentPhoto) {
        // Only hands the URL to the loader. The show methods below are where iconView is passed to
        // the loader.
        imageLoader.setAvatarUrl(agentPhoto);
    }

    public void setQueueImg(String queuePhoto) {
        imageLoader.setFallbackUrl(queuePhoto);
    }

    public void showQueueTime(long queueTime) {
        if (getContext() != null) {
            // The queue states pass false to displayAvatar and the agent states pass true. This
            // flag is the only difference in how the icon is requested.
            imageLoader.displayAvatar(iconView, false);
            statusText.setText(ResourceHelper.formatString(ChatBotStrings.queue_time, queueTime));
            statusText.setVisibility(View.VISIBLE);
        }
    }

    public void showQueuePosition(String queueCount) {
        if (getContext() != null) {
            imageLoader.displayAvatar(iconView, false);
            // The position arrives as a String and the times arrive as long, and each is fed into
            // its own format resource.
            statusText.setText(ResourceHelper.formatString(ChatBotStrings.queue_position, queueCount));
            statusText.setVisibility(View.VISIBLE);
        }
    }

    public void showAgentTime(long agentTime) {
        if (getContext() != null) {
            imageLoader.displayAvatar(iconView, true);
            statusText.setText(ResourceHelper.formatString(ChatBotStrings.agent_time, agentTime));
            statusText.setVisibility(View.VISIBLE);
        }
    }

    /** An agent took the chat: the agent's avatar and name. */
    public void showAgentJoined(String agentName) {
        // Like the other show methods, this does nothing when getContext() returns null, so no
        // text or icon is changed.
        if (getContext() != null) {
            imageLoader.displayAvatar(iconView, true);
            statusText.setText(ResourceHelper.formatString(ChatBotStrings.agent_joined, agentName));
            statusText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Any click whose source is not the close button, including a tap on the entry body, is
        // reported as onEntryClick.
        if (view.getId() == ChatBotResourceIds.closeButtonId) {
            if (callback != null) {
                callback.onCloseClick();
            }
        } else {
            if (callback != null) {
                callback.onEntryClick();
            }

        }
    }

    /**
     * The host implements this interface to react to the entry. onDismiss is fired only by
     * dismiss(), and the other two methods are fired by onClick.
     */
    public interface ChatBotCallback {
        void onDismiss();

        void onEntryClick();

        void onCloseClick();
    }

    public void setChatBotCallback(ChatBotCallback chatBotCallback) {
        this.callback = chatBotCallback;
    }
}
