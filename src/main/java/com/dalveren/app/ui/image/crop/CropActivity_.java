package com.dalveren.app.ui.image.crop;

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

public final class CropActivity_
    extends com.dalveren.app.ui.image.crop.CropActivity
    implements HasViews {

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  private void injectExtras(Bundle savedInstanceState) {
    readIntentExtras();
  }

  private void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    // getExtras is null when the intent has none; a missing key leaves its field at its previous
    // value rather than clearing it.
    if (extras_!= null) {
      if (extras_.containsKey("imageUri")) {
        imageUri = extras_.getString("imageUri");
      }
      if (extras_.containsKey("aspectX")) {
        aspectX = extras_.getInt("aspectX");
      }
      if (extras_.containsKey("aspectY")) {
        aspectY = extras_.getInt("aspectY");
      }
    }
  }

  public static CropActivity_.IntentBuilder intent(Context context) {
    return new CropActivity_.IntentBuilder(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // viewNotifier stays current through super.onCreate so views registering then report here;
    // extras are read first so the picture and ratio are set when the parent's onCreate runs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    injectExtras(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the content is set lets listeners find views in the new layout.
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Reading again makes the fields follow the new intent.
    readIntentExtras();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }

  public static class IntentBuilder
      extends ActivityIntentBuilder<CropActivity_.IntentBuilder> {

    private Fragment fragment_;

    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder(Context context) {
      super(context, CropActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Preference is support fragment, then framework fragment, then activity; any other context
      // starts without a result, so requestCode is dropped.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
              ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
              context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public CropActivity_.IntentBuilder imageUri(String imageUri) {
      // The key must match the one readIntentExtras reads.
      return super.extra("imageUri", imageUri);
    }

    public CropActivity_.IntentBuilder aspectX(int aspectX) {
      return super.extra("aspectX", aspectX);
    }

    public CropActivity_.IntentBuilder aspectY(int aspectY) {
      return super.extra("aspectY", aspectY);
    }

  }

}
