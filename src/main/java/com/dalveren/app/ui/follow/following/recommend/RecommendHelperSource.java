package com.dalveren.app.ui.follow.following.recommend;

import android.content.Context;
import android.view.View;

import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.ui.base.ItemFactory;

/** The rows of the recommend-friends list: all of one kind, a contact with its follow button. */
public class RecommendHelperSource implements ItemFactory<DBContactInfo> {

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemType(DBContactInfo item, int pos) {
        return 0;
    }

    @Override
    public View createItemView(Context context, int viewType) {
        return InflatedRecommendItemView.build(context);
    }
}
