/*
 * Binds BasePriceSectionView to its layout for code that builds it directly rather than from XML.
 * create constructs the view and calls onFinishInflate itself. That inflates the layout once and
 * notifies, so onViewChanged finds the input, title, header and section and then calls
 * refreshPrice. At that point the price is 0 and the currency null, since no setter can run before
 * create returns.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PriceSectionView extends BasePriceSectionView implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

  public PriceSectionView(Context context) {
    super(context);
    initBinding();
  }

  private void initBinding() {
    // replaceNotifier returns the notifier it replaces, so the registration lands on this view's
    // notifier and the previous one is restored.
    OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousViewBinder);
  }

  public static BasePriceSectionView create(Context context) {
    PriceSectionView instance = new PriceSectionView(context);
    // Constructing with only a Context inflates nothing, so the layout and bindings come from this
    // explicit call.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      RelativeLayout.inflate(getContext(), R.layout.price_manage_view_layout, this);
      viewBinder.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    priceInput = (MaterialEditText) hasViews.internalFindViewById(R.id.price_offer);
    titleView = (TextView) hasViews.internalFindViewById(R.id.price_title);
    headTitle = (TextView) hasViews.internalFindViewById(R.id.head_title);
    priceSection = (RelativeLayout) hasViews.internalFindViewById(R.id.price_section);
    refreshPrice();
  }
}
