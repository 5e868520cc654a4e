package com.dalveren.app.ui.chat2.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Offer popup that inflates chat_offer_popup_view into itself, binds its views and buttons, then
 * runs afterViews. Built in code: use build(), which runs the inflation.
 */
public final class OfferPopupInflated extends OfferPopupView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OfferPopupInflated(Context context, OfferPopupData data) {
        super(context, data);
        init_();
    }

    public static OfferPopupView build(Context context, OfferPopupData data) {
        OfferPopupInflated instance = new OfferPopupInflated(context, data);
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
            inflate(getContext(), R.layout.chat_offer_popup_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        name = (TextView) hasViews.internalFindViewById(R.id.name);
        variation = (TextView) hasViews.internalFindViewById(R.id.variation);
        price = (TextView) hasViews.internalFindViewById(R.id.price);
        offer = (TextView) hasViews.internalFindViewById(R.id.offer);
        image = (ImageView) hasViews.internalFindViewById(R.id.image);
        buttonContainer = (LinearLayout) hasViews.internalFindViewById(R.id.buttonContainer);
        acceptButton = (Button) hasViews.internalFindViewById(R.id.acceptButton);
        declineButton = (Button) hasViews.internalFindViewById(R.id.declineButton);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancelButton);
        editButton = (Button) hasViews.internalFindViewById(R.id.editButton);
        shareButton = (Button) hasViews.internalFindViewById(R.id.shareButton);
        if (acceptButton != null) {
            acceptButton.setOnClickListener(view -> onAcceptClicked());
        }
        if (declineButton != null) {
            declineButton.setOnClickListener(view -> onDeclineClicked());
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(view -> onCancelClicked());
        }
        if (editButton != null) {
            editButton.setOnClickListener(view -> onEditClicked());
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(view -> onShareClicked());
        }
        afterViews();
    }
}
