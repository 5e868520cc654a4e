/*
 * Activity subclass that reads chat identity, jump type, highlight keyword and entry point from
 * intent extras. It offers a builder that puts those same extras into a launching intent. Extras
 * are read before the parent onCreate and again whenever setIntent replaces the intent. While the
 * parent onCreate runs, viewNotifier is the current notifier, and every setContentView overload
 * reports the new views through it. Results for request code 4 go to handleImagePickResult.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.dalveren.app.ui.chat.ChatJumpType;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAToAgentChatActivity_ extends SAToAgentChatActivity
    implements HasViews {
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  private void initState(Bundle savedInstanceState) {
    readIntentExtras();
  }

  private void readIntentExtras() {
    Bundle extras = getIntent().getExtras();
    // Each key is copied only when present, so a missing key or missing extras leaves the field's
    // earlier value in place.
    if (extras != null) {
      if (extras.containsKey("chatIdentity")) {
        chatIdentity = extras.getParcelable("chatIdentity");
      }

      if (extras.containsKey("jumpType")) {
        jumpType = extras.getParcelable("jumpType");
      }

      if (extras.containsKey("highlightKeywordMessage")) {
        keywordMessage = extras.getString("highlightKeywordMessage");
      }

      if (extras.containsKey("entryPoint")) {
        entryPoint = extras.getInt("entryPoint");
      }

    }
  }

  public static SAToAgentChatActivity_.SAToAgentChatActivityBuilder intent(Context context) {
    return new SAToAgentChatActivity_.SAToAgentChatActivityBuilder(context);
  }

  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Code 4 goes on to handleImagePickResult with its result code and data, while other codes
      // reach only the parent.
      case 4:
        handleImagePickResult(resultCode, data);
        break;
    }
  }

  public void onCreate(Bundle savedInstanceState) {
    // Swapping in viewNotifier makes listeners registered during super.onCreate attach to this
    // activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Reading extras first means the fields are already set while super.onCreate runs.
    initState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewNotifier.notifyViewChanged(this);
  }

  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Rereading keeps the fields in step with a new intent, and keys absent from it leave the old
    // values.
    readIntentExtras();
  }

  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewNotifier.notifyViewChanged(this);
  }

  public void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }

  public static class SAToAgentChatActivityBuilder
      extends ActivityIntentBuilder<SAToAgentChatActivity_.SAToAgentChatActivityBuilder> {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public SAToAgentChatActivityBuilder(Context context) {
      super(context, SAToAgentChatActivity_.class);
    }

    /**
     * Tries the support fragment, then the framework fragment, then an Activity context, and only
     * these can deliver a result. A plain context just starts the activity, and the support path
     * drops lastOptions.
     */
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(
            (Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }

      return new PostActivityStarter(context);
    }

    public SAToAgentChatActivity_.SAToAgentChatActivityBuilder setChatIdentity(SAToAgentChatIdentity chatIdentity) {
      // Each setter stores its value under the key readIntentExtras looks for; for example,
      // setEntryPoint(2) writes int 2 under entryPoint, which getInt reads back.
      return (SAToAgentChatActivity_.SAToAgentChatActivityBuilder) super.extra("chatIdentity", chatIdentity);
    }

    public SAToAgentChatActivity_.SAToAgentChatActivityBuilder setEntryPoint(int entryPoint) {
      return (SAToAgentChatActivity_.SAToAgentChatActivityBuilder) super.extra("entryPoint", entryPoint);
    }

    public SAToAgentChatActivity_.SAToAgentChatActivityBuilder setHighlightKeywordMessage(String keywordMessage) {
      return (SAToAgentChatActivity_.SAToAgentChatActivityBuilder) super.extra("highlightKeywordMessage", keywordMessage);
    }

    public SAToAgentChatActivity_.SAToAgentChatActivityBuilder setJumpType(ChatJumpType jumpType) {
      return (SAToAgentChatActivity_.SAToAgentChatActivityBuilder) super.extra("jumpType", jumpType);
    }
  }
}
