/*
 * Maps list entries to row views for the blocked-user list. Each entry gets a view type from its
 * user id, and that type picks either the hint row or a user row.
 */
package com.dalveren.app.ui.chat2.block;

import android.content.Context;
import android.view.View;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.base.ItemFactory;

public class BlockedUserAdapterFactory implements ItemFactory<UserBriefInfo> {

    @Override
    public View createItemView(Context context, int viewType) {
        switch (viewType) {
            case -2:
                return BlockUserFooterView.create(context);
            default:
                return BlockedUserItemLayout.create(context);
        }
    }

    // An entry with user id -1 stands for the hint row.
    @Override
    public int getItemType(final UserBriefInfo data, int position) {
        // Example: id -1 gives type -2 and the hint row; id 57 gives type 57, which falls to the
        // default case and makes a user row.
        return data.getUserId() == -1 ? -2 : data.getUserId();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
