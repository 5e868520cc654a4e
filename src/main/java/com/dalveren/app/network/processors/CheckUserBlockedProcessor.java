/*
 * Handles the blocked-user list returned for command 208. The parsed response completes its
 * request and goes to a CheckUserBlockedHandler. On a zero error code, the handler turns each
 * BlockedUser into a DBBlockUser, numbers them in response order and saves them all to the
 * BlockUserStore. It also updates the cached chat-block flag of known users and asks
 * UserBriefRequest to load briefs for unknown ones. It then passes CMD_CHECK_USER_BLOCKED_SUCCUSS
 * to registerNetworkCallback; errors pass CMD_CHECK_USER_BLOCKED_ERROR with the code, and failed
 * requests pass it with -100.
 */
package com.dalveren.app.network.processors;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.BlockUserStore;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;
import com.dalveren.app.manager.UserBriefManager;
import com.dalveren.app.network.ProtoMessageParser;
import com.dalveren.app.network.request.UserBriefRequest;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.NetworkEventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.protocol.action.BlockedUser;
import com.dalveren.protocol.action.ResponseBlockUserList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CheckUserBlockedProcessor extends BaseProcessor {
	private CheckUserBlockedHandler getHandler() {
		return ShopeeApplication.getInstance().getAppComponent().newCheckUserBlockedProcessor();
	}
	
	@Override
	public void onResponse(byte[] buffer, int userId) throws IOException {
		ResponseBlockUserList responseBlocked = ProtoMessageParser.PARSER.parseFrom(buffer, 0, userId, ResponseBlockUserList.class);
		completeRequest(responseBlocked.requestid);
		getHandler().handleBlockedUsers(responseBlocked);
	}
	
	@Override
	public void onRequestFailed(String requestId) {
		getHandler().handleError();
	}
	
	@Override
	public int getCommandId() {
		return 208;
	}

	public static class CheckUserBlockedHandler {

		private NetworkEventBus appComponent;
		private BlockUserStore blockedUserStore;

		public CheckUserBlockedHandler(NetworkEventBus appComponent, BlockUserStore blockedUserStore) {
			this.appComponent = appComponent;
			this.blockedUserStore = blockedUserStore;
		}

		private boolean isSuccess(ResponseBlockUserList responseCommon) {
			int errCode = responseCommon.errcode.intValue();
			if (errCode == 0) {
				return true;
			}

			// The error event carries the boxed errcode from the response, unlike handleError,
			// which sends -100.
			appComponent.registerNetworkCallback("CMD_CHECK_USER_BLOCKED_ERROR", new EventBusEvent(responseCommon.errcode));
			return false;
		}

		public void handleBlockedUsers(ResponseBlockUserList responseBlocked) {
			if (!isSuccess(responseBlocked)) {
				return;
			}

			List<DBBlockUser> dbBlockUsers = new ArrayList<>();
			List<Integer> userIds = new ArrayList<>();
			// With a null or empty user list, an empty list is still saved and the success event
			// still fires.
			if (!ListUtils.isNullOrEmpty(responseBlocked.user)) {
				int sequence = 0;
				for (BlockedUser blockedUser: responseBlocked.user) {
					DBBlockUser dbBlockUser = blockedUserStore.getBlockUser(blockedUser.userid);
					if (dbBlockUser == null) {
						dbBlockUser = new DBBlockUser();
					}
					// copyFrom fills the row from the proto; for a user already stored, the same
					// object returned by getBlockUser is reused and overwritten.
					DBBlockUser.copyFrom(blockedUser, dbBlockUser);
					// Sequence follows response order: three blocked users get 0, 1 and 2.
					dbBlockUser.setSequence(sequence);
					dbBlockUsers.add(dbBlockUser);

					UserBriefInfo info = UserBriefManager.getInstance().getUserBrief(blockedUser.userid);
					// Users with no cached brief are collected for one batched load below; users
					// with a cached brief get their block flag set in place.
					if (info == null) {
						userIds.add(blockedUser.userid);
					} else {
						info.setIsChatBlocked(blockedUser.blocked);
					}
					sequence++;
				}
			}
			if (userIds.size() > 0) {
				(new UserBriefRequest()).loadUserBriefs(userIds, new ArrayList<>(), true);
			}
			blockedUserStore.saveBlockUsers(dbBlockUsers);
			appComponent.registerNetworkCallback("CMD_CHECK_USER_BLOCKED_SUCCUSS", new EventBusEvent());
		}
		
		public void handleError() {
			appComponent.registerNetworkCallback("CMD_CHECK_USER_BLOCKED_ERROR", new EventBusEvent(-100));
		}
	}
}
