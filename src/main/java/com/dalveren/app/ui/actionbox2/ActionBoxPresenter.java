/*
 * Drives a paged list of action items for one tab, along with per-group expand state and unread
 * badges. List loads go to the content interactor with the group state map and a size of offset
 * plus PAGE_SIZE. Folder reads go through NotiFolders, keyed by the id of the last loaded item.
 * Results come back through the package-private callbacks, which drop data for other tabs and push
 * lists and badges into the view. For read, remove and failure results, the callbacks restart
 * paging through markAllRead.
 */
package com.dalveren.app.ui.actionbox2;

import android.text.TextUtils;
import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;
import com.dalveren.app.domain.interactor.GetActionRequiredInteractor;
import com.dalveren.app.domain.interactor.GetChildActionRequiredInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.RemoveActivityRequest;
import com.dalveren.app.network.request.action.GetIdListRequest;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderItemBase;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders;
import com.dalveren.app.ui.actionbox2.presenter.ActionBoxPresenter2;
import com.dalveren.app.ui.actionbox2.view.ActionBoxWithHeaderView;
import com.dalveren.app.util.ListUtils;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActionBoxPresenter extends ActionBoxPresenter2 {

    /**
     * Per-group state, keyed by group id in groupStates. read holds the last expand flag set
     * through setActionExpanded, and contents holds the child items stored by cacheGroupContents,
     * so either one may still be at its default while the other is set.
     */
    public static class GroupState {
        public boolean read;
        public List<ActionContentInfo> contents;
    }

    protected EventBusRegistration eventBus;
    private final ActionRequiredCounter counter;
    private final GetActionRequiredInteractor contentInteractor;
    private final GetChildActionRequiredInteractor groupInteractor;
    private final GetNotiFoldersUnreadCountInteractor badgeInteractor;
    private final GetNotiUnreadCountInteractor folderBadgeInteractor;
    /**
     * Entries are only added or changed here, never removed, and the whole map is handed to the
     * content interactor on each fetch.
     */
    private HashMap<Long, GroupState> groupStates;
    /**
     * Set only by onLoadMore, so it stays 0 until the first load-more; onContentsLoaded compares
     * the loaded count against it.
     */
    private int totalCount;
    private int offset = 0;
    private List<ActionContentInfo> actionContents;
    private static final int PAGE_SIZE = 10;
    /**
     * Stays 0 until updateUnreadCount sets it; the tab-checking callbacks drop results whose tab
     * differs from this value.
     */
    protected int tabType = 0;

    public ActionBoxPresenter(ActionRequiredCounter counter,
                              GetActionRequiredInteractor contentInteractor,
                              GetChildActionRequiredInteractor groupInteractor,
                              GetNotiUnreadCountInteractor folderBadgeInteractor,
                              GetNotiFoldersUnreadCountInteractor badgeInteractor) {
        this.counter = counter;
        this.contentInteractor = contentInteractor;
        this.groupInteractor = groupInteractor;
        this.folderBadgeInteractor = folderBadgeInteractor;
        this.badgeInteractor = badgeInteractor;
        groupStates = new HashMap<>();
        eventBus = EventHandlerFactory.forActionBoxPresenter(this);
    }

    private void refreshBadges() {
        folderBadgeInteractor.execute();
        badgeInteractor.execute();
    }

    private void dismissProgress() {
        view.hideContent();
    }

    @Override
    public void loadActionChildren(long actionId, long groupId) {
        view.showContent();

        RemoveActivityRequest request = new RemoveActivityRequest();
        TransientCache.getInstance().putRequest(request);
        request.setGroupAction(actionId, groupId);
    }

    @Override
    public void setActionExpanded(ActionContentInfo actionInfo, boolean expand) {
        if (actionInfo == null) return;

        // Only a group with no entry yet is loaded from the group interactor; an entry created
        // earlier by cacheGroupContents also counts, so such a group just has its flag updated.
        if (groupStates.containsKey(actionInfo.getGroupId()))
            groupStates.get(actionInfo.getGroupId()).read = expand;
        else {
            GroupState groupState = new GroupState();
            groupState.read = expand;
            groupStates.put(actionInfo.getGroupId(), groupState);
            groupInteractor.loadGroup(actionInfo.getGroupId());
        }

        // Only expanding sends an id-list request for the group on this tab; collapsing just
        // stores read = false.
        if (expand) {
            GetIdListRequest request = new GetIdListRequest();
            TransientCache.getInstance().putRequest(request);
            request.setGroup(actionInfo.getGroupId(), tabType);
        }
    }

    protected void clearActionCounter() {
            counter.clear(tabType);
            refreshBadges();
    }

    /**
     * groupId is not used, so any group update refetches the whole list without replacing it.
     */
    protected void reloadContent(long groupId, boolean replaceList) {
        fetchContent(replaceList);
    }

    public void fetchContent(boolean replaceList) {
        // Passes a size of offset + PAGE_SIZE. After two load-mores (offset 20) the size is 30.
        contentInteractor.fetchContents(tabType, groupStates, offset + PAGE_SIZE, replaceList);
    }

    void onReadResponse(Pair<Long, Integer> dataPair) {
        // markAllRead runs first for any tab, resetting paging and the list. Only after that is a
        // matching tab with an expanded group checked, to request that group's ids again.
        markAllRead();
        if (dataPair.second == tabType) {
            long groupId = dataPair.first;
            if (groupStates.containsKey(groupId) && groupStates.get(groupId).read) {
                GetIdListRequest request = new GetIdListRequest();
                TransientCache.getInstance().putRequest(request);
                request.setGroup(groupId, tabType);
            }
        }
    }

    void updateNotiBadge(NotiBadgeInfo badgeInfo) {
        if (view instanceof ActionBoxWithHeaderView) {
            ((ActionBoxWithHeaderView) view).setNotiBadge(badgeInfo);
        }
    }

    void onContentsLoaded(Pair<List<ActionContentInfo>, GetActionRequiredInteractor.Result> data) {
        if (data.second.tabType == tabType) {
        	view.hideProgress();
            // The list is copied so later changes to the interactor's list do not reach
            // actionContents, which loadMoreActions reads for the last id.
            actionContents = new ArrayList<>(data.first);
            ((ActionListView) view).setData((ArrayList<ActionContentInfo>) actionContents);
            // Impressions pause only when the loaded count is one less than the last total from
            // onLoadMore: 10 items with totalCount 11 pause, and 10 with 10 resume. Before any
            // load-more totalCount is 0, so this always resumes.
            if (actionContents.size() + 1 == totalCount) {
                view.pauseImpressions();
            } else {
                view.resumeImpressions();
            }
        }
    }

    protected void onLoadEnd() {
        view.hideProgress();
        refreshActionBox();
    }

    protected void onGroupUpdated(Pair<Long, Integer> dataPair) {
        int groupTab = dataPair.second;
        long groupId = dataPair.first;

        if (tabType == groupTab) {
        	view.hideProgress();
            reloadContent(groupId, false);
        }
    }

    void onRequestError(ResponseCommonData data) {
        // A non-empty server message wins. Otherwise code -100 picks the network string and any
        // other code the generic one; errorMessage null with errorCode -100 shows the network
        // error.
        String msg = "";
        if (!TextUtils.isEmpty(data.errorMessage)) {
            msg = data.errorMessage;
        } else if (data.errorCode == -100) {
            // -100 marks a network failure
            msg = ResourceHelper.getString(R.string.sp_network_error);
        } else {
            msg = ResourceHelper.getString(R.string.sp_unknown_error);
        }

        view.hideContent();
        view.showMessage(msg);
    }

    void onRemoveFinished(long groupId) {
        // Clears the counter entry for the removed group, then restarts paging from the top.
        view.hideContent();
        loadFolderContent(groupId);
        markAllRead();
    }

    void refreshNotiBadge(NotiBadgeInfo badgeInfo) {
        if (view instanceof ActionBoxWithHeaderView) {
            ((ActionBoxWithHeaderView) view).setNotiBadge(badgeInfo);
        }
    }

    void onRequestFailed(ResponseCommonData data) {
        String msg = "";
        if (!TextUtils.isEmpty(data.errorMessage)) {
            msg = data.errorMessage;
        } else if (data.errorCode == -100) {
            // -100 marks a network failure
            msg = ResourceHelper.getString(R.string.sp_network_error);
        } else {
            msg = ResourceHelper.getString(R.string.sp_unknown_error);
        }

        view.hideContent();
        view.showMessage(msg);
    }

    void onFailure(String errorMessage) {
        view.hideContent();
        dismissProgress();
        markAllRead();
    }

    void onProgressDismissed(int tabType) {
        dismissProgress();
    }

    void showMeCounter(MeCounter meCounter) {
        view.updateCartCount(meCounter);
    }

    void cacheGroupContents(Pair<List<ActionContentInfo>, Long> dataPair) {
        // A new group gets an entry with read false, so storing contents never starts a group
        // load. The box is then refetched without replacing the list.
        if (groupStates.containsKey(dataPair.second)) {
            groupStates.get(dataPair.second).contents = dataPair.first;
        } else {
            GroupState groupState = new GroupState();
            groupState.contents = dataPair.first;
            groupStates.put(dataPair.second, groupState);
        }

        refreshActionBox();
    }

    void onGroupClicked(long groupId) {
    	view.hideProgress();
        groupInteractor.loadGroup(groupId);
    }

    void markGroupRead(long groupId) {
        groupInteractor.loadGroup(groupId);
    }

    void updateFolderBadge(FolderNotiBadgeInfo folderInfo) {
        if (view instanceof ActionBoxWithHeaderView) {
            ((ActionBoxWithHeaderView) view).setFolderBadge(folderInfo);
        }
    }

    void reloadFromStart() {
        markAllRead();
    }

    protected void onRefresh() {
        refreshActionBox();
    }

    protected void registerEventBus() {
        eventBus.register();
    }

    @Override
    public void onLoadMore(int totalItemCount) {
        totalCount = totalItemCount;
        // The offset grows before the folder read, so the next fetchContent asks for one more
        // page. The folder read itself is keyed by the last loaded id, not by offset.
        offset += PAGE_SIZE;
        loadMoreActions();
    }

    protected void registerEventBusUI() {
        eventBus.registerUI();
    }

    protected void loadMoreActions() {
        // Nothing is requested when no folder exists for this tab. The read starts after the id of
        // the last loaded item, or from 0 when nothing is loaded; with items ending in id 57 it
        // calls requestRead(57, 10).
        NotiFolderItemBase folder = NotiFolders.INSTANCE.findFolderByType(tabType);
        if (folder != null) {
            long lastStart = 0;
            if (!ListUtils.isNullOrEmpty(actionContents)) {
                lastStart = actionContents.get(actionContents.size() - 1).getId();
            }
            folder.requestRead(lastStart, PAGE_SIZE);
        }
    }

    protected void unregisterEventBus() {
        eventBus.unregister();
    }

    protected void unregisterEventBusUI() {
        eventBus.unregisterUI();
    }

    @Override
    public void onDestroy() {
        unregisterEventBus();
        clearActionCounter();
    }

    @Override
    public void onInit() {
        registerEventBus();
    }

    @Override
    public void onStart() {
        unregisterEventBusUI();
    }

    @Override
    public void onStop() {
        registerEventBusUI();
    }

    @Override
    public void loadFolderContent(long groupId) {
        counter.remove(groupId, tabType);
        refreshBadges();
    }

    @Override
    public void refreshActionBox() {
        fetchContent(false);
    }

    @Override
    public void updateUnreadCount(int type) {
        // The tab is set at most once: after it is non-zero, later calls are ignored, and passing
        // 0 leaves it unset.
        if (tabType == 0) {
            tabType = type;
        }
    }

    @Override
    public void markAllRead() {
        // Paging is reset before fetching, so fetchContent asks for PAGE_SIZE items and replaces
        // the list. loadMoreActions then starts from id 0 because actionContents is now empty.
        actionContents = new ArrayList<>();
        offset = 0;
        refreshBadges();

        fetchContent(true);
        loadMoreActions();
        view.showProgress();
    }

    @Override
    public void refreshCounter() {
        counter.clear(tabType);
        refreshBadges();
        refreshActionBox();
    }
}
