/*
 * A chat cell with an icon and a button that leads to the cart. The constructor injects the event
 * bus and region config from the Context. The view fields are left null here and are bound by
 * InflatedGotoCartView after it inflates its layout. accept ignores the message content and only
 * shows or hides the icon and button according to the region config.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class GotoCartView extends RelativeLayout implements DataConsumer<ChatMessage> {

    public interface Component {
        void inject(GotoCartView gotoCartView);
    }

    ImageView iconView;
    Button gotoCartButton;

    EventBusHelper eventBus;
    RegionConfig regionConfig;

    /**
     * The context must implement Provider2, and its get2() must return a Component, or the casts
     * throw ClassCastException during construction.
     */
    public GotoCartView(Context context) {
        super(context);
        ((Component) ((Provider2) context).get2()).inject(this);

    }

    @Override
    public void accept(ChatMessage chatMessage) {
        // Both the icon and the button are GONE unless the region is a full build, so the cell
        // then takes no space for them.
        boolean enabled = regionConfig.isFullBuild();
        iconView.setVisibility(enabled ? VISIBLE : GONE);
        gotoCartButton.setVisibility(enabled ? VISIBLE: GONE);
    }

    /**
     * Posts a CHAT_GOTO_CART event with an empty payload through registerUi.
     */
    void openCart() {
        eventBus.registerUi("CHAT_GOTO_CART", new EventBusEvent());
    }

    /**
     * Sets FrameLayout params that fill the parent's width, with large side margins and medium top
     * and bottom margins, small side padding and the system message background.
     */
    void applyLayout() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(SpacingConstants.spacingLarge, SpacingConstants.spacingMedium,
                SpacingConstants.spacingLarge, SpacingConstants.spacingMedium);
        setLayoutParams(layoutParams);
        setPadding(SpacingConstants.spacingSmall, 0, SpacingConstants.spacingSmall, 0);
        setBackgroundResource(R.drawable.help_system_message_bg);
    }
}
