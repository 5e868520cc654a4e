package com.dalveren.app.manager;

import com.dalveren.app.data.viewmodel.UserBriefInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user briefs loaded in this process, by user id: the brief processor puts each answer here,
 * and lists read them back before asking the server for the missing ones.
 */
public class UserBriefManager {

    private static final UserBriefManager INSTANCE = new UserBriefManager();

    private final ConcurrentHashMap<Integer, UserBriefInfo> briefs = new ConcurrentHashMap<>();

    public static UserBriefManager getInstance() {
        return INSTANCE;
    }

    /** The brief last loaded for the user, or null. */
    public UserBriefInfo getUserBrief(int userId) {
        return briefs.get(userId);
    }

    public void updateUserBriefInfos(List<UserBriefInfo> infos) {
        for (UserBriefInfo info : infos) {
            briefs.put(info.getUserId(), info);
        }
    }
}
