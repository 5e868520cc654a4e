/*
 * List adapter for activity items that gives each row a stable id and updates item follow state by
 * shop.
 */
package com.dalveren.app.ui.home.activity;

import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.ui.base.BaseListAdapter;

public class ActivityItemAdapter extends BaseListAdapter<ActivityItemInfo> {

  public ActivityItemAdapter(ActivityListPresenter presenter) {
    super(presenter);
  }

  @Override
  public long getListItemId(int position) {
    // Two items with the same activity id get the same row id.
    return itemAt(position).getActivityId();
  }

  public void markFollowed(int shopId) {
    // Updates every item whose shopId matches, since one shop can appear in several rows; if none
    // match, nothing changes.
    for (ActivityItemInfo info : getItems()) {
      if (info.getShopId() == shopId) {
        info.onUserChangeFollowingStatus(2);
      }
    }
  }

  public void markUnfollowed(int shopId) {
    for (ActivityItemInfo info : getItems()) {
      if (info.getShopId() == shopId) {
        info.onUserChangeFollowingStatus(1);
      }
    }
  }

}
