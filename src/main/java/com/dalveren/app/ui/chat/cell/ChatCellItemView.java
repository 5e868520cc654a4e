package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;

/**
 * The chat room's help row (system types 9 and 100): an icon and the message's text. A tap opens
 * the help page the message carries as its data, else the help centre. The generated
 * {@link ChatHelpItemView_} inflates the layout, binds labelView and iconView and calls
 * {@link #initLayout()}.
 */
public class ChatCellItemView extends RelativeLayout implements DataConsumer<ChatMessage>, View.OnClickListener {

    DeviceStore dataStore;
    Navigator util;

    TextView labelView;
    ImageView iconView;

    private ChatMessage message;

    /**
     * The context must implement Provider2 and its get2() must return a ChatView, which fills
     * dataStore and util.
     */
    public ChatCellItemView(Context context) {
        super(context);
        ((ChatView) ((Provider2) context).get2()).inject(this);
    }

    public ChatCellItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((ChatView) ((Provider2) context).get2()).inject(this);
    }

    void initLayout() {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = SpacingConstants.contentPadding;
        setPadding(padding, padding, padding, padding);
        setOnClickListener(this);
    }

    @Override
    public void accept(ChatMessage data) {
        message = data;
        labelView.setText(data.getText());
    }

    @Override
    public void onClick(View v) {
        Object page = message == null ? null : message.getData();
        if (page instanceof String && !TextUtils.isEmpty((String) page)) {
            util.openUrl((String) page);
        } else {
            util.openHelpCentre();
        }
    }
}
