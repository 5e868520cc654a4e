/*
 * Extends the bio activity so it can build its own launch intent and fill its type and extraData
 * fields from intent extras. IntentBuilder stores the two values under the keys "bioType" and
 * "extraData", and loadExtras reads them back under those same keys, so the keys must stay in
 * step. onCreate loads the extras before the base onCreate runs. Each setContentView overload
 * notifies view listeners once the view tree exists.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

public final class EditProfileBioActivityV2_ extends EditProfileBioActivityV2
    implements org.androidannotations.api.view.HasViews {

  private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier_ =
      new org.androidannotations.api.view.OnViewChangedNotifier();

  public static class IntentBuilder
      extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment supportFragment_;

    public IntentBuilder(Context context) {
      super(context, EditProfileBioActivityV2_.class);
    }

    /**
     * The launcher is picked in a fixed order: support fragment first, then platform fragment,
     * then an Activity context. Any other context starts the intent with plain startActivity,
     * which takes no request code, so no result is delivered back for it.
     */
    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      if (supportFragment_ != null) {
        supportFragment_.startActivityForResult(intent, requestCode);
      } else if (fragment_ != null) {
        fragment_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent, lastOptions);
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    public IntentBuilder setBioType(Type bioType) {
      return super.extra("bioType", bioType);
    }

    public IntentBuilder setExtraData(Parcelable extraData) {
      return super.extra("extraData", extraData);
    }
  }

  @Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is swapped in while creation runs, so listeners registered during
    // super.onCreate join it; the previous notifier is put back afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    // Extras are read first, so type and extraData are already set when the base onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    loadExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    // A replacing intent triggers a fresh read, so the fields follow the latest intent's extras.
    super.setIntent(newIntent);
    loadExtras();
  }

  @Override
  public void setContentView(android.view.View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(android.view.View view) {
    super.setContentView(view);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  private void loadExtras() {
    android.content.Intent intent_ = getIntent();
    android.os.Bundle extras_ = intent_.getExtras();
    // With no extras bundle both fields keep their current values, and a missing key likewise
    // leaves its field unchanged.
    if (extras_ != null) {
      if (extras_.containsKey("bioType")) {
        // The serializable value is cast to Type, so anything else stored under "bioType" throws
        // ClassCastException here.
        type = (com.dalveren.app.ui.home.me.editprofile.biov2.EditProfileBioActivityV2.Type) extras_.getSerializable("bioType");
      }
      if (extras_.containsKey("extraData")) {
        extraData = (android.os.Parcelable) extras_.getParcelable("extraData");
      }
    }
  }

  /**
   * Typical use chains the setters, for example
   * intentBuilder(context).setBioType(type).setExtraData(data).startForResult(requestCode).
   */
  public static IntentBuilder intentBuilder(Context context) {
    return new IntentBuilder(context);
  }
}
