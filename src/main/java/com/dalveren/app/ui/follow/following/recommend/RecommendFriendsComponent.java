/*
 * Injection entry points for the recommend friends screen, one each for the activity, its
 * presenter and its item views, on top of the ActivityHost contract.
 */
package com.dalveren.app.ui.follow.following.recommend;

import com.dalveren.app.activity.ActivityHost;

public interface RecommendFriendsComponent extends ActivityHost {

  void injectActivity(RecommendFriendsBaseActivity recommendFriendsActivity);
  void injectPresenter(RecommendFriendsPresenter presenter);
  void injectItemView(RecommendItemView followRecommendationView);

}
