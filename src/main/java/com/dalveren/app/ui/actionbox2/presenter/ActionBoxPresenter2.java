/*
 * Abstract presenter contract for the action box view. On top of load-more scrolling, it adds
 * folder and child loading, expansion state, refresh, unread counting and marking everything read.
 */
package com.dalveren.app.ui.actionbox2.presenter;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.actionbox2.ActionBoxView;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.common.LoadMoreScrollListener;

public abstract class ActionBoxPresenter2 extends BasePresenter2<ActionBoxView> implements
        LoadMoreScrollListener.LoadMoreListener {

    public abstract void loadFolderContent(long actionId);

    public abstract void setActionExpanded(ActionContentInfo actionContentInfo, boolean expand);

    /**
     * Takes the group position as a long alongside the action id.
     */
    public abstract void loadActionChildren(long actionId, long groupPosition);

    public abstract void refreshActionBox();

    public abstract void updateUnreadCount(int count);

    public abstract void markAllRead();

    public abstract void refreshCounter();
}
