/*
 * A chat cell that shows a product card (name, price, image, an optional struck-through price, and
 * offer, buy and send-link actions) for a message carrying an ItemDetail. The constructor injects
 * its helpers from the Context. Its view fields are bound by InflatedProductCardView before accept
 * can run. accept stores the message and item, and restyles and shows or hides the views from
 * message and item flags. The click handlers read the stored item and do nothing until an item has
 * been bound.
 */
package com.dalveren.app.ui.chat.cell;

import com.amulyakhare.textie.TextItem;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textie.Format;
import com.amulyakhare.textie.Textie;
import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class ProductCardView extends LinearLayout implements DataConsumer<ChatMessage> {

    /**
     * Set by injection in the constructor; the name is used as it stands in the injector.
     */
    EventBusHelper eventBus;
    UserInfo userInfo;
    Navigator chatHelper;
    TrackingV3Tracker tracker;

    TextView nameView;
    TextView variationView;
    TextView priceView;
    ImageView imageView;
    View sendLinkButton;
    View divider;

    TextView makeOfferButton;
    TextView buyNowButton;
    View offerPanel;
    TextView sentLabel;
    TextView sendLinkButton2;
    View secondDivider;

    /**
     * Written by accept and read by the click handlers. itemDetail is null before the first accept
     * and after one whose message has no data.
     */
    private ChatMessage message;
    private ItemDetail itemDetail;

    /**
     * The context must implement Provider2, and its get2() must return a ChatView, or the casts
     * throw ClassCastException.
     */
    public ProductCardView(Context context) {
        super(context);
        ((ChatView) ((Provider2) context).get2()).inject(this);
    }

    @Override
    public void accept(ChatMessage chatMessage) {
        message = chatMessage;
        // The message data must be an ItemDetail or the cast throws. Null data stores a null item
        // and returns early, so the views keep their previous state and visibility.
        itemDetail = (ItemDetail) chatMessage.getData();
        if (itemDetail == null) {
            return;
        }
        // The buttons are active only when the message enables offer and buy and the item's price
        // is not masked. When negotiation is disallowed, Make Offer stays clickable but is greyed
        // out, so a tap shows the not-allowed toast in onMakeOfferClick.
        if (message.isOfferAndBuyEnabled()
                && !itemDetail.isPriceMask()) {
            makeOfferButton.setClickable(true);
            buyNowButton.setClickable(true);
            makeOfferButton.setTextColor(ResourceHelper.getColor(R.color.black87));
            buyNowButton.setTextColor(ResourceHelper.getColor(R.color.black87));
            if (message.isDisallowNegotiate()) {
                makeOfferButton.setTextColor(ResourceHelper.getColor(R.color.black26));
            } else {
                makeOfferButton.setTextColor(ResourceHelper.getColor(R.color.black87));
            }
        } else {
            makeOfferButton.setClickable(false);
            buyNowButton.setClickable(false);
            makeOfferButton.setTextColor(ResourceHelper.getColor(R.color.black26));
            buyNowButton.setTextColor(ResourceHelper.getColor(R.color.black26));
        }
        // A promoted item shows its pre-discount price in the variation view, greyed and struck
        // through. Without a promotion the text is cleared, so a reused cell does not keep an old
        // price.
        if (itemDetail.hasPromotion()) {
            Textie v = Textie.with(getContext());
            TextItem.Builder b = v.append();
            b.value(itemDetail.getVariationNoOOSBeforeDiscountPriceString());
            Format<TextItem.Builder> span = b.format();
            span.textColor(ResourceHelper.getColor(R.color.black26));
            span.strikethrough();
            span.done().add();
            v.into(variationView);
        } else {
            variationView.setText("");
        }

        setVisibility(VISIBLE);

        nameView.setText(itemDetail.getItemName());
        priceView.setText(itemDetail.getVariationNoOOSPriceString(true));

        ImageLoader2.ResizedImageRequest resizedImageRequest = ImageLoader2.resizedRequest(getContext());
        resizedImageRequest
                .setUrl(itemDetail.getImages());
        resizedImageRequest
                .loadInto(imageView);

        // The offer panel is hidden on the user's own shop items.
        if (userInfo.isMyShop(itemDetail.getShopId())) {
            offerPanel.setVisibility(GONE);
        } else {
            offerPanel.setVisibility(VISIBLE);
        }


        // For TW messages the sent label is shown only when the send status is 0. Any other status
        // makes it INVISIBLE, which keeps its space, and the second send-link button and its
        // divider are hidden. Other messages show that button and divider and hide the label
        // entirely.
        if (message.isTW()) {
            if (message.getSendStatus() != 0) {
                sentLabel.setVisibility(INVISIBLE);
            } else {
                sentLabel.setVisibility(VISIBLE);
            }
            sendLinkButton2.setVisibility(GONE);
            secondDivider.setVisibility(GONE);
        } else {
            sendLinkButton2.setVisibility(VISIBLE);
            secondDivider.setVisibility(VISIBLE);
            sentLabel.setVisibility(GONE);
        }

        // The impression is tracked on every accept that has data, so binding the same message
        // again tracks it again.
        ChatTracker.INSTANCE.trackTopItemImpression(itemDetail.getId(), itemDetail.getShopId());
    }
        

    /**
     * Ignored until an item is bound. The item is posted as CHAT_OPTION_BUY_NOW_ITEM through
     * registerUi, then the click is tracked.
     */
    void onBuyNowClick() {
        if (itemDetail != null) {
           eventBus.registerUi("CHAT_OPTION_BUY_NOW_ITEM", new EventBusEvent(itemDetail));
            ChatTracker.INSTANCE.trackTopItemClick("buy_now_button", itemDetail.getId(), itemDetail.getShopId());
        }
    }
    void openItem() {
        if (itemDetail != null) {
            chatHelper.openItemDetail(itemDetail.getShopId(), itemDetail.getId());
            ChatTracker.INSTANCE.trackTopItemDetailClick(itemDetail.getId(), itemDetail.getShopId());
        }
    }
    /**
     * The negotiation check comes first and does not need an item, so the toast can appear even
     * before data is bound. Otherwise the offer event fires with the item paired with a null
     * second value.
     */
    void onMakeOfferClick() {
        if (message != null && message.isDisallowNegotiate()) {
            ToastManager.getInstance().showResourceToast(R.string.sp_offer_not_allowed);
        } else {
            if (itemDetail != null) {
                EventBusChannel eventBusChannel = eventBus.getEventBusInstance().makeOfferEvent;
                eventBusChannel.setData(new Pair<>(itemDetail, null));
                eventBusChannel.fire();
                ChatTracker.INSTANCE.trackTopItemClick("make_offer_button", itemDetail.getId(), itemDetail.getShopId());
            }
        }
    }
    /**
     * Fake items and an unbound card send nothing.
     */
    void onSendLinkClick() {
        if (itemDetail != null && !itemDetail.isFakeItem()) {
            EventBusChannel<ItemDetail> eventBusChannel = eventBus.getEventBusInstance().sendItemLinkEvent;
            eventBusChannel.setData(itemDetail);
            eventBusChannel.fire();
        }
    }
    /**
     * The price is capped at half the screen width,
     * for example 540 px on a 1080 px screen.
     */
    void setupLayout() {
        this.setOrientation(VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        // The first send-link button is always hidden here; the second one's visibility is decided
        // per message in accept.
        sendLinkButton.setVisibility(GONE);
        divider.setVisibility(VISIBLE);
        priceView.setMaxWidth(ResourceHelper.getScreenWidth() / 2);
    }
}
