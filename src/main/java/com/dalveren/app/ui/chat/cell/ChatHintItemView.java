/*
 * Shows a chat hint message as a vertical cell. A subclass must bind labelView, iconView and
 * spaceView before initLayout or accept run. initLayout sizes the cell and its spacer, and accept
 * fills the label from a ChatMessage.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.DataConsumer;

public class ChatHintItemView extends LinearLayout implements DataConsumer<ChatMessage> {

    TextView labelView;
    ImageView iconView;
    View spaceView;

    public ChatHintItemView(Context context) {
        super(context);
    }

    @Override
    public void accept(ChatMessage entity) {
        // INVISIBLE rather than GONE keeps the label and icon taking up their space, so the cell
        // height does not change; the text is set either way.
        if (entity.isTW()) {
            labelView.setVisibility(View.INVISIBLE);
            iconView.setVisibility(View.INVISIBLE);
        } else {
            labelView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
        }
        labelView.setText(entity.getText());
    }

    void initLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp);
        this.setOrientation(VERTICAL);

        // The spacer fills the screen height minus five row spacings and five base spacings; for
        // example, a screen of 2000 with row 40 and base 16 gives 2000 - 200 - 80 = 1720.
        int spaceHeight = ResourceHelper.getScreenHeight() - SpacingConstants.ROW_SPACING * 5
                - SpacingConstants.BASE_SPACING * 5;
        LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                spaceHeight);
        spaceView.setLayoutParams(lp1);
    }
}
