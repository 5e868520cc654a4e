/*
 * Builds the notification settings view in code. create constructs the view and forces
 * notification_setting_layout2 to inflate into it. The view-change notifier then looks up each
 * cell by id, wires click listeners to the parent's handlers and calls setUp. The notifier is
 * registered during construction and fired once after the first inflation, so field assignment,
 * listener wiring and setUp always run in that order. Instances should come from create, because
 * the constructor alone leaves every cell field null.
 */
package com.dalveren.app.ui.setting.notification2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView;
import com.dalveren.co.R;

public final class NotificationSettingViewImpl extends NotificationSettingView
    implements HasViews, OnViewChangedListener {
  /**
   * Prevents inflating the layout twice if onFinishInflate is called again after create.
   */
  private boolean inflated = false;
  /**
   * Per-instance notifier; init registers this view on it, and onFinishInflate fires it.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  /**
   * super runs injection first, then init registers the listener; no layout has been inflated yet.
   */
  public NotificationSettingViewImpl(Context context) {
    super(context);
    init();
  }

  /**
   * A view built with new is never inflated from XML, so the framework would not call
   * onFinishInflate; create calls it by hand.
   */
  public static NotificationSettingView create(Context context) {
    NotificationSettingViewImpl view = new NotificationSettingViewImpl(context);
    view.onFinishInflate();
    return view;
  }

  /**
   * Temporarily makes this instance's notifier the current one so registerOnViewChangedListener
   * attaches this view to it. It then restores whatever was current before, leaving any enclosing
   * registration undisturbed.
   */
  private void init() {
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.notification_setting_layout2, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    container = hasViews.internalFindViewById(R.id.container);
    allowSetting = (SettingCell) hasViews.internalFindViewById(R.id.allow_setting);
    soundSetting = (SettingCell) hasViews.internalFindViewById(R.id.sound_setting);
    soundType = (SettingWithSelectionItemView) hasViews.internalFindViewById(R.id.sound_type);
    groupedNotificationSetting =
        (SettingCell) hasViews.internalFindViewById(R.id.grouped_notification_setting);
    orderUpdateSetting = (SettingCell) hasViews.internalFindViewById(R.id.order_update_notification);
    listUpdateSetting = (SettingCell) hasViews.internalFindViewById(R.id.list_update_notification);
    chatSetting = (SettingCell) hasViews.internalFindViewById(R.id.chat_notification);
    activitySetting = (SettingCell) hasViews.internalFindViewById(R.id.activity_notification);
    promotionSetting = (SettingCell) hasViews.internalFindViewById(R.id.shopee_promotion_notification);
    personalisedContentSetting = (SettingCell) hasViews.internalFindViewById(R.id.personalised_content);
    ratingSetting = (SettingCell) hasViews.internalFindViewById(R.id.rating);
    walletSetting = (SettingCell) hasViews.internalFindViewById(R.id.wallet);
    shopeeFoodSetting = (SettingCell) hasViews.internalFindViewById(R.id.shopee_food);
    LinearLayout tooltip = (LinearLayout) hasViews.internalFindViewById(R.id.pn_setting_tooltip);
    feedsView = (TextView) hasViews.internalFindViewById(R.id.feeds_view);
    feedCommentSetting = (SettingCell) hasViews.internalFindViewById(R.id.feed_comment);
    feedLikeSetting = (SettingCell) hasViews.internalFindViewById(R.id.feed_like);
    feedMentionSetting = (SettingCell) hasViews.internalFindViewById(R.id.feed_mention);
    // Each listener forwards to the handler of the same name in the parent, which drops the click
    // until ready is set.
    if (soundSetting != null) {
      soundSetting.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.soundSetting(view);
            }
          });
    }
    if (soundType != null) {
      soundType.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.soundType(view);
            }
          });
    }
    if (allowSetting != null) {
      allowSetting.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.allowSetting(view);
            }
          });
    }
    if (chatSetting != null) {
      chatSetting.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.chatSetting(view);
            }
          });
    }
    if (orderUpdateSetting != null) {
      orderUpdateSetting.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.orderUpdateSetting(view);
            }
          });
    }
    if (activitySetting != null) {
      activitySetting.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.activitySetting(view);
            }
          });
    }
    if (ratingSetting != null) {
      ratingSetting.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.ratingSetting(view);
            }
          });
    }
    if (walletSetting != null) {
      walletSetting.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.walletSetting(view);
            }
          });
    }
    if (personalisedContentSetting != null) {
      personalisedContentSetting.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.personalisedContentSetting(view);
            }
          });
    }
    if (listUpdateSetting != null) {
      listUpdateSetting.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.listUpdateSetting(view);
            }
          });
    }
    if (groupedNotificationSetting != null) {
      groupedNotificationSetting.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.groupedNotificationSetting(view);
            }
          });
    }
    if (promotionSetting != null) {
      promotionSetting.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.promotionSetting(view);
            }
          });
    }
    // The feed and food cells route to handlers that take no argument, so the clicked view is
    // discarded.
    if (feedCommentSetting != null) {
      feedCommentSetting.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.feedComment();
            }
          });
    }
    if (feedLikeSetting != null) {
      feedLikeSetting.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.feedLike();
            }
          });
    }
    if (feedMentionSetting != null) {
      feedMentionSetting.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.feedMention();
            }
          });
    }
    if (shopeeFoodSetting != null) {
      shopeeFoodSetting.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NotificationSettingViewImpl.this.shopeeFood();
            }
          });
    }
    // Comes last, so every field and listener exists before the first bind and before ready
    // becomes true.
    setUp();
  }
}
