/*
 * Concrete RatingPanelView created from XML with attributes. On its first onFinishInflate it
 * inflates rating_shopee_view into itself. onViewChanged then assigns the parent's view fields,
 * attaches dismiss() to the close view and calls refresh().
 */
package com.dalveren.app.ui.actionbox.actionrequired;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RatingShopeePanel_ extends RatingPanelView
    implements HasViews, OnViewChangedListener {

  /**
   * Keeps onFinishInflate from inflating the layout a second time.
   */
  private boolean injected = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ =
      new OnViewChangedNotifier();

  public RatingShopeePanel_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  private void init_() {
    // The static notifier is swapped only around registration, so this view registers with its own
    // notifier and the previous one is restored.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    Resources resources_ = getContext().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // dimension lookups whose results are not used
    resources_.getDimensionPixelSize(R.dimen.dp36);
    resources_.getDimensionPixelSize(R.dimen.dp8);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!injected) {
      injected = true;
      // This panel is the root, so the layout's views become its children.
      RelativeLayout.inflate(getContext(), R.layout.rating_shopee_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    titleView = hasViews.internalFindViewById(R.id.rating_title);
    buttonPanel = hasViews.internalFindViewById(R.id.rating_btn_panel);
    leftButton = hasViews.internalFindViewById(R.id.button_left);
    rightButton = hasViews.internalFindViewById(R.id.button_right);
    wholeRowButton = hasViews.internalFindViewById(R.id.btn_whole_row);
    View view_ = hasViews.internalFindViewById(R.id.rating_close);
    // The close view is optional; without it the panel has no close handler.
    if (view_ != null) {
      view_.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RatingShopeePanel_.this.dismiss();
        }
      });
    }
    // Called after every field is assigned; RatingPanelView.refresh() has an empty body.
    refresh();
  }
}
