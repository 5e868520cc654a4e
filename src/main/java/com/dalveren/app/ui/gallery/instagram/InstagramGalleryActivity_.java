package com.dalveren.app.ui.gallery.instagram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * The Instagram picker as the gallery tab opens it: userId is the tab's selection limit (the
 * activity's mode) and sessionId its session (the activity's source).
 */
public final class InstagramGalleryActivity_ extends InstagramGalleryActivity {
  public static final String USER_ID_EXTRA = "userId";
  public static final String SESSION_ID_EXTRA = "sessionId";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    injectExtras_();
    super.onCreate(savedInstanceState);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey(USER_ID_EXTRA)) {
        mode = extras_.getInt(USER_ID_EXTRA);
      }
      if (extras_.containsKey(SESSION_ID_EXTRA)) {
        source = extras_.getString(SESSION_ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

    public IntentBuilder_(Context context) {
      super(context, InstagramGalleryActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

    public IntentBuilder_ userId(int userId) {
      return super.extra(USER_ID_EXTRA, userId);
    }

    public IntentBuilder_ sessionId(String sessionId) {
      return super.extra(SESSION_ID_EXTRA, sessionId);
    }
  }
}
