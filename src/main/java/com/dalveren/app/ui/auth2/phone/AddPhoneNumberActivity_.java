/*
 * Subclass of AuthAddPhoneActivity that notifies its own view-change notifier after every
 * setContentView overload; its nested builder starts the screen. The activity takes no intent
 * extras: initFromBundle is empty and the builder adds no extra setters. startForResult picks a
 * support fragment, then a platform fragment, then the context to launch from.
 */
package com.dalveren.app.ui.auth2.phone;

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

public final class AddPhoneNumberActivity_
  extends AuthAddPhoneActivity
  implements HasViews
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public static AddPhoneNumberActivityBuilder intent(Context context)
  {
    return new AddPhoneNumberActivityBuilder(context);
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
    initFromBundle(bundle);
    super.onCreate(bundle);
    // Puts back the notifier that was current before onCreate, so later notifications elsewhere do
    // not land here.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Notifying only after the content is set lets listeners find the new views through
    // internalFindViewById.
    onViewChangedNotifier_.notifyViewChanged(this);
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
  
  /**
   * Empty: this screen reads nothing from the saved state or the intent.
   */
  private void initFromBundle(Bundle bundle) {}
  
  public static class AddPhoneNumberActivityBuilder
    extends ActivityIntentBuilder<AddPhoneNumberActivityBuilder>
  {
    private Fragment fragment_;
    private androidx.fragment.app.Fragment supportFragment_;
    
    public AddPhoneNumberActivityBuilder(Context context)
    {
      super(context, AddPhoneNumberActivity_.class);
    }
    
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
            // With an Activity context the result returns to that activity's onActivityResult
            // under requestCode. Any other context just starts the screen, and no result is
            // delivered.
            ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
