package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.util.CollageLoader;
import com.dalveren.app.util.ListItemPressHighlighter;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.co.R;

import java.util.List;

/**
 * Product row of an order card: the first product's image, name, variation, price and quantity,
 * its bundle price and its return/refund lines. OrderProductItemLayout inflates
 * order_product_item_layout and binds the fields; build through OrderProductItemLayout.create.
 */
public class OrderItemView2 extends RelativeLayout implements ListItemPressHighlighter.Highlightable {

    ImageView productImage;
    TextView productTitle;
    TextView productVariation;
    TextView productPrice;
    TextView bundlePrice;
    TextView productQuantity;
    TextView returnRefund15daysView;
    TextView returnRefundText;
    View divider;
    View bundleSection;

    /** Order price, then the item's own price, when the two differ. */
    String priceFormat;
    int labelTextSize;
    int padding;

    private List<Long> ids;

    public OrderItemView2(Context context) {
        super(context);
    }

    /**
     * Runs once the views are bound (fields and sizes are set by then).
     */
    void initViews() {
        setPadding(padding, 0, padding, 0);
        productVariation.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        productQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
    }

    @Override
    public boolean matchesIdentifier(long identifier) {
        return ids.contains(identifier);
    }

    @Override
    public long getIdentifier() {
        return ids.get(0);
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public void setImages(List<String> images) {
        CollageLoader.create(getContext()).loadInto(images, productImage);
    }

    public void setTitle(String title) {
        productTitle.setText(title);
    }

    /**
     * An empty variation hides its line.
     */
    public void setVariation(String variation) {
        productVariation.setText(variation);
        productVariation.setVisibility(variation == null || variation.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The price paid for the order and the item's own price; both show when they differ (an offer,
     * a promotion or a wholesale tier).
     */
    public void setPrice(long orderPrice, long itemPrice, String currency) {
        if (orderPrice != itemPrice) {
            productPrice.setText(String.format(priceFormat, PriceFormatter.formatPrice(orderPrice, currency),
                    PriceFormatter.formatPrice(itemPrice, currency)));
        } else {
            productPrice.setText(PriceFormatter.formatPrice(itemPrice, currency));
        }
    }

    /**
     * A bundle shows the bundle's price in its own section.
     */
    public void setBundle(boolean isBundle, long bundleTotal, String currency) {
        bundleSection.setVisibility(isBundle ? View.VISIBLE : View.GONE);
        bundlePrice.setVisibility(isBundle ? View.VISIBLE : View.GONE);
        bundlePrice.setText(isBundle ? PriceFormatter.formatPrice(bundleTotal, currency) : "");
    }

    public void setQuantity(int count) {
        productQuantity.setText("x" + count);
    }

    /**
     * The free return period (none at 0) and whether a return was asked for.
     */
    public void setReturnRefund(int freeReturnDays, boolean returnRequested) {
        returnRefund15daysView.setVisibility(freeReturnDays > 0 ? View.VISIBLE : View.GONE);
        returnRefund15daysView.setText(freeReturnDays > 0
                ? ResourceHelper.getFormattedString(R.string.sp_free_return_n_days, freeReturnDays) : "");
        returnRefundText.setVisibility(returnRequested ? View.VISIBLE : View.GONE);
        returnRefundText.setText(returnRequested ? ResourceHelper.getString(R.string.sp_refund_n_return_requested) : "");
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
