/*
 * Binds OfferPriceInputView to its layout and text colours. The constructor registers this view
 * with its own notifier and sets both colours. When the view is inflated from XML, onFinishInflate
 * inflates the layout into itself once and notifies, which runs onViewChanged. That method looks
 * up the input, title and indicator and then calls setupInputs, which needs priceInput already
 * assigned.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfferPriceManageView_ extends OfferPriceInputView implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

  public OfferPriceManageView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // replaceNotifier returns the notifier it replaces, so the registration lands on this view's
    // notifier and the previous one is restored afterwards.
    OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);

    OnViewChangedNotifier.registerOnViewChangedListener(this);
    primaryTextColor = ContextCompat.getColor(getContext(), R.color.black87);
    secondaryTextColor = ContextCompat.getColor(getContext(), R.color.black54);

    OnViewChangedNotifier.replaceNotifier(previousViewBinder);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps the layout from being inflated twice if onFinishInflate runs again.
    if (!inflated) {
      inflated = true;
      RelativeLayout.inflate(getContext(), R.layout.offer_price_manage_view_layout, this);
      viewBinder.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    priceInput = (MaterialEditText) hasViews.internalFindViewById(R.id.price_offer);
    originPriceTitle = (TextView) hasViews.internalFindViewById(R.id.price_title);

    discountIndicator = (TextView) hasViews.internalFindViewById(R.id.discount_percentage_indicator);
    setupInputs();
  }
}
