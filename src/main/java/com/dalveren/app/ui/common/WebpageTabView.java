/*
 * Search tab that inflates its layout into itself and then binds the tab view and the right
 * button. The constructor registers this view as a listener on its own notifier. onFinishInflate
 * inflates the layout once and fires that notifier, and onViewChanged then looks up the children
 * and calls initViews. create calls onFinishInflate directly because constructing the view in code
 * does not trigger it.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ixtefen.android.uikit.tab.TabView;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebpageTabView
  extends SearchTabBase
  implements HasViews, OnViewChangedListener
{
  private boolean inflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public WebpageTabView(Context context, com.google.gson.JsonElement firstData, com.google.gson.JsonElement secondData, com.google.gson.JsonElement thirdData, SearchConfig searchConfig, int index, boolean option)
  {
    super(context, firstData, secondData, thirdData, searchConfig, index, option);
    init_();
  }
  
  public static SearchTabBase create(Context context, com.google.gson.JsonElement firstData, com.google.gson.JsonElement secondData, com.google.gson.JsonElement thirdData, SearchConfig searchConfig, int index, boolean option)
  {
    WebpageTabView view = new WebpageTabView(context, firstData, secondData, thirdData, searchConfig, index, option);
    view.onFinishInflate();
    return view;
  }
  
  private void init_()
  {
    // Swaps in this view's notifier only for the registration, then restores whatever notifier was
    // current before.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  @Override
  public void onFinishInflate()
  {
    // Guards against inflating and binding twice if onFinishInflate runs more than once.
    if (!this.inflated_)
    {
      this.inflated_ = true;
      RelativeLayout.inflate(getContext(), R.layout.webpage_tab_view_layout, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Runs only after the layout has been inflated into this view, so the lookups search its new
    // children.
    this.tabView = ((TabView)hasViews.internalFindViewById(R.id.tab_view));
    this.rightButton = ((ImageButton)hasViews.internalFindViewById(R.id.tab_right_button));
    initViews();
  }
}
