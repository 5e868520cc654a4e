package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.co.R;

/**
 * A system row of the chat room with one centred line (the web-link message, type 8, and the
 * local prompt and action rows): the message's text; a tap opens the link the message carries as
 * its data, if any, as the text cells open their links.
 */
public class ChatSystemHintView extends FrameLayout implements DataConsumer<ChatMessage>, View.OnClickListener {

    private final TextView label;
    private ChatMessage message;

    public ChatSystemHintView(Context context) {
        super(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(SpacingConstants.defaultMargin, 0, SpacingConstants.defaultMargin, 0);
        setLayoutParams(lp);
        inflate(context, R.layout.chat_notification_formatted_item_layout, this);
        label = requireViewById(R.id.label);
        ((LayoutParams) getChildAt(0).getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        label.setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    /** The link this row opens: the message's data when it is a non-empty text. */
    String getLink() {
        Object data = message == null ? null : message.getData();
        return data instanceof String && !TextUtils.isEmpty((String) data) ? (String) data : null;
    }

    @Override
    public void accept(ChatMessage data) {
        message = data;
        label.setText(data.getText());
    }

    @Override
    public void onClick(View v) {
        String link = getLink();
        if (link != null) {
            ChatMessageMenu.openLink(getContext(), link, message.isWhitelistCensored());
        }
    }
}
