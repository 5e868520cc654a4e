/*
 * Builds the order footer on top of OrderFooterBase. The constructor reads two margin sizes and
 * registers this view as the listener of its own notifier. onFinishInflate later inflates
 * order_footer_layout into the view and fires that notifier, whose callback looks up the label and
 * two buttons and then calls afterViews. create runs onFinishInflate right after construction, so
 * callers receive a view whose children already exist; a view built with the constructor alone has
 * no children until onFinishInflate runs.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderFooterView extends OrderFooterBase implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public OrderFooterView(Context context) {
        super(context);
        initDimensions();
    }

    /**
     * Returns the base type, and the onFinishInflate call here is what inflates and binds, since
     * the constructor does neither.
     */
    public static OrderFooterBase create(Context context){
        OrderFooterView orderFooterView = new OrderFooterView(context);
        orderFooterView.onFinishInflate();
        return orderFooterView;
    }

    private void initDimensions() {
        // Register with this view's own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The margins are set in the constructor, so they already hold pixel sizes when
        // onViewChanged and afterViews run during inflation.
        smallMargin = resources.getDimensionPixelSize(R.dimen.dp8);
        largeMargin = resources.getDimensionPixelSize(R.dimen.dp16);
        resources.getDimensionPixelSize(R.dimen.dp0);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Inflate the layout only once, then bind the views
        if (!alreadyInflated) {
            // The flag is set before inflating, so any later call skips inflation and does not add
            // the layout's children a second time.
            alreadyInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.order_footer_layout, this);
            // Calls back into onViewChanged, because this view was registered with this notifier
            // in initDimensions.
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        label = (TextView) hasViews.internalFindViewById(R.id.label);
        button = (Button) hasViews.internalFindViewById(com.facebook.R.id.button);
        button1 = (Button) hasViews.internalFindViewById(R.id.button1);
        // Runs only after all three fields are bound, so afterViews can use any of them.
        afterViews();
    }
}
