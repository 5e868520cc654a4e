/*
 * Reads intent extras into fields before the base onCreate runs and re-reads them whenever
 * setIntent is called. It notifies view listeners after each setContentView and routes activity
 * results by request code. The nested builder writes the same extra keys that readIntentExtras
 * reads.
 */
package com.dalveren.app.ui.chat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.data.viewmodel.chat.ChatIntention;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatActivity_ extends BaseChatActivity implements HasViews {

  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // While the base onCreate runs, this activity's notifier is made current, so any listener
    // registered in that time attaches to it. The previous notifier is restored afterwards.
    OnViewChangedNotifier helperScope = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    // Extras are read before super.onCreate, so the base class already sees the fields filled.
    // Only the intent is read here; the saved state is passed on to super.onCreate.
    readBundle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(helperScope);
  }

  private void readBundle(Bundle savedInstanceState) {
    readIntentExtras();
  }

  private void readIntentExtras() {
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    // Each field is overwritten only when its key is present. Missing keys, or a missing extras
    // bundle, leave the current value in place, which also holds when a new intent is read.
    if (extras != null) {
      if (extras.containsKey("toUserId")) {
        toUserId = extras.getInt("toUserId");
      }
      if (extras.containsKey("entryPoint")) {
        entryPoint = extras.getInt("entryPoint");
      }
      if (extras.containsKey("intention")) {
        // The cast throws ClassCastException if a Parcelable of another type is stored under this
        // key.
        intention = ((ChatIntention) extras.getParcelable("intention"));
      }
      if (extras.containsKey("autoSend")) {
        autoSend = extras.getBoolean("autoSend");
      }
      if (extras.containsKey("jumpType")) {
        jumpType = ((ChatJumpType) extras.getParcelable("jumpType"));
      }
      if (extras.containsKey("highlightKeywordMessage")) {
        highlightKeywordMessage = extras.getString("highlightKeywordMessage");
      }
      if (extras.containsKey("shouldUseFriendUsername")) {
        shouldUseFriendUsername = extras.getBoolean("shouldUseFriendUsername");
      }
    }
  }

  // Dispatches results to the handler registered for each request code.
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The base class handles the result first, and then the handler for the matching code runs.
    // Codes with no case are passed over.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 4:
        onRequest4Result(resultCode, data);
        break;
      case 408:
        onRequest408Result(resultCode, data);
        break;
      case 406:
        onRequest406Result(resultCode, data);
        break;
      case 6271:
        onRequest6271Result(resultCode, data);
        break;
      case 816:
        onRequest816Result(resultCode, data);
        break;
      default:
        break;
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Listeners are notified only after the content is in place, so the views they look up exist.
    // All three setContentView overloads do this.
    annotationHelper.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A new intent refreshes the fields, but only for the keys it carries.
    readIntentExtras();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    annotationHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    annotationHelper.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  public static ChatActivity_.ChatActivityIntentBuilder builder(Context context) {
    return new ChatActivity_.ChatActivityIntentBuilder(context);
  }

  public static class ChatActivityIntentBuilder
      extends ActivityIntentBuilder<ChatActivity_.ChatActivityIntentBuilder> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment supportFragment;

    public ChatActivityIntentBuilder(Context context) {
      super(context, ChatActivity_.class);
    }

    /**
     * These key strings must match those in readIntentExtras; renaming one side alone leaves the
     * field unset.
     */
    public ChatActivity_.ChatActivityIntentBuilder withToUserId(int toUserId) {
      super.extra("toUserId", toUserId);
      return this;
    }

    public ChatActivity_.ChatActivityIntentBuilder withEntryPoint(int entryPoint) {
      super.extra("entryPoint", entryPoint);
      return this;
    }

    public ChatActivity_.ChatActivityIntentBuilder withIntention(ChatIntention intention) {
      // Casting to Parcelable picks the Parcelable overload of extra, which readIntentExtras reads
      // back with getParcelable.
      super.extra("intention", (Parcelable) intention);
      return this;
    }

    public ChatActivity_.ChatActivityIntentBuilder withAutoSend(boolean autoSend) {
      super.extra("autoSend", autoSend);
      return this;
    }

    public ChatActivity_.ChatActivityIntentBuilder withJumpType(ChatJumpType jumpType) {
      super.extra("jumpType", (Parcelable) jumpType);
      return this;
    }

    public ChatActivity_.ChatActivityIntentBuilder withHighlightKeywordMessage(
        String highlightKeywordMessage) {
      super.extra("highlightKeywordMessage", highlightKeywordMessage);
      return this;
    }

    public ChatActivity_.ChatActivityIntentBuilder withShouldUseFriendUsername(
        boolean shouldUseFriendUsername) {
      super.extra("shouldUseFriendUsername", shouldUseFriendUsername);
      return this;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The start is routed in this order: androidx fragment, then framework fragment, then an
      // Activity context. Otherwise startActivity is called without a request code, so no result
      // comes back.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment_ != null) {
        fragment_.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        androidx.core.app.ActivityCompat.startActivityForResult(
            ((Activity) context), intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
