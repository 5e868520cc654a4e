package com.dalveren.app.ui.follow.following.recommend;

import android.content.Context;

/** Makes the recommend-friends page for the screen's friends type and known friend count. */
public final class RecommendPresenterFactory {

    private RecommendPresenterFactory() {
    }

    public static RecommendFriendsPresenter create(Context context, int friendsType, int friendCount) {
        return new RecommendFriendsPresenter(context, friendsType, friendCount);
    }
}
