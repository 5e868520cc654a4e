/*
 * Gives ThemeListView its layout and view bindings through AndroidAnnotations. The constructor
 * registers this view as a listener on a private notifier, which is made current only around that
 * registration. create() then calls onFinishInflate, which inflates the layout once and fires the
 * notifier. onViewChanged finds the list and the label, hooks the reset and fetch buttons to
 * resetThemes and refreshThemes, and ends with initView.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ThemeListViewImpl
  extends ThemeListView
  implements HasViews, OnViewChangedListener
{
  private boolean hasInflated = false;
  private final OnViewChangedNotifier viewChangeNotifier = new OnViewChangedNotifier();
  
  public ThemeListViewImpl(Context paramContext)
  {
    super(paramContext);
    initAndroidAnnotations();
  }
  
  public static ThemeListView create(Context paramContext)
  {
    ThemeListViewImpl localThemeListViewImpl = new ThemeListViewImpl(paramContext);
    localThemeListViewImpl.onFinishInflate();
    return localThemeListViewImpl;
  }
  
  private void initAndroidAnnotations()
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangeNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  public void onFinishInflate()
  {
    // hasInflated makes repeat calls, such as the framework's own after create(), skip inflation
    // and rebinding.
    if (!hasInflated)
    {
      hasInflated = true;
      FrameLayout.inflate(getContext(), R.layout.theme_preview_view_layout, this);
      viewChangeNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  public void onViewChanged(HasViews paramHasViews)
  {
    themeList = ((RecyclerView)paramHasViews.internalFindViewById(R.id.themeList));
    lastFetchTimeView = ((TextView)paramHasViews.internalFindViewById(R.id.tvLastFetchTime));
    View localView1 = paramHasViews.internalFindViewById(R.id.roBtnReset);
    View localView2 = paramHasViews.internalFindViewById(R.id.roBtnFetch);
    // A layout missing either button leaves that button unwired instead of failing.
    if (localView1 != null) {
      localView1.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          ThemeListViewImpl.this.resetThemes();
        }
      });
    }
    if (localView2 != null) {
      localView2.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          ThemeListViewImpl.this.refreshThemes();
        }
      });
    }
    // Called last because setupRecyclerView uses themeList and lastFetchTimeView, which are only
    // assigned above.
    initView();
  }
}
