package com.dalveren.app.ui.chat.cell;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.ui.base.ChatBubbleStyleProvider;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.chat2.popup.OfferPopupData;
import com.dalveren.app.ui.chat2.popup.OfferPopupInflated;
import com.dalveren.app.ui.chat2.popup.OfferPopupView;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.Navigator;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Offer bubble of the chat room (message type 3, a {@link ChatOfferMessage}): the item's image,
 * name and variation, the offered price and quantity, and the offer's state (1 made, 2 accepted,
 * 3 rejected, 4 cancelled). An open or accepted offer shows in black with the primary bottom bar,
 * the others greyed. A tap opens the offer popup ({@link OfferPopupData} from the message), whose
 * product opens the item's page.
 */
public class ChatContentItemView extends FrameLayout implements DataConsumer<ChatMessage>, Refreshable,
        ChatBubbleStyleProvider, View.OnClickListener {

    private final TextView itemName;
    private final TextView variation;
    private final TextView offerPrice;
    private final TextView offerQuantity;
    private final TextView offerStatus;
    private final TextView bottomText;
    private final ImageView productImage;
    private ChatOfferMessage offerMessage;

    public ChatContentItemView(Context context, ContentBackgroundHost host, boolean isLocal) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sa_in_chat_offer_item_view, this);
        itemName = requireViewById(R.id.itemName);
        variation = requireViewById(R.id.variation);
        offerPrice = requireViewById(R.id.offer_price);
        offerQuantity = requireViewById(R.id.offer_quantity);
        offerStatus = requireViewById(R.id.offer_status);
        bottomText = requireViewById(R.id.offer_bottom_text);
        productImage = requireViewById(R.id.product_image);
        bottomText.setText(R.string.sp_view_offer);
        int spacing = SpacingConstants.DEFAULT_PADDING;
        bottomText.setPadding(spacing, spacing / 2, spacing, spacing / 2);
        setOnClickListener(this);
    }

    public static View create(Context context, ContentBackgroundHost host, boolean isLocal) {
        return new ChatContentItemView(context, host, isLocal);
    }

    /** True while the offer is open or accepted: a made offer whose attached offer moved on is not. */
    private boolean isLive(ChatOfferMessage message) {
        if (message.getOfferId() < 0) {
            return false;
        }
        if (message.getOfferStatus() == 2) {
            return true;
        }
        VMOffer offer = message.getOffer();
        return message.getOfferStatus() == 1
                && (offer == null || offer.getOfferStatus() == 1 || offer.getOfferStatus() == 2);
    }

    @Override
    public void accept(ChatMessage data) {
        offerMessage = (ChatOfferMessage) data;
        boolean live = isLive(offerMessage);
        int textColor = ResourceHelper.getColor(live ? R.color.black87 : R.color.black54);

        switch (offerMessage.getOfferStatus()) {
            case 1:
                offerStatus.setText(R.string.sp_made_an_offer);
                break;
            case 2:
                offerStatus.setText(R.string.sp_offer_accepted);
                break;
            case 3:
                offerStatus.setText(R.string.sp_offer_rejected);
                break;
            case 4:
                offerStatus.setText(R.string.sp_offer_cancelled);
                break;
            default:
                offerStatus.setText(offerMessage.getText());
                break;
        }
        offerStatus.setTextColor(ResourceHelper.getColor(
                live && offerMessage.getOfferStatus() == 2 ? R.color.primary : R.color.black87));

        if (TextUtils.isEmpty(offerMessage.getItemName())) {
            itemName.setVisibility(GONE);
        } else {
            itemName.setVisibility(VISIBLE);
            itemName.setText(offerMessage.getItemName());
        }
        itemName.setTextColor(textColor);
        if (offerMessage.getModelId() <= 0 || TextUtils.isEmpty(offerMessage.getModelName())) {
            variation.setVisibility(GONE);
        } else {
            variation.setVisibility(VISIBLE);
            variation.setText(offerMessage.getModelName());
        }
        variation.setTextColor(textColor);
        offerPrice.setText(offerMessage.getPriceString());
        offerPrice.setTextColor(textColor);
        offerQuantity.setText("x " + offerMessage.getQuantity());
        offerQuantity.setTextColor(textColor);
        bottomText.setBackgroundResource(live ? R.drawable.chat_offer_bottom_bg_primary
                : R.drawable.chat_offer_bottom_bg_grey);
        bottomText.setTextColor(ResourceHelper.getColor(R.color.white));

        if (TextUtils.isEmpty(offerMessage.getImageUrl())) {
            productImage.setImageResource(R.drawable.com_ixtefen_shopee_ic_product_default);
        } else {
            ImageLoader2.ResizedImageRequest request = ImageLoader2.resizedRequest(getContext());
            request.setUrl(offerMessage.getImageUrl());
            request.loadInto(productImage);
        }
    }

    @Override
    public void onClick(View v) {
        if (offerMessage == null) {
            return;
        }
        final OfferPopupData popupData = new OfferPopupData(offerMessage);
        OfferPopupView view = OfferPopupInflated.build(getContext(), popupData);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.customView(view, false);
        final MaterialDialog dialog = builder.build();
        view.setDialog(dialog);
        view.setOnProductClickedListener(new OfferPopupView.ProductClickListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
                new Navigator((Activity) getContext()).openProductPage(popupData.getShopId(), popupData.getItemId());
            }
        });
        dialog.getWindow().setBackgroundDrawable(ResourceHelper.getDrawable(R.drawable.offer_popup_bg));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = SpacingConstants.ONE_DP * 300;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    @Override
    public void refresh() {
        if (offerMessage != null && offerMessage.getSendStatus() == 2) {
            ChatMessageMenu.showResendDeleteMenu(this, offerMessage);
        }
    }

    @Override
    public BubbleColorInfo getColorInfo() {
        return new BubbleColorInfo(R.color.white, R.color.chat_search_specific_remote_bubble_color);
    }

    @Override
    public TargetViewInfo getTargetViewInfo(ChatMessage item) {
        return new TargetViewInfo(offerStatus, true);
    }
}
