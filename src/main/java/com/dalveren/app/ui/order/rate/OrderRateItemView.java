package com.dalveren.app.ui.order.rate;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textie.e;
import com.amulyakhare.textie.f;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.control.KeyboardHelper;
import com.dalveren.app.data.viewmodel.OrderItemInfo;
import com.dalveren.app.data.viewmodel.OrderRateItemInfo;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.co.R;

/**
 * One row per ordered item. The chosen rating and the comment are written straight into the bound
 * OrderRateItemInfo, so the list submitted later carries these edits.
 */
public class OrderRateItemView extends RelativeLayout
        implements DataConsumer<OrderRateItemInfo> {

    ImageView productImage;
    TextView itemNameView;
    TextView variationText;
    TextView offerLabel;
    EditText commentEdit;

    Button positiveButton;
    Button neutralButton;
    Button negativeButton;

    int offerColor;
    int discountColor;
    int priceColor;

    private OrderRateItemInfo itemInfo;

    int rating = 0;

    public OrderRateItemView(Context context) {
        super(context);
    }

    // rating: 1 positive, 0 neutral, -1 negative; the selected button gets the reversed background
    private void updateRatingButtons() {
        itemInfo.setRate(rating);
        switch (rating) {
            case -1:
                positiveButton.setBackgroundResource(R.drawable.btn_secondary_primary);
                neutralButton.setBackgroundResource(R.drawable.btn_secondary_complement);
                negativeButton.setBackgroundResource(R.drawable.btn_secondary_grey_reverse);
                break;
            case 0:
                positiveButton.setBackgroundResource(R.drawable.btn_secondary_primary);
                neutralButton.setBackgroundResource(R.drawable.btn_secondary_complement_reverse);
                negativeButton.setBackgroundResource(R.drawable.btn_secondary_grey);
                break;
            case 1:
                positiveButton.setBackgroundResource(R.drawable.btn_secondary_primary_reverse);
                neutralButton.setBackgroundResource(R.drawable.btn_secondary_complement);
                negativeButton.setBackgroundResource(R.drawable.btn_secondary_grey);
                break;
        }
    }

    /**
     * Each selector sets rating, and updateRatingButtons copies it into itemInfo. These must not
     * run before accept, while itemInfo is still null.
     */
    void selectPositive() {
        rating = 1;
        updateRatingButtons();
    }

    void selectNeutral() {
        rating = 0;
        updateRatingButtons();
    }

    void selectNegative() {
        rating = -1;
        updateRatingButtons();
    }

    /**
     * Stores the whole text on every change, so the item always holds the latest comment. itemInfo
     * must already be bound by accept.
     */
    void onCommentChanged(Editable editable) {
        itemInfo.setComment(editable.toString());
    }

    @Override
    public void accept(OrderRateItemInfo item) {
        // Assigned first because updateRatingButtons at the end of this method writes into it.
        itemInfo = item;
        OrderItemInfo orderItemInfo = item.getOrderItemInfo();
        ImageLoader2.ResizedImageRequest request = ImageLoader2.resizedRequest(getContext());
        request.setUrl(orderItemInfo.getItemImage());
        request.loadInto(productImage);

        String variation;
        // TextUtils.isEmpty treats null like an empty string, so the variation line is hidden in
        // both cases.
        if (!TextUtils.isEmpty(orderItemInfo.getModelName())) {
            variationText.setVisibility(VISIBLE);
            variation = ResourceHelper.getString(R.string.sp_label_variation) + ": " + orderItemInfo.getModelName();
            variationText.setText(variation);
        } else {
            variationText.setVisibility(GONE);
        }
        itemNameView.setText(orderItemInfo.getItemName());

        // Price label cases are checked in order: offer, promotion, plain. An item that is both an
        // offer and promoted takes the offer branch. Both two-price branches put a single space
        // between the prices.
        f builder = f.n(getContext());
        // Offer: the order price comes first in offerColor, then the item price in discountColor.
        if (orderItemInfo.isAnOffer()) {
            e<com.amulyakhare.textie.d.b> originalPriceStyle = builder.e().i();
            originalPriceStyle.e(offerColor);
            originalPriceStyle.f(priceColor);
            com.amulyakhare.textie.d.b originalPrice = originalPriceStyle.b();
            originalPrice.j(PriceFormatter.format(orderItemInfo.getOrderPrice(), orderItemInfo.getCurrency()));
            originalPrice.f();

            String finalPriceString = PriceFormatter.format(orderItemInfo.getItemPrice(), orderItemInfo.getCurrency());

            builder.h(" ").f();

            e<com.amulyakhare.textie.d.b> finalPriceStyle = builder.e().i();
            finalPriceStyle.d();
            finalPriceStyle.e(discountColor);
            finalPriceStyle.f(priceColor);
            com.amulyakhare.textie.d.b finalPrice = finalPriceStyle.b();
            finalPrice.j(finalPriceString);
            finalPrice.f();
        } else if (orderItemInfo.hasPromotion()) {
            e<com.amulyakhare.textie.d.b> originalPriceStyle = builder.e().i();
            originalPriceStyle.d();
            originalPriceStyle.e(discountColor);
            originalPriceStyle.f(priceColor);
            com.amulyakhare.textie.d.b originalPrice = originalPriceStyle.b();
            originalPrice.j(PriceFormatter.format(orderItemInfo.getPriceBeforeDiscount(), orderItemInfo.getCurrency()));
            originalPrice.f();

            builder.h(" ").f();

            String finalPriceString = PriceFormatter.format(orderItemInfo.getItemPrice(), orderItemInfo.getCurrency());

            e<com.amulyakhare.textie.d.b> finalPriceStyle = builder.e().i();
            finalPriceStyle.e(offerColor);
            finalPriceStyle.f(priceColor);
            com.amulyakhare.textie.d.b finalPrice = finalPriceStyle.b();
            finalPrice.j(finalPriceString);
            finalPrice.f();
        } else {
            // Plain item: shows only the order price, in offerColor.
            e<com.amulyakhare.textie.d.b> priceStyle = builder.e().i();
            priceStyle.e(offerColor);
            priceStyle.f(priceColor);
            com.amulyakhare.textie.d.b priceText = priceStyle.b();
            priceText.j(PriceFormatter.format(orderItemInfo.getOrderPrice(), orderItemInfo.getCurrency()));
            priceText.f();
        }
        builder.k(offerLabel);

        // Every bind resets the row to positive, replacing any rate already stored on the item.
        rating = 1;

        updateRatingButtons();
    }

    void resetEditBackground() {
        commentEdit.setBackgroundResource(R.drawable.edit_text_bg);
    }

    public void focusComment() {
        commentEdit.requestFocus();
        KeyboardHelper.showKeyboard(commentEdit);
    }
}
