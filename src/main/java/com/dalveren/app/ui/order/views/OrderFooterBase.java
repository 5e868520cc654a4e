package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.util.ListItemPressHighlighter;

/**
 * Bottom rows of an order card: a line of text (the order state's summary or detail) and up to two
 * buttons for the state's actions. OrderFooterView inflates order_footer_layout and binds the
 * fields; build through OrderFooterView.create.
 */
public class OrderFooterBase extends RelativeLayout implements ListItemPressHighlighter.Highlightable {

    TextView label;

    Button button;

    Button button1;

    int smallMargin;

    int largeMargin;

    private long orderId;

    public OrderFooterBase(Context context) {
        super(context);
    }

    /**
     * Runs once the views are bound: the row is padded like the other rows of the card.
     */
    void afterViews() {
        setPadding(largeMargin, smallMargin, largeMargin, smallMargin);
    }

    @Override
    public long getIdentifier() {
        return orderId;
    }

    @Override
    public boolean matchesIdentifier(long identifier) {
        return identifier == orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Empty text hides the line.
     */
    public void setText(CharSequence text) {
        label.setText(text);
        label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** The main button (the state's detail action). */
    public void setPrimaryAction(OrderAction.ActionButton action) {
        applyAction(button, action);
    }

    /** The second button (the state's secondary action). */
    public void setSecondaryAction(OrderAction.ActionButton action) {
        applyAction(button1, action);
    }

    /**
     * An invisible action hides its button; a disabled one shows it greyed out and not clickable.
     */
    private static void applyAction(Button view, OrderAction.ActionButton action) {
        view.setVisibility(action.getVisibility());
        view.setText(action.label);
        view.setEnabled(action.mode == OrderAction.ActionButton.MODE_VISIBLE);
        view.setOnClickListener(action.clickListener);
    }
}
