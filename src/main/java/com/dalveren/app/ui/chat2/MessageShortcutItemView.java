/*
 * Row view for one message shortcut, filled through accept. Its two child views are bound by the
 * generated subclass, so calling accept before inflation would hit null fields.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.co.R;

public class MessageShortcutItemView extends LinearLayout implements DataConsumer<MessageShortcutItem> {

    public MessageShortcutItemView(Context context) {
        super(context);
    }

    TextView titleText;
    ImageView iconView;

    @Override
    public void accept(MessageShortcutItem item) {
        titleText.setText(item.text);
        // Null or empty text turns the row into the add-new-shortcut entry, with its own label,
        // add icon and complement color. Otherwise the text is shown in black87 with a forward
        // arrow.
        if (!TextUtils.isEmpty(item.text)) {
            iconView.setImageDrawable(ResourceHelper.getDrawable(R.drawable.com_ixtefen_shopee_ic_arrow_right));
            titleText.setTextColor(ResourceHelper.getColor(R.color.black87));
        } else {
            titleText.setText(ResourceHelper.getString(R.string.sp_label_add_new_msg_shortcut));
            iconView.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_addto));
            titleText.setTextColor(ResourceHelper.getColor(R.color.complement));
        }
    }
}
