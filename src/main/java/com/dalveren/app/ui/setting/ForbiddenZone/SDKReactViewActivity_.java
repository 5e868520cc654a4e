/*
 * Concrete activity over ReactHostActivity that wires it into the AndroidAnnotations view-change
 * notifier and offers a builder that launches it. rootViewChangeNotifier is made current during
 * the superclass's onCreate, and the previous notifier is put back afterward. Each setContentView
 * variant fires it once the new content is attached. SDKReactViewActivityBuilder, returned by
 * builder(), starts the activity through a fragment or a context.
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

public final class SDKReactViewActivity_
  extends ReactHostActivity
  implements HasViews
{
  private final OnViewChangedNotifier rootViewChangeNotifier = new OnViewChangedNotifier();
  
  public static SDKReactViewActivityBuilder builder(Context paramContext)
  {
    return new SDKReactViewActivityBuilder(paramContext);
  }
  
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  public void onCreate(Bundle paramBundle)
  {
    // Keeping the swap only around super.onCreate limits listener registration to the time this
    // activity is being created.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(rootViewChangeNotifier);
    initExtras(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    rootViewChangeNotifier.notifyViewChanged(this);
  }
  
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    rootViewChangeNotifier.notifyViewChanged(this);
  }
  
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    rootViewChangeNotifier.notifyViewChanged(this);
  }
  
  private void initExtras(Bundle paramBundle) {}
  
  public static class SDKReactViewActivityBuilder
    extends ActivityIntentBuilder<SDKReactViewActivityBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    
    public SDKReactViewActivityBuilder(Context paramContext)
    {
      super(paramContext, SDKReactViewActivity_.class);
    }
    
    /**
     * Tries supportFragment, then fragment, then an Activity context, then any context. Only the
     * platform-fragment and Activity paths forward both lastOptions and the request code. A plain
     * Context cannot return a result, so that path only starts the activity.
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
