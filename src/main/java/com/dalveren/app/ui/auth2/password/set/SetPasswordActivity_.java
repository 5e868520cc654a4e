/*
 * Subclass of SetPasswordActivity that copies the forcePageTitle and fromSource intent extras into
 * the inherited title and source fields. It also notifies its own view-change notifier after every
 * setContentView overload. Callers start the screen through the nested builder, which puts those
 * extras on an Intent and launches it from a support fragment, a platform fragment or the context,
 * in that order of preference. Extras are read in onCreate and again whenever setIntent replaces
 * the intent, so the fields follow the latest intent.
 */
package com.dalveren.app.ui.auth2.password.set;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetPasswordActivity_
  extends SetPasswordActivity
  implements HasViews
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  private void initFromBundle(Bundle bundle)
  {
    injectExtras_();
  }
  
  /**
   * An absent key leaves its field as it was, so a later intent without forcePageTitle keeps the
   * earlier title. A key present with a null value sets the field to null, and with no extras at
   * all nothing changes.
   */
  private void injectExtras_()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      if (extras.containsKey("forcePageTitle")) {
        title = extras.getString("forcePageTitle");
      }
      if (extras.containsKey("fromSource")) {
        source = extras.getString("fromSource");
      }
    }
  }
  
  public static SetPasswordActivityBuilder intent(Context context)
  {
    return new SetPasswordActivityBuilder(context);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    // Route view-change notifications to this activity's notifier while it is being created
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Extras are read before super.onCreate, so title and source are already set
    // while the base onCreate runs.
    initFromBundle(bundle);
    super.onCreate(bundle);
    // Restores the previous static notifier, so notifications after creation no longer reach this
    // activity.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    // Re-reads extras so title and source match the replacement intent.
    injectExtras_();
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static class SetPasswordActivityBuilder
    extends ActivityIntentBuilder<SetPasswordActivityBuilder>
  {
    private Fragment fragment_;
    private androidx.fragment.app.Fragment supportFragment_;
    
    public SetPasswordActivityBuilder(Context context)
    {
      super(context, SetPasswordActivity_.class);
    }
    
    /**
     * Prefers the support fragment, then the platform fragment, then an Activity context, so the
     * result comes back to whichever is set. The support-fragment path passes no launch options. A
     * context that is not an Activity starts the screen plainly, with no request code and so no
     * result.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      androidx.fragment.app.Fragment supportFragment = supportFragment_;
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        Fragment fragment;
        if (fragment_ != null)
        {
          fragment = fragment_;
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        }
        else
        {
          Context context = this.context;
          if ((context instanceof Activity)) {
            ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
    
    public SetPasswordActivityBuilder fromSource(String fromSource)
    {
      super.extra("fromSource", fromSource);
      return this;
    }
    
    public SetPasswordActivityBuilder forcePageTitle(String forcePageTitle)
    {
      super.extra("forcePageTitle", forcePageTitle);
      return this;
    }
  }
}
