/*
 * Binds QuantityInputView2 to its layout and error messages. The constructor registers this view
 * with its own notifier and stores the zero-quantity and above-stock strings in minErrorMessage
 * and maxErrorMessage. On inflation from XML, onFinishInflate adds the layout once and notifies.
 * onViewChanged then finds the buttons, label, input and hint container and calls setupListeners.
 * The messages are set in the constructor, before any inflation, so they are in place by the time
 * setupListeners runs.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuantityManageView2_ extends QuantityInputView2 implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public QuantityManageView2_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // replaceNotifier returns the notifier it replaces, so the registration lands on this
        // view's notifier and the previous one is restored afterwards.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        Resources resources_ = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.minErrorMessage = resources_.getString(R.string.sp_quantity_not_0);
        this.maxErrorMessage = resources_.getString(R.string.sp_quantity_exceed_stock);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate runs again.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(this.getContext(), R.layout.quantity_manage_view_layout2, this);
            this.viewBinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.minusButton = (ImageView) hasViews.internalFindViewById(R.id.minus_btn);
        this.plusButton = (ImageView) hasViews.internalFindViewById(R.id.plus_btn);
        this.quantityLabel = (TextView) hasViews.internalFindViewById(R.id.quantity_title);
        this.quantityEditText = (MaterialEditText) hasViews.internalFindViewById(R.id.product_quantity);
        // The wholesale hint view is stored in the field named container.
        this.container = hasViews.internalFindViewById(R.id.wholesaleHintView);
        setupListeners();
    }
}
