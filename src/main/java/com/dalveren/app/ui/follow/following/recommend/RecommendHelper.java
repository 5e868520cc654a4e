package com.dalveren.app.ui.follow.following.recommend;

import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.ui.base.BaseListAdapter;

/** The recommend-friends list: one RecommendItemView per contact, made by its source. */
public class RecommendHelper extends BaseListAdapter<DBContactInfo> {

    public RecommendHelper(RecommendHelperSource source) {
        super(source);
    }
}
