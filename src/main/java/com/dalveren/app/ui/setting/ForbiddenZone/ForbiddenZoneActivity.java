package com.dalveren.app.ui.setting.ForbiddenZone;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Activity built on DeviceInfoActivity2 that sends a view-changed notice each time its content
 * view is set.
 */
public final class ForbiddenZoneActivity
  extends DeviceInfoActivity2
  implements HasViews
{
  private final OnViewChangedNotifier viewChangeNotifier = new OnViewChangedNotifier();
  
  public static ForbiddenZoneActivityBuilder createBuilder(Context paramContext)
  {
    return new ForbiddenZoneActivityBuilder(paramContext);
  }
  
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  public void onCreate(Bundle paramBundle)
  {
    // Listeners registered during super.onCreate attach to this notifier. The previous notifier is
    // restored afterwards so other screens keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangeNotifier);
    initExtras(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Notifies after super has set the layout, so view lookups succeed.
    viewChangeNotifier.notifyViewChanged(this);
  }
  
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    viewChangeNotifier.notifyViewChanged(this);
  }
  
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    viewChangeNotifier.notifyViewChanged(this);
  }
  
  private void initExtras(Bundle paramBundle) {}
  
  public static class ForbiddenZoneActivityBuilder
    extends ActivityIntentBuilder<ForbiddenZoneActivityBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    
    public ForbiddenZoneActivityBuilder(Context paramContext)
    {
      super(paramContext, ForbiddenZoneActivity.class);
    }
    
    /**
     * Launch order: support fragment first, then framework fragment, then an Activity context. A
     * non-Activity context uses plain startActivity, so no result is returned.
     */
    public PostActivityStarter startForResult(int paramInt)
    {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, paramInt);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, paramInt, lastOptions);
      } else if ((context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)context, intent, paramInt, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
