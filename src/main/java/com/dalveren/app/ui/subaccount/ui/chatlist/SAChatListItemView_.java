/*
 * Inflates the chat list item layout into a ChatItemView, binds the avatar, banned icon, user
 * name, text, time, badge and container views to the parent's fields, then calls applyStyle. The
 * constructor registers the view on its own notifier. build follows with onFinishInflate, which
 * inflates the layout once, fires the notifier and so runs onViewChanged.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.co.R;
import com.dalveren.design.badgeview.BadgeView;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAChatListItemView_ extends ChatItemView
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private boolean inflated = false;
  private final OnViewChangedNotifier viewCache = new OnViewChangedNotifier();

  /**
   * The boolean is passed unchanged to the ChatItemView constructor and is not used anywhere else
   * here.
   */
  public SAChatListItemView_(Context context, boolean p) {
    super(context, p);
    initViewCache();
  }

  public static ChatItemView build(Context context, boolean p) {
    SAChatListItemView_ instance = new SAChatListItemView_(context, p);
    instance.onFinishInflate();
    return instance;
  }

  /**
   * Makes viewCache current only long enough to register this view as its listener, then restores
   * the previous notifier.
   */
  private void initViewCache() {
    OnViewChangedNotifier previousCacheState = OnViewChangedNotifier.replaceNotifier(viewCache);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousCacheState);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // Guards inflation so repeat calls skip the layout and binding but still reach the superclass.
    if (!inflated) {
      inflated = true;
      RelativeLayout.inflate(getContext(), R.layout.sa_chat_list_item_view, this);
      viewCache.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    this.mAvatarView = (ImageView) hasViews.internalFindViewById(R.id.avatar);
    this.bannedIcon = (ImageView) hasViews.internalFindViewById(R.id.banned_icon);
    this.mUsername = (TextView) hasViews.internalFindViewById(R.id.user_name);
    this.mTextContent = (TextView) hasViews.internalFindViewById(R.id.text_content);
    // The time view is looked up by an id from the com.facebook R class rather than the app's R.
    // The layout must contain a view with that id for mTimeView to be set.
    this.mTimeView = (TextView) hasViews.internalFindViewById(com.facebook.R.id.time);
    this.mBadge = (BadgeView) hasViews.internalFindViewById(R.id.badge);
    this.mContainer = (ConstraintLayout) hasViews.internalFindViewById(R.id.chat_list_item_container);

    // applyStyle runs only after all seven fields have been assigned.
    this.applyStyle();
  }
}
