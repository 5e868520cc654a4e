/*
 * Concrete activity over DeviceInfoActivity2 that adds AndroidAnnotations view-change notification
 * and a builder for launching itself. onCreate makes this activity's notifier current while the
 * superclass creates, then restores the previous notifier. Every setContentView overload fires the
 * notifier after the content is set. ForbiddenZoneActivityBuilder, obtained from createBuilder,
 * carries the intent and its options and starts the activity from whichever host it has.
 */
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

public final class ForbiddenZoneActivity
  extends DeviceInfoActivity2
  implements HasViews
{
  private final OnViewChangedNotifier viewChangeNotifier = new OnViewChangedNotifier();
  
  public static ForbiddenZoneActivityBuilder createBuilder(Context context)
  {
    return new ForbiddenZoneActivityBuilder(context);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangeNotifier);
    initExtras(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    viewChangeNotifier.notifyViewChanged(this);
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    viewChangeNotifier.notifyViewChanged(this);
  }
  
  public void setContentView(View view)
  {
    super.setContentView(view);
    viewChangeNotifier.notifyViewChanged(this);
  }
  
  private void initExtras(Bundle savedInstanceState) {}
  
  public static class ForbiddenZoneActivityBuilder
    extends ActivityIntentBuilder<ForbiddenZoneActivityBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    
    public ForbiddenZoneActivityBuilder(Context context)
    {
      super(context, ForbiddenZoneActivity.class);
    }
    
    /**
     * Chooses the launcher in a fixed order: support fragment, then platform fragment, then an
     * Activity context, then any other context. The support-fragment path uses the two-argument
     * overload, so lastOptions is not passed there. A non-Activity context falls back to
     * startActivity, where requestCode is unused and no result comes back.
     */
    public PostActivityStarter startForResult(int requestCode)
    {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if ((context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
