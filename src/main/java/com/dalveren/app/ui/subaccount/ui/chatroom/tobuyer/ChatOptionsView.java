/*
 * Shows the chat's attachment menu as a four-column grid and turns taps into event-bus signals.
 * After a subclass inflates the layout and assigns gridView, setupGrid fills the option list, pads
 * it with blank cells and hands it to the grid through an adapter that reads the same list.
 * onItemClick then sends a generic click event, followed by one event picked by the tapped
 * option's icon. Dependencies arrive through the component of the hosting context.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.ixtefen.android.uikit.grid.GGridView;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class ChatOptionsView extends android.widget.FrameLayout implements
        GGridView.ItemClickListener {

    SettingConfigStore settingConfigStore;
    FeatureToggleManager userSettings;
    GGridView gridView;
    EventBusHelper chatComponent;
    /**
     * Shared by the adapter and onItemClick: a grid index is an index into this list, so the list
     * order is the cell order.
     */
    private List<ChatOption> options = new ArrayList<>();
    private boolean hideOrderOption;

    /**
     * The context must implement ComponentProvider and its component must be a ChatView, or the
     * casts in injectComponent throw ClassCastException. hideOrderOption is read only when
     * setupGrid builds the list, so it has to be stored before that call.
     */
    public ChatOptionsView(Context context, boolean hideOrderOption) {
        super(context);
        injectComponent(context);
        this.hideOrderOption = hideOrderOption;
    }

    private void injectComponent(Context context) {
        ((ChatView) ((ComponentProvider) context).getComponent()).inject(this);
    }

    /**
     * Appends to options in the grid's left-to-right, top-to-bottom order. With hideOrderOption
     * false there are six options (gallery, camera, products, order, offers, evaluation) plus two
     * blanks. With it true there are five plus three blanks, and evaluation moves from index 5 to
     * 4.
     */
    private void initOptions() {

        ChatOption gallery = new ChatOption(R.string.sp_label_gallery, R.drawable.ic_photos);
        options.add(gallery);
        ChatOption camera = new ChatOption(R.string.sp_bt_camera, R.drawable.ic_camera_chat);
        options.add(camera);
        ChatOption product = new ChatOption(R.string.sp_label_products, R.drawable.ic_products);
        options.add(product);
        if (!hideOrderOption) {
            ChatOption order = new ChatOption(R.string.sp_label_order, R.drawable.ic_orders);
            options.add(order);
        }
        ChatOption offer = new ChatOption(R.string.sp_label_offers, R.drawable.ic_offer);
        options.add(offer);

        ChatOption eval  = new ChatOption(R.string.sp_label_chat_option_evaluation,R.drawable.ic_chat_option_evaluation);
        options.add(eval);

        // Pad with empty cells so the grid has at least two full rows
        for(int i = options.size(); i < 8; i++) {
            // Blank cells carry 0 for both resources, so createView leaves them unbound and
            // onItemClick's switch matches none of its cases.
            ChatOption space = new ChatOption(0, 0);
            options.add(space);
        }

    }

    void setupGrid() {
        initOptions();
        // Four columns, with the list padded to eight, give exactly two rows for the current
        // option set.
        gridView.setColumnCount(4);
        gridView.setItemMargin(SpacingConstants.DEFAULT_MARGIN);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(new ChatOptionAdapter());
        gridView.refresh();


    }

    private class ChatOptionAdapter implements GGridView.GridAdapter {
        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public View createView(Context context, int row, int col, int index) {
            View v = View.inflate(context, R.layout.chat_option_item, null);
            // Only a non-zero icon binds the image and label, so a blank cell never looks up
            // resource 0 as its label.
            if (options.get(index).iconRes != 0) {

                ((ImageView) v.findViewById(com.facebook.R.id.icon)).setImageResource(options.get(index).iconRes);
                ((TextView) v.findViewById(R.id.label)).setText(options.get(index).labelRes);
            }
            return v;
        }
    }




    @Override
    public void onItemClick(View view, int row, int column, int index) {
        // Sent before the switch for every tap, blank cells included.
        chatComponent.getEventBusInstance().chatOptionClicked.send();

        // Options are told apart by icon resource, not by position, so hiding the order option
        // does not change which event a cell sends. Two options sharing one icon would send the
        // same event.
        switch (options.get(index).iconRes) {
            case R.drawable.ic_camera_chat: // Camera
                chatComponent.getEventBusInstance().chatCameraClicked.send();
                break;
            case R.drawable.ic_offer: // Offer
                chatComponent.getEventBusInstance().chatOfferClicked.send();
                break;
            case R.drawable.ic_orders: // Order
                chatComponent.getEventBusInstance().chatOrderClicked.send();
                break;
            case R.drawable.ic_photos: // Gallery
                chatComponent.getEventBusInstance().chatGalleryClicked.send();
                break;
            case R.drawable.ic_products:
                chatComponent.getEventBusInstance().chatProductsClicked.send();
                break;
            case R.drawable.ic_chat_option_evaluation:
                chatComponent.getEventBusInstance().chatEvaluationClicked.send();
                break;
        }
    }

    private static class ChatOption {
        public int labelRes;
        public int iconRes;

        public ChatOption(int labelRes, int iconRes) {
            this.labelRes = labelRes;
            this.iconRes = iconRes;
        }
    }
}
