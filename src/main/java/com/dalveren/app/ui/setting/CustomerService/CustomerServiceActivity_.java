/*
 * Activity over CustomerServiceBaseActivity that joins it to the AndroidAnnotations view-change
 * mechanism. While the base class runs onCreate, this activity's own notifier is current, so
 * listeners registered then attach to it. Each setContentView overload fires that notifier once
 * the content is in place, so listeners can look up views through internalFindViewById.
 */
package com.dalveren.app.ui.setting.CustomerService;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerServiceActivity_
  extends CustomerServiceBaseActivity
  implements HasViews
{
  private final OnViewChangedNotifier viewChangeNotifier = new OnViewChangedNotifier();
  
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  public void onCreate(Bundle paramBundle)
  {
    // The previous notifier is put back after super.onCreate, so notifier swaps stay nested and do
    // not leak to other classes.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangeNotifier);
    initExtras(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.viewChangeNotifier.notifyViewChanged(this);
  }
  
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.viewChangeNotifier.notifyViewChanged(this);
  }
  
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.viewChangeNotifier.notifyViewChanged(this);
  }
  
  private void initExtras(Bundle paramBundle) {}
}
