package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.co.R;

/**
 * The chat room's action row (local system type 106): the message's text, in the primary colour
 * while the message carries a link to open on a tap.
 */
public class ChatSystemActionView extends ChatSystemHintView {

    public ChatSystemActionView(Context context) {
        super(context);
    }

    public static View create(Context context) {
        return new ChatSystemActionView(context);
    }

    @Override
    public void accept(ChatMessage data) {
        super.accept(data);
        ((TextView) requireViewById(R.id.label)).setTextColor(
                ResourceHelper.getColor(getLink() != null ? R.color.primary : R.color.black54));
    }
}
