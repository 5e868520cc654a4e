/*
 * Subclass of FilePreviewBaseActivity that takes its url and title from intent extras and offers a
 * Builder for the launching intent. The Builder's url() and title() write the "uri" and "fileName"
 * extras. injectExtras_ reads these back in onCreate before the base class runs, and again when
 * setIntent receives a new intent. Each setContentView overload notifies the registered
 * view-changed listeners after the base call.
 */
package com.dalveren.app.ui.filepreview;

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

public final class FilePreviewActivity_
    extends FilePreviewBaseActivity
    implements HasViews {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState) {
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FilePreviewActivity_.Builder getIntentBuilder(Context context) {
    return new FilePreviewActivity_.Builder(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap lasts only through init_ and super.onCreate, and the previous notifier is restored
    // right after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Extras go in before super.onCreate, so url and title are set while the base class creates
    // its content.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      // Keys match those written by Builder: "uri" fills url and "fileName" fills title. An absent
      // key keeps the field's current value.
      if (extras_.containsKey("uri")) {
        url = extras_.getString("uri");
      }
      if (extras_.containsKey("fileName")) {
        title = extras_.getString("fileName");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A replacement intent overwrites url and title only for the keys it carries.
    injectExtras_();
  }

  public static class Builder
      extends ActivityIntentBuilder<FilePreviewActivity_.Builder> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public Builder(Context context) {
      super(context, FilePreviewActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch target order is a support fragment first, then a platform fragment, then an
      // Activity context via ActivityCompat. Last comes a plain startActivity, which drops
      // requestCode, so no result comes back.
      androidx.fragment.app.Fragment supportFragment = this.supportFragment;
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Returned so the caller can chain follow-up calls on the launching context.
      return new PostActivityStarter(context);
    }

    /**
     * Stores the name under "fileName", which the activity reads into title.
     */
    public FilePreviewActivity_.Builder title(String fileName) {
      super.extra("fileName", fileName);
      return this;
    }

    /**
     * Stores the address under "uri", which the activity reads into url.
     */
    public FilePreviewActivity_.Builder url(String uri) {
      super.extra("uri", uri);
      return this;
    }
  }
}
