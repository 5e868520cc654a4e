/*
 * Shows one contact row with an avatar, two usernames and a follow button, and handles clicks on
 * that button. The constructor injects the event bus helper, user info and navigator through the
 * component taken from the context, so the context must implement Provider2 and return a
 * RecommendFriendsComponent. accept stores the contact and fills the views. onFollowClick then
 * either posts a follow request for that user id or opens the user's page. The view fields are
 * filled by InflatedRecommendItemView after inflation, so accept must run after that.
 */
package com.dalveren.app.ui.follow.following.recommend;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class RecommendItemView extends FrameLayout
    implements com.dalveren.app.ui.base.DataConsumer<DBContactInfo> {

  ImageView avatarView;
  TextView usernameView;
  TextView contactUsernameView;
  Button followButton;
  EventBusHelper eventBus;
  UserInfo userInfo;
  Navigator followHelper;

  private int userId;
  private DBContactInfo contact;

  public RecommendItemView(Context context) {
    super(context);
    ((RecommendFriendsComponent) ((Provider2) context).get()).injectItemView(this);
  }

  @Override
  public void accept(DBContactInfo c) {
    contact = c;
    ImageLoader2.AvatarImageRequest req = ImageLoader2.avatarRequest(getContext());
    req.setUrl(c.getAvatar());
    req.loadWithFallback(avatarView);
    userId = c.getUserId();
    usernameView.setText(c.getUsername());
    contactUsernameView.setText(c.getContactUsername());

    // The button is hidden when the contact's username equals userInfo's username. A contact with
    // a null username would throw on this equals call.
    if (!c.getUsername().equals(userInfo.getUsername())) {
      followButton.setVisibility(VISIBLE);
      if (c.isFollowing()) {
        followButton.setText(R.string.sp_following);
        // Clears the left add icon that the other branch sets, since the same view may have shown
        // a contact who was not yet followed.
        followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        followButton.setBackgroundResource(R.drawable.btn_follow_disabled2);
        followButton.setTextColor(ResourceHelper.getColor(R.color.white));
      } else {
        followButton.setText(R.string.sp_follow);
        followButton.setBackgroundResource(R.drawable.btn_primary);
        followButton.setTextColor(ResourceHelper.getColor(R.color.white));
        followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.com_ixtefen_shopee_ic_btn_add, 0, 0, 0);
      }
    } else {
      followButton.setVisibility(GONE);
    }
  }

  /**
   * Reads the contact stored by accept, so accept must have run first. A contact not yet followed
   * posts "FOLLOW_SHOP_REQUEST_CONTACT" with its user id, and a followed one navigates to that
   * user instead.
   */
  void onFollowClick() {
    if (!contact.isFollowing()) {
      eventBus.registerUi("FOLLOW_SHOP_REQUEST_CONTACT", new EventBusEvent(userId));
    } else {
      followHelper.navigateToUser(userId);
    }
  }
}
