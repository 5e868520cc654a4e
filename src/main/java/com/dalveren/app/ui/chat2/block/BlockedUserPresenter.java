/*
 * Loads and edits the list of blocked users for the list view and handles row taps. onInit creates
 * the shared BlockUserActions and registers the bus handlers. refreshBlockedUsers runs the
 * interactor, shows loading and submits the list request, and the package-visible callbacks put
 * results on the view and keep blockedUsers in step. onStop and onStart turn the UI handlers on
 * and off, and onDestroy unregisters the handlers.
 */
package com.dalveren.app.ui.chat2.block;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;
import com.dalveren.app.domain.interactor.chat.PerformBlockAdsInteractor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.chatP2P.GetBlockUserListRequest;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;

import java.util.ArrayList;
import java.util.List;

public class BlockedUserPresenter extends BasePresenter2<BlockedUserListView> {

    private final LoadBlockUserInteractor interactor;
    private final PerformBlockAdsInteractor chatInteractor;
    /**
     * Built during construction with this presenter, before any view is attached.
     */
    private final EventBusRegistration eventBus = EventHandlerFactory.forBlockedUserPresenter(this);

    private List<UserBriefInfo> blockedUsers = new ArrayList<>();
    private BlockUserActions blockUserActions;

    public BlockedUserPresenter(
        NetworkEventBus networkBus,
        LoadBlockUserInteractor interactor,
        PerformBlockAdsInteractor chatInteractor
    ) {
        this.interactor = interactor;
        this.chatInteractor = chatInteractor;
    }

    private void resetBlockedUsers() {
        interactor.execute();
    }

    /**
     * Needs onInit to have run, since blockUserActions is created there.
     */
    void onBlockError(ResponseCommonData data) {
        view.hideLoading();
        blockUserActions.showBlockError(data);
    }

    void onBlockChanged() {
        resetBlockedUsers();
    }

    @Override
    public void onDestroy() {
        eventBus.unregister();
    }

    @Override
    public void onInit() {
        blockUserActions = new BlockUserActions(view.getContext(), view, chatInteractor);
        eventBus.register();
    }

    @Override
    public void onStart() {
        eventBus.unregisterUI();
    }

    @Override
    public void onStop() {
        eventBus.registerUI();
    }

    public void refreshBlockedUsers() {
        resetBlockedUsers();
        view.showLoading();
        new GetBlockUserListRequest().submit();
    }

    void removeBlockedUser(DBBlockUser event) {
        int pos = -1;
        // The loop does not stop at a match, so pos ends at the index that indexOf gives for the
        // last entry with that id. At most one entry is removed, and with no match, loading is
        // still hidden and the list is redrawn unchanged.
        for (UserBriefInfo u : blockedUsers) {
            if (u.getUserId() == event.getUserid()) {
                pos = blockedUsers.indexOf(u);
            }
        }
        if (pos != -1) {
            blockedUsers.remove(pos);
        }
        view.hideLoading();
        view.updateList(blockedUsers);
    }

    void onBlockedUsersLoaded(List<UserBriefInfo> users) {
        view.hideLoading();
        view.updateList(users);
        // The presenter keeps the same list object it gave the view, and later removals change
        // that list.
        blockedUsers = users;
    }

    void onToggleBlock(UserBriefInfo event) {
        // Example: a blocked entry opens the unblock confirmation and an unblocked one opens the
        // block confirmation; both use the entry's id and name.
        if (event.isChatBlocked()) {
            blockUserActions.confirmUnblock(event.getUserId(), event.getUserName());
        } else {
            blockUserActions.confirmBlock(event.getUserId(), event.getUserName());
        }
    }
}
