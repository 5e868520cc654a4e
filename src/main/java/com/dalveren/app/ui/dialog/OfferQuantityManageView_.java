/*
 * Binds QuantityInputView to its layout and error strings. The constructor registers this view
 * with its own notifier and loads the zero-quantity and above-stock messages. On inflation from
 * XML, onFinishInflate adds the layout once and notifies. onViewChanged then finds the buttons,
 * title, input and wholesale hint and calls setupListeners, which uses all of them. setStock
 * should follow, since the listeners compare against maxQuantity, which stays 0 until it is set.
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

public final class OfferQuantityManageView_ extends QuantityInputView implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

  public OfferQuantityManageView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // replaceNotifier returns the notifier it replaces, so the registration lands on this view's
    // notifier and the previous one is restored afterwards.
    OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
    Resources resources_ = getContext().getResources();

    OnViewChangedNotifier.registerOnViewChangedListener(this);
    zeroQuantityError = resources_.getString(R.string.sp_quantity_not_0);
    exceedStockError = resources_.getString(R.string.sp_quantity_exceed_stock);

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
      RelativeLayout.inflate(getContext(), R.layout.offer_quantity_manage_view_layout, this);
      viewBinder.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    minusButton = (ImageView) hasViews.internalFindViewById(R.id.minus_btn);
    plusButton = (ImageView) hasViews.internalFindViewById(R.id.plus_btn);
    quantityTitle = (TextView) hasViews.internalFindViewById(R.id.quantity_title);
    quantityInput = (MaterialEditText) hasViews.internalFindViewById(R.id.product_quantity);
    wholesaleHint = hasViews.internalFindViewById(R.id.wholesaleHintView);
    setupListeners();
  }
}
