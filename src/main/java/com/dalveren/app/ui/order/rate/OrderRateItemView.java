/*
 * One row of the rating list. accept binds an OrderRateItemInfo: it loads the product image, shows
 * the variation line only when the item has a model name, builds a styled price label and resets
 * the rating to positive. The three select methods and onCommentChanged write straight back into
 * the bound info object, so that object carries the user's rating and comment. None of these may
 * run before accept, because itemInfo is null until then.
 */
package com.dalveren.app.ui.order.rate;

import com.amulyakhare.textie.TextItem;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textie.Format;
import com.amulyakhare.textie.Textie;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.control.KeyboardHelper;
import com.dalveren.app.data.viewmodel.OrderItemInfo;
import com.dalveren.app.data.viewmodel.OrderRateItemInfo;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.co.R;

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

    /**
     * The price label draws the amount that is not struck through in offerColor and any
     * struck-through amount in discountColor.
     */
    int offerColor;
    int discountColor;
    int priceColor;

    private OrderRateItemInfo itemInfo;

    /**
     * Starts at 0 but is set to 1 by each accept.
     */
    int rating = 0;

    public OrderRateItemView(Context context) {
        super(context);
    }

    // rating: 1 positive, 0 neutral, -1 negative; the selected button gets the reversed background
    private void updateRatingButtons() {
        // The rating is stored in the item before the buttons are repainted, so the two match. A
        // value outside -1..1 is still stored, but the button backgrounds stay unchanged.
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
     * Stores the whole current text on every change, so the item always holds the latest comment.
     */
    void onCommentChanged(Editable editable) {
        itemInfo.setComment(editable.toString());
    }

    @Override
    public void accept(OrderRateItemInfo item) {
        // Kept first so that updateRatingButtons at the end of this method writes into this item.
        itemInfo = item;
        OrderItemInfo orderItemInfo = item.getOrderItemInfo();
        ImageLoader2.ResizedImageRequest request = ImageLoader2.resizedRequest(getContext());
        request.setUrl(orderItemInfo.getItemImage());
        request.loadInto(productImage);

        String variation;
        // TextUtils.isEmpty treats null and "" alike, so in both cases the variation row is
        // hidden.
        if (!TextUtils.isEmpty(orderItemInfo.getModelName())) {
            variationText.setVisibility(VISIBLE);
            variation = ResourceHelper.getString(R.string.sp_label_variation) + ": " + orderItemInfo.getModelName();
            variationText.setText(variation);
        } else {
            variationText.setVisibility(GONE);
        }
        itemNameView.setText(orderItemInfo.getItemName());

        Textie builder = Textie.with(getContext());
        // There are three layouts. An offer shows the order price plain, then the item price
        // struck through. A promotion shows the pre-discount price struck through, then the item
        // price. Otherwise only the order price is shown. For example, a promotion with
        // pre-discount 100 and item price 80 shows the formatted 100 struck through, a space, then
        // the formatted 80.
        if (orderItemInfo.isAnOffer()) {
            Format<TextItem.Builder> originalPriceStyle = builder.append().format();
            originalPriceStyle.textColor(offerColor);
            originalPriceStyle.textSize(priceColor);
            TextItem.Builder originalPrice = originalPriceStyle.done();
            originalPrice.value(PriceFormatter.format(orderItemInfo.getOrderPrice(), orderItemInfo.getCurrency()));
            originalPrice.add();

            String finalPriceString = PriceFormatter.format(orderItemInfo.getItemPrice(), orderItemInfo.getCurrency());

            // A plain space segment keeps the two prices apart.
            builder.append(" ").add();

            Format<TextItem.Builder> finalPriceStyle = builder.append().format();
            finalPriceStyle.strikethrough();
            finalPriceStyle.textColor(discountColor);
            finalPriceStyle.textSize(priceColor);
            TextItem.Builder finalPrice = finalPriceStyle.done();
            finalPrice.value(finalPriceString);
            finalPrice.add();
        } else if (orderItemInfo.hasPromotion()) {
            Format<TextItem.Builder> originalPriceStyle = builder.append().format();
            originalPriceStyle.strikethrough();
            originalPriceStyle.textColor(discountColor);
            originalPriceStyle.textSize(priceColor);
            TextItem.Builder originalPrice = originalPriceStyle.done();
            originalPrice.value(PriceFormatter.format(orderItemInfo.getPriceBeforeDiscount(), orderItemInfo.getCurrency()));
            originalPrice.add();

            builder.append(" ").add();

            String finalPriceString = PriceFormatter.format(orderItemInfo.getItemPrice(), orderItemInfo.getCurrency());

            Format<TextItem.Builder> finalPriceStyle = builder.append().format();
            finalPriceStyle.textColor(offerColor);
            finalPriceStyle.textSize(priceColor);
            TextItem.Builder finalPrice = finalPriceStyle.done();
            finalPrice.value(finalPriceString);
            finalPrice.add();
        } else {
            Format<TextItem.Builder> priceStyle = builder.append().format();
            priceStyle.textColor(offerColor);
            priceStyle.textSize(priceColor);
            TextItem.Builder priceText = priceStyle.done();
            priceText.value(PriceFormatter.format(orderItemInfo.getOrderPrice(), orderItemInfo.getCurrency()));
            priceText.add();
        }
        // The segments reach offerLabel only here, after every one of them has been appended.
        builder.into(offerLabel);

        // Each bind resets the row to positive and, through updateRatingButtons, overwrites
        // whatever rate the item already held with 1.
        rating = 1;

        updateRatingButtons();
    }

    void resetEditBackground() {
        commentEdit.setBackgroundResource(R.drawable.edit_text_bg);
    }

    /**
     * The list calls this for its first row, so focus and the soft keyboard open on that row's
     * comment field.
     */
    public void focusComment() {
        commentEdit.requestFocus();
        KeyboardHelper.showKeyboard(commentEdit);
    }
}
