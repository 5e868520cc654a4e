/*
 * Extends OtpActivity: it fills three of its fields from intent extras and hands on results from
 * one request code. Extras are read before super.onCreate runs and again whenever setIntent swaps
 * in a new intent. Each setContentView variant fires the activity's notifier once the content is
 * in place. The nested VerifyOtpIntentBuilder writes the same extra keys that loadExtrasFromIntent
 * reads, then starts this activity from a support fragment, a framework fragment, an activity or a
 * plain context.
 */
package com.dalveren.app.ui.auth2.otp;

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

public final class VerifyOtpActivity_
  extends OtpActivity
  implements HasViews
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  private void loadExtras(Bundle savedInstanceState)
  {
    loadExtrasFromIntent();
  }
  
  private void loadExtrasFromIntent()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      // Each key is read only when it is present. An extra that is absent leaves the field with
      // its current value instead of resetting it.
      if (extras.containsKey("isSwitchAccount")) {
        // Read with getSerializable because switchAccount passes a boxed Boolean. extra then
        // resolves to its Serializable overload, not the primitive boolean one.
        openMeOnBack = ((Boolean)extras.getSerializable("isSwitchAccount"));
      }
      if (extras.containsKey("fromSource")) {
        fromSource = extras.getString("fromSource");
      }
      if (extras.containsKey("isAllowWhatsAppOtp")) {
        // Stored by allowWhatsAppOtp as a primitive boolean, so it is read back with getBoolean.
        isPhoneLogin = extras.getBoolean("isAllowWhatsAppOtp");
      }
    }
  }
  
  public static VerifyOtpIntentBuilder intent(Context context)
  {
    return new VerifyOtpIntentBuilder(context);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only this request code is handled here; every other result stops after
    // super.onActivityResult.
    if (requestCode == 9281)
    {
      Bundle extras;
      if (data == null) {
        extras = null;
      } else {
        extras = data.getExtras();
      }
      // When data or its extras are null, an empty Bundle stands in. getString then returns null,
      // so onVCodeSelected still receives the result code, with a null popData, instead of the
      // code throwing.
      if (extras == null) {
        extras = new Bundle();
      }
      onVCodeSelected(resultCode, extras.getString("popData"));
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // loadExtras runs before super.onCreate, so the fields hold intent values when OtpActivity's
    // onCreate runs. The notifier swap makes any listener registered during super.onCreate attach
    // to this activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    loadExtras(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Fires after the content is set, so listeners can find the new views through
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
  
  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // Re-reads extras from the new intent. A key missing from it keeps the value loaded earlier.
    loadExtrasFromIntent();
  }
  
  public static class VerifyOtpIntentBuilder
    extends ActivityIntentBuilder<VerifyOtpIntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    
    public VerifyOtpIntentBuilder(Context context)
    {
      super(context, VerifyOtpActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Start order: support fragment first, then framework fragment, then an Activity context
      // through ActivityCompat, so the result comes back to onActivityResult. Last comes any other
      // context, which uses startActivity, so no result is returned and requestCode is ignored.
      androidx.fragment.app.Fragment currentSupportFragment = supportFragment;
      if (currentSupportFragment != null) {
        currentSupportFragment.startActivityForResult(intent, requestCode);
      } else {
        Fragment currentFragment = fragment;
        if (currentFragment != null) {
          currentFragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          Context currentContext = context;
          if (currentContext instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity)currentContext, intent, requestCode, lastOptions);
          } else {
            currentContext.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
    
    public VerifyOtpIntentBuilder fromSource(String fromSource)
    {
      // Key must match the one read in loadExtrasFromIntent.
      super.extra("fromSource", fromSource);
      return this;
    }
    
    public VerifyOtpIntentBuilder allowWhatsAppOtp(boolean allowWhatsAppOtp)
    {
      super.extra("isAllowWhatsAppOtp", allowWhatsAppOtp);
      return this;
    }
    
    public VerifyOtpIntentBuilder switchAccount(Boolean switchAccount)
    {
      super.extra("isSwitchAccount", switchAccount);
      return this;
    }
  }
}
