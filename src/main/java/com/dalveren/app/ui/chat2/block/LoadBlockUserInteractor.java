/*
 * Builds the list of users blocked from chat and publishes it on the network event bus. onExecute
 * reads the stored block records and looks up each user's brief info. It keeps only users whose
 * record is chat-blocked and who are not deleted. For masked contacts it rewrites the name fields
 * when the friends contact list is enabled. It then appends a placeholder entry and posts the list
 * under "BLOCKED_USER_LOAD".
 */
package com.dalveren.app.ui.chat2.block;

import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.BlockUserStore;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.manager.UserBriefManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.friends.FriendsModule;
import com.dalveren.friends.database.Contact;

import java.util.ArrayList;
import java.util.List;

public class LoadBlockUserInteractor extends BaseInteractor {
    private final BlockUserStore blockUserStore;

    private final FriendsModule friendsModule;

    protected LoadBlockUserInteractor(
        NetworkEventBus eventBus,
        BlockUserStore blockUserStore,
        FriendsModule friendsModule
    ) {
        super(eventBus);
        this.blockUserStore = blockUserStore;
        this.friendsModule = friendsModule;
    }

    /**
     * Only masked contacts are changed, and the brief object is mutated in place. The nickname
     * falls back to the contact's user name when the contact name is empty, so a masked contact
     * with no contact name shows its user name in both fields.
     */
    private void applyContactAlias(UserBriefInfo bi) {
        if (!friendsModule.isFriendsContactListEnabled()) {
            return;
        }
        Contact contact = friendsModule.getContact(bi.getUserId());
        if (contact != null && contact.isMasked()) {
            bi.setIsMasked(true);
            bi.setUserName(contact.getUserName());
            bi.setNickName(
                TextUtils.isEmpty(contact.getContactName()) ? contact.getUserName() : contact.getContactName()
            );
        }
    }

    @Override
    protected void onExecute() {
        List<DBBlockUser> blockUsers = blockUserStore.getBlockUsers();
        List<UserBriefInfo> infoList = new ArrayList<>();
        for (DBBlockUser user : blockUsers) {
            UserBriefInfo bi = UserBriefManager.getInstance().getUserBrief(user.getUserId());
            // A user with no cached brief info is skipped rather than failing the whole load.
            if (bi != null && user.isChatBlocked() && !bi.isUserDeleted()) {
                bi.setIsChatBlocked(user.isChatBlocked());
                applyContactAlias(bi);
                infoList.add(bi);
            }
        }
        // A non-empty list gets a trailing placeholder entry with user id -1.
        if (infoList.size() > 0) {
            UserBriefInfo currentUserInfo = new UserBriefInfo();
            currentUserInfo.setUserId(-1);

            infoList.add(currentUserInfo);
        }
        // The event is posted even when the list is empty, so listeners still hear back when
        // nobody is blocked.
        EventBus.post("BLOCKED_USER_LOAD", new EventBusEvent(infoList), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    protected String getName() {
        return "LoadBlockUserInteractor";
    }
}
