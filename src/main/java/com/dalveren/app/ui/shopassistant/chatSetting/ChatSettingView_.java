/*
 * Subclass of ChatSettingView that inflates chat_settings_layout into itself, looks up its widgets
 * by id and wires their clicks. The constructor registers this view as a listener on its own
 * notifier. create then calls onFinishInflate, which inflates once and fires the notifier.
 * onViewChanged then fills the widget fields and finally calls initPresenter.
 */
package com.dalveren.app.ui.shopassistant.chatSetting;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.co.R;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatSettingView_ extends ChatSettingView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * Keeps the layout from being inflated twice if onFinishInflate runs again.
   */
  private boolean inflated = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public ChatSettingView_(Context context) {
    super(context);
    injectViews();
  }

  public static ChatSettingView create(Context context) {
    ChatSettingView_ view = new ChatSettingView_(context);
    // The view is built in code rather than from XML, so onFinishInflate is called here to inflate
    // and wire it.
    view.onFinishInflate();
    return view;
  }

  private void injectViews() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // The listener goes to this view's notifier only because that notifier is swapped in around
    // this call.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.chat_settings_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    autoReplyCell = ((SettingCell) hasViews.internalFindViewById(R.id.auto_reply));
    acceptChatCell = ((SettingCell) hasViews.internalFindViewById(R.id.accept_chat));
    autoReplyMsgView = ((TextView) hasViews.internalFindViewById(R.id.auto_reply_msg));
    divider = ((View) hasViews.internalFindViewById(R.id.divider));
    // The message-shortcut option is kept only in a local, since no field holds it.
    View _shopee_app_ui_shopassistant_chatsetting_view_auto_reply_msg = hasViews.internalFindViewById(R.id.message_shortcut_option);
    // Views missing from the layout are skipped rather than wired.
    if (autoReplyMsgView != null) {
      autoReplyMsgView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          openAutoReplyEditor();
        }
      });
    }
    if (_shopee_app_ui_shopassistant_chatsetting_view_auto_reply_msg != null) {
      _shopee_app_ui_shopassistant_chatsetting_view_auto_reply_msg.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          openMessageShortcuts();
        }
      });
    }
    // Runs last, after every widget field is set, since binding the shop data uses those fields.
    initPresenter();
  }
}
