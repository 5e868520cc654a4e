/*
 * A list row that shows an order number with a divider and reports its order id as its identifier,
 * so the press highlighter can match a row to an order. The text view, the divider view and both
 * paddings are assigned from outside, by OrderItemViewHolder, and stay unset until then.
 */
package com.dalveren.app.ui.order;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.util.ListItemPressHighlighter;

public class OrderItemView extends RelativeLayout implements ListItemPressHighlighter.Highlightable {

    TextView orderNumberText;

    View dividerView;

    int horizontalPadding;

    int verticalPadding;

    private long orderId;

    public OrderItemView(Context context) {
        super(context);
    }

    @Override
    public long getIdentifier() {
        return orderId;
    }

    @Override
    public boolean matchesIdentifier(long identifier) {
        // The id is 0 until setOrderId is called, so an unset row matches identifier 0.
        return identifier == orderId;
    }

    void applyPadding() {
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public void setDividerVisibility(int visibility) {
        dividerView.setVisibility(visibility);
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNumber(String orderNumber) {
        orderNumberText.setText(orderNumber);
    }
}
