package com.dalveren.app.ui.order.rate;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates order_rate_item_layout into an {@link OrderRateItemView} and binds its views: the
 * rating buttons select their rating, a comment edit is stored as typed, and focusing the comment
 * resets its background.
 */
public final class OrderRateItemViewBuilder extends OrderRateItemView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public OrderRateItemViewBuilder(Context context) {
        super(context);
        init();
    }

    /** A view built in code gets no onFinishInflate from an inflater, so build calls it. */
    public static OrderRateItemView build(Context context) {
        OrderRateItemViewBuilder instance = new OrderRateItemViewBuilder(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        offerColor = ContextCompat.getColor(getContext(), R.color.primary);
        discountColor = ContextCompat.getColor(getContext(), R.color.black54);
        priceColor = getResources().getDimensionPixelSize(R.dimen.font_size_14);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.order_rate_item_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        productImage = (ImageView) hasViews.internalFindViewById(R.id.product_image);
        itemNameView = (TextView) hasViews.internalFindViewById(R.id.item_name);
        variationText = (TextView) hasViews.internalFindViewById(R.id.variation_text);
        offerLabel = (TextView) hasViews.internalFindViewById(R.id.offer_label);
        commentEdit = (EditText) hasViews.internalFindViewById(R.id.comment_edit);
        positiveButton = (Button) hasViews.internalFindViewById(R.id.rate_positive);
        neutralButton = (Button) hasViews.internalFindViewById(R.id.rate_neutral);
        negativeButton = (Button) hasViews.internalFindViewById(R.id.rate_negative);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPositive();
            }
        });
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectNeutral();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectNegative();
            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCommentChanged(s);
            }
        });
        commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    resetEditBackground();
                }
            }
        });
    }
}
