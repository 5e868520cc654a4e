/*
 * Handles the reply to a user-brief request. The processor completes the request and passes the
 * parsed list to UserBriefHandler. On a zero error code the handler turns each brief into a stored
 * DBUserBrief and a UserBriefInfo, saving the first to UserStore and handing the second to
 * UserBriefManager. It then announces the load twice: a USER_BRIEF_LOAD callback, and a publish on
 * the network bus's user-brief channel carrying the saved briefs. Failures, whether from the
 * server or with no reply, post USER_BRIEF_LOAD_FAIL with the code.
 */
package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.manager.UserBriefManager;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.ResponseUserBriefList;
import com.dalveren.protocol.action.UserBrief;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetUserBriefProcessor extends BaseProcessor {

    private UserBriefHandler userBriefProcessor() {
        return ShopeeApplication.getComponentHolder().getAppComponent().getUserBriefProcessor();
    }

    @Override
    public void onResponse(byte[] buff, int length) throws IOException {
        ResponseUserBriefList response = WireProvider.WIRE.parseFrom(buff, 0, length, ResponseUserBriefList.class);
        completeRequest(response.requestid);
        userBriefProcessor().handleResponse(response);
    }

    @Override
    public void onRequestFailed(String errorMessage) {
        userBriefProcessor().handleError(errorMessage);
    }

    @Override
    public int getCommandId() {
        return 39;
    }

    public static class UserBriefHandler {
        private final NetworkEventBus eventBus;
        private final UserStore userBriefStore;

        UserBriefHandler(
                NetworkEventBus eventBus,
                UserStore userStore) {
            this.eventBus = eventBus;
            this.userBriefStore = userStore;
        }

        private boolean validate(ResponseUserBriefList res) {
            if (res.errcode == 0) {
                return true;
            } else {
                postFailure(res.errcode);
                return false;
            }
        }

        private void postFailure(int errcode) {
            eventBus.registerNetworkCallback("USER_BRIEF_LOAD_FAIL", new EventBusEvent(errcode));
        }

        /**
         * The message is not used; a failure with no reply always reports code -100.
         */
        public void handleError(String errorMessage) {
            postFailure(-100);
        }

        public void handleResponse(ResponseUserBriefList res) {
            if (!validate(res)) return;

            List<UserBrief> userBriefList =  res.user;
            // A missing user list is treated as empty, so the load still completes and publishes
            // an empty channel.
            if (userBriefList == null) userBriefList = new ArrayList<>();
            List<DBUserBrief> userBriefs = new ArrayList<>();

            List<UserBriefInfo> userBriefInfos = new ArrayList<>();
            for (UserBrief ub : userBriefList) {
                // A brief without username and status only carries the user id
                DBUserBrief dbUserBrief;
                if (ub.username == null && ub.status == null) {
                    dbUserBrief = DBUserBrief.fromUserId(ub.userid);
                } else {
                    dbUserBrief = new DBUserBrief();
                    DataMapper.fillDbUserBrief(ub, dbUserBrief);
                }
                // The in-memory info is filled from the proto for every brief, including id-only
                // ones stored through fromUserId.
                UserBriefInfo userBriefInfo = new UserBriefInfo();
                DataMapper.fillUserBriefInfoFromProto(userBriefInfo, ub);
                userBriefInfos.add(userBriefInfo);
                userBriefs.add(dbUserBrief);
            }
            // The store and the manager are updated before either event goes out, so a listener
            // that reads them on either event finds the new briefs.
            userBriefStore.saveUserBriefs(userBriefs);

            UserBriefManager.getInstance().updateUserBriefInfos(userBriefInfos);

            eventBus.registerNetworkCallback("USER_BRIEF_LOAD", new EventBusEvent());
            EventBusChannel userBriefLoaded = eventBus.getNetworkBus().userBriefChannel;
            // The channel carries the same DBUserBrief objects that were saved, in reply order.
            userBriefLoaded.setItems(userBriefs);
            userBriefLoaded.publish();
        }
    }
}
