/*
 * Concrete ActionRequiredItemView that inflates action_required_item_layout into itself and fills
 * its parent's view fields. The constructor registers this view as a listener on its own
 * OnViewChangedNotifier. create() then calls onFinishInflate, which inflates the layout once, has
 * the notifier call onViewChanged to look up each view, and finally runs initViews. Views returned
 * by create() are therefore ready for accept().
 */
package com.dalveren.app.ui.actionbox.actionrequired;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionRequiredItemViewBuilder extends ActionRequiredItemView
    implements HasViews, OnViewChangedListener {

  /**
   * Guards against a second inflation when onFinishInflate runs more than once.
   */
  private boolean viewsInjected_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ =
      new OnViewChangedNotifier();

  public ActionRequiredItemViewBuilder(Context context) {
    super(context);
    initViewHelper();
  }

  public static ActionRequiredItemView create(Context context) {
    ActionRequiredItemViewBuilder builder = new ActionRequiredItemViewBuilder(context);
    builder.onFinishInflate();
    return builder;
  }

  private void initViewHelper() {
    // Installs this instance's notifier as the current static one only long enough to register
    // this view with it, then restores the previous notifier so other views' registrations are
    // untouched.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a view of a different type from the caller's target throws
    // ClassCastException at the assignment.
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!viewsInjected_) {
      viewsInjected_ = true;
      // This view is the root, so the layout's children are attached to it.
      inflate(getContext(), R.layout.action_required_item_layout, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // An ID missing from the layout leaves its field null, which later fails when accept() uses
    // it.
    this.avatarImage = hasViews.internalFindViewById(R.id.order_images);
    this.extImage = hasViews.internalFindViewById(R.id.image_ext);
    this.labelView = hasViews.internalFindViewById(R.id.order_label);
    this.timeView = hasViews.internalFindViewById(R.id.order_time);
    this.contentView = hasViews.internalFindViewById(R.id.order_content);
    this.ratingPanel = hasViews.internalFindViewById(R.id.rating_panel);
    this.divider = hasViews.internalFindViewById(R.id.divider);
    this.arrowImage = hasViews.internalFindViewById(R.id.image_arrow);
    this.loadingWheel = hasViews.internalFindViewById(R.id.action_loading_progress);
    this.rightContainer = hasViews.internalFindViewById(R.id.right_container);

    this.productTag1 = hasViews.internalFindViewById(R.id.productImageDiscountTagView1);
    this.productTag2 = hasViews.internalFindViewById(R.id.productImageDiscountTagView2);
    this.productTag3 = hasViews.internalFindViewById(R.id.productImageDiscountTagView3);

    this.bigBannerImage = hasViews.internalFindViewById(R.id.bigBannerImageView);

    this.originalPrice1 = hasViews.internalFindViewById(R.id.originalPriceImage1TextView);
    this.originalPrice2 = hasViews.internalFindViewById(R.id.originalPriceImage2TextView);
    this.originalPrice3 = hasViews.internalFindViewById(R.id.originalPriceImage3TextView);

    this.promoPrice1 = hasViews.internalFindViewById(R.id.promoPriceImage1TextView);
    this.promoPrice2 = hasViews.internalFindViewById(R.id.promoPriceImage2TextView);
    this.promoPrice3 = hasViews.internalFindViewById(R.id.promoPriceImage3TextView);

    this.barrier = hasViews.internalFindViewById(R.id.barrier2);

    // Runs last because it uses loadingWheel, assigned just above.
    this.initViews();
  }
}
