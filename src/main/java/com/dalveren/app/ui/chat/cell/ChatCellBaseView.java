package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatProductMessage;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.base.ChatBubbleStyleProvider;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * Product bubble of the chat room (message types 2 and 4, a {@link ChatProductMessage}): thumbnail,
 * name, price and the price before discount, and under them the make-offer and buy-now actions for
 * an item of another shop whose offers are enabled. The generated {@link ChatProductItemView}
 * inflates the layout, binds the fields and calls {@link #refreshLayout()}.
 */
public class ChatCellBaseView extends RelativeLayout implements DataConsumer<ChatMessage>, Refreshable,
        ChatBubbleStyleProvider, View.OnLongClickListener {

    TrackingV3Tracker tracker;
    Navigator navigator;
    UserInfo userInfo;
    ChatDraftStore chatStore;
    EventBusHelper eventBusHelper;

    TextView productName;
    TextView originalPrice;
    TextView makeOfferView;
    TextView buyNowView;
    TextView productPrice;
    ImageView productImage;
    View upperPanel;
    View offerPanel;
    View divider;

    int primaryColor;
    int black87Color;
    int black26Color;

    private final ContentBackgroundHost host;
    private final boolean isLocal;
    private ChatProductMessage productMessage;

    /**
     * The context must implement Provider2 and its get2() must return a ChatView, which fills the
     * injected fields.
     */
    public ChatCellBaseView(Context context, ContentBackgroundHost host, boolean isLocal) {
        super(context);
        this.host = host;
        this.isLocal = isLocal;
        ((ChatView) ((Provider2) context).get2()).inject(this);
    }

    /** Runs once the views are bound: colours, padding, and the product panel's taps. */
    void refreshLayout() {
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        final int padding = SpacingConstants.contentPadding;
        setPadding(padding, padding, padding, padding);
        productName.setTextColor(black87Color);
        productPrice.setTextColor(primaryColor);
        originalPrice.setTextColor(black26Color);
        originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        upperPanel.setOnClickListener(v -> openProduct());
        upperPanel.setOnLongClickListener(this);
    }

    /** True when the item's offer and buy-now actions may be used from this bubble. */
    private boolean isOfferAndBuyAvailable() {
        return productMessage.isOfferAndBuyEnabled()
                && !productMessage.isPriceMask()
                && !userInfo.isMyShop(productMessage.getShopId());
    }

    private void openProduct() {
        if (productMessage != null) {
            navigator.openProductDetail(productMessage.getShopId(), productMessage.getItemId());
        }
    }

    /**
     * Offers on items that forbid negotiation are refused with a toast. Otherwise the room gets
     * MAKE_OFFER; a bubble has no loaded item, so the pair's first is empty and its second is this
     * message (item and shop ids, model).
     */
    void onMakeOfferClicked() {
        if (productMessage == null || !isOfferAndBuyAvailable()) {
            return;
        }
        if (productMessage.isDisallowNegotiate()) {
            ToastManager.getInstance().showResourceToast(R.string.sp_offer_not_allowed);
            return;
        }
        EventBusChannel<Object> channel = eventBusHelper.getEventBusInstance().makeOfferEvent;
        channel.setData(new Pair<Object, ChatProductMessage>(null, productMessage));
        channel.fire();
        ChatTracker.INSTANCE.trackMakeOfferClick(productMessage.getItemId(), productMessage.getShopId());
    }

    /** Buy now from a bubble: the room picks the model and checks out this message's item. */
    void onBuyNowClicked() {
        if (productMessage == null || !isOfferAndBuyAvailable()) {
            return;
        }
        eventBusHelper.registerUi("CHAT_OPTION_BUY_NOW_ITEM", new EventBusEvent(productMessage));
    }

    @Override
    public void accept(ChatMessage data) {
        productMessage = (ChatProductMessage) data;
        productName.setText(productMessage.getName());
        productPrice.setText(productMessage.getPrice());
        String before = productMessage.getPriceBeforeDiscount();
        // An item without a discount sends a price before discount of 0 ("$0"): none is shown, as for an empty one.
        if (TextUtils.isEmpty(before) || before.equals(productMessage.getPrice())
                || before.replaceAll("[^1-9]", "").isEmpty()) {
            originalPrice.setVisibility(GONE);
        } else {
            originalPrice.setText(before);
            originalPrice.setVisibility(VISIBLE);
        }
        ImageLoader2.ResizedImageRequest request = ImageLoader2.resizedRequest(getContext());
        request.setUrl(productMessage.getThumbUrl());
        request.loadInto(productImage);

        boolean actions = isOfferAndBuyAvailable();
        offerPanel.setVisibility(actions ? VISIBLE : GONE);
        divider.setVisibility(actions ? VISIBLE : GONE);
        if (makeOfferView != null) {
            makeOfferView.setTextColor(productMessage.isDisallowNegotiate() ? black26Color : black87Color);
        }
        if (buyNowView != null) {
            buyNowView.setTextColor(black87Color);
        }
    }

    @Override
    public void refresh() {
        if (productMessage != null && productMessage.getSendStatus() == 2) {
            ChatMessageMenu.showResendDeleteMenu(this, productMessage);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (productMessage != null && productMessage.getSendStatus() == 2) {
            ChatMessageMenu.showResendDeleteMenu(this, productMessage);
            return true;
        }
        return false;
    }

    @Override
    public BubbleColorInfo getColorInfo() {
        return new BubbleColorInfo(R.color.white, R.color.chat_search_specific_remote_bubble_color);
    }

    @Override
    public TargetViewInfo getTargetViewInfo(ChatMessage item) {
        return new TargetViewInfo(productName, true);
    }
}
