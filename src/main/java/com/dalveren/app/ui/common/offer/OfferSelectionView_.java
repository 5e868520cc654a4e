package com.dalveren.app.ui.common.offer;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalveren.app.ui.dialog.QuantityInputView2;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Builds the offer sheet from R.layout.offer_selection_view, binds its child views and wires the
 * close and submit buttons.
 */
public final class OfferSelectionView_ extends OfferSelectionView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OfferSelectionView_(Context context) {
        super(context);
        init_();
    }

    /** The constructor does not inflate the layout, so create() inflates and binds before returning. */
    public static OfferSelectionView create(Context context) {
        OfferSelectionView_ instance = new OfferSelectionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.offer_selection_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        scrollView = (ScrollView) hasViews.internalFindViewById(R.id.offer_scroll);
        closeButton = (ImageView) hasViews.internalFindViewById(R.id.closeButton);
        icon = (ImageView) hasViews.internalFindViewById(R.id.offer_item_image);
        itemName = (TextView) hasViews.internalFindViewById(R.id.offer_item_name);
        originalPrice = (TextView) hasViews.internalFindViewById(R.id.offer_original_price);
        inputSection = hasViews.internalFindViewById(R.id.offer_input_section);
        priceInput = (EditText) hasViews.internalFindViewById(R.id.offer_price_input);
        quantitySection = (QuantityInputView2) hasViews.internalFindViewById(R.id.quantity_section);
        errorText = (TextView) hasViews.internalFindViewById(R.id.offer_error);
        timerSection = hasViews.internalFindViewById(R.id.offer_timer_section);
        statusText = (TextView) hasViews.internalFindViewById(R.id.offer_status);
        timerText = (TextView) hasViews.internalFindViewById(R.id.offer_timer);
        submitButton = (Button) hasViews.internalFindViewById(R.id.offer_submit);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OfferSelectionView_.this.onCloseClicked();
                }
            });
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OfferSelectionView_.this.onSubmitClicked();
                }
            });
        }
        afterViews();
    }
}
