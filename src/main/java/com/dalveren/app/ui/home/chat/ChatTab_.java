/*
 * AndroidAnnotations subclass of ChatTab that inflates chat_tab_layout into the tab, looks up its
 * child views, wires the two click handlers and then starts a selection. The constructor registers
 * this object with its own notifier. build then calls onFinishInflate, which inflates the layout
 * once and has the notifier call onViewChanged, where the fields are bound.
 */
package com.dalveren.app.ui.home.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.co.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatTab_ extends ChatTab
    implements org.androidannotations.api.view.HasViews, OnViewChangedListener {

  /**
   * Guards against inflating the layout a second time if onFinishInflate is called again.
   */
  private boolean inflated = false;

  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  public ChatTab_(Context context) {
    super(context);
    init();
  }

  public static ChatTab build(Context context) {
    ChatTab_ tab = new ChatTab_(context);
    tab.onFinishInflate();
    return tab;
  }

  /**
   * Swaps in this instance's notifier only long enough to register this view as its listener. It
   * then restores the previous global notifier, so other views are unaffected.
   */
  private void init() {
    OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(oldNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      LinearLayout.inflate(getContext(), R.layout.chat_tab_layout, this);
      notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  /**
   * The null checks let the layout omit either clickable view. The info text calls onInfoClick and
   * the cross calls onCrossClick.
   */
  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    xiaomiSection = hasViews.internalFindViewById(R.id.xiaomi_section);
    xiaomiCross = (ImageView) hasViews.internalFindViewById(R.id.xiaomi_cross);
    xiaomiNotificationInfo =
        (TextView) hasViews.internalFindViewById(R.id.xiaomi_notification_info);
    notificationTab = (NotificationTab) hasViews.internalFindViewById(R.id.tab_cont);
    View view_xiaomiNotificationInfo = xiaomiNotificationInfo;
    if (view_xiaomiNotificationInfo != null) {
      view_xiaomiNotificationInfo.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              ChatTab_.this.onInfoClick();
            }
          });
    }
    View view_xiaomiCross = xiaomiCross;
    if (view_xiaomiCross != null) {
      view_xiaomiCross.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              ChatTab_.this.onCrossClick();
            }
          });
    }
    // Called last, so updateNotificationInfo inside onTabSelected finds the banner views already
    // bound.
    onTabSelected();
  }
}
