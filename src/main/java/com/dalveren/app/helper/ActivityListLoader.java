/*
 * Builds the activity feed's view models from locally cached data and queues fetches for whatever
 * is missing. loadActivityItems takes the activity types stored for the request's user and loads
 * the matching activity rows. For each row it looks up the sender's user info and brief and the
 * item detail, maps them into an ActivityItemInfo, and flags it unread if its id is in the
 * counter's set. Ids that had no cached data are collected during the loop and sent as batched
 * requests after it. ActivityListRequest is the debounce task that carries the user id into this
 * method.
 */
package com.dalveren.app.helper;

import android.util.Pair;

import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.ActivityItemStore;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.database.orm.bean.DBActivityItem;
import com.dalveren.app.database.orm.bean.DBItemDetail;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.domain.interactor.base.DebouncedInteractor;
import com.dalveren.app.manager.UserBriefManager;
import com.dalveren.app.network.request.GetItemBatchRequest;
import com.dalveren.app.network.request.UserBriefRequest;
import com.dalveren.app.network.request.UserInfoRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ActivityListLoader {

    private final ActivityItemStore activityItemStore;
    private final ItemStore itemDetailStore;
    private final ChatBadgeStore2 userInfoStore;
    private final ActivityCounter activityCounter;
    private final ActivityIdStore activityStore;

    public ActivityListLoader(
        ActivityItemStore activityItemStore,
        ItemStore itemDetailStore,
        ChatBadgeStore2 userInfoStore,
        ActivityCounter activityCounter,
        ActivityIdStore activityStore) {
        this.activityItemStore = activityItemStore;
        this.itemDetailStore = itemDetailStore;
        this.userInfoStore = userInfoStore;
        this.activityCounter = activityCounter;
        this.activityStore = activityStore;
    }

    public List<ActivityItemInfo> loadActivityItems(ActivityListRequest request) {
        // Only request.userId is read here; fetchAll is not. For ofAll() the id is -1, and the
        // type filter is whatever activityStore returns for it.
        List<Integer> wantedTypes = activityStore.getTypes(request.userId);
        List<DBActivityItem> dbActivityItems = activityItemStore.getByTypes(wantedTypes);
        List<ActivityItemInfo> activityItems = new ArrayList<>();
        // The unread id set is read once, before the loop, so every row is checked against the
        // same snapshot.
        Set<Long> unreadIds = activityCounter.getIds();

        List<Integer> missingUserInfos = new ArrayList<>();
        List<Pair<Integer, Long>> missingItemInfos = new ArrayList<>();
        List<Integer> missingBriefInfos = new ArrayList<>();

        for (DBActivityItem dbActivityItem : dbActivityItems) {
            DBUserInfo dbUserInfo = null;
            UserBriefInfo userBriefInfo = null;
            // A sender id of zero or below means no sender, so the user info and brief stay null
            // when passed to the mapper.
            if (dbActivityItem.getFromUserId() > 0) {
                boolean isGuest = false;
                dbUserInfo = userInfoStore.getUserInfo(dbActivityItem.getFromUserId());
                // A user missing from the cache is queued for fetching and replaced by a
                // placeholder built from the id alone, so the mapper still gets a user object.
                if (dbUserInfo == null) {
                    missingUserInfos.add(dbActivityItem.getFromUserId());
                    dbUserInfo = DBUserInfo.fromUserId(dbActivityItem.getFromUserId());
                } else if (dbUserInfo.getStatus() == 0) {
                    isGuest = true;
                }
                userBriefInfo = UserBriefManager.getInstance().getUserBrief(dbActivityItem.getFromUserId());
                // A user with no cached info is never marked a guest, so such a user gets both a
                // user-info and a brief request.
                if (userBriefInfo == null && !isGuest) {
                    missingBriefInfos.add(dbActivityItem.getFromUserId());
                }
            }

            DBItemDetail dbItemDetail = null;
            if (dbActivityItem.getItemId() > 0) {
                dbItemDetail = itemDetailStore.getItemDetail(dbActivityItem.getItemId());
                if (dbItemDetail == null) {
                    // The shop id travels with the item id because the batch item request takes
                    // the pair.
                    missingItemInfos.add(new Pair<>(dbActivityItem.getShopId(),
                        dbActivityItem.getItemId()));
                }
            }
            ActivityItemInfo activityItemInfo = new ActivityItemInfo();
            DataMapper.fillActivityItemInfo(dbActivityItem, dbUserInfo,
                dbItemDetail, activityItemInfo, userBriefInfo);
            // The cast is needed because the set holds Long, and a boxed Integer never equals a
            // Long, so without it no row would ever be marked unread.
            if (unreadIds.contains((long) dbActivityItem.getActivityId())) {
                activityItemInfo.setUnread(true);
            }
            activityItems.add(activityItemInfo);
        }
        // The fetches run only after the whole list is built, one batched call per kind. The
        // returned list holds only data cached before these calls.
        if (missingUserInfos.size() > 0) {
            new UserInfoRequest().fetchUserInfos(missingUserInfos);
        }

        if (missingBriefInfos.size() > 0) {
            // No shop ids are asked for; the second list is always empty.
            new UserBriefRequest().fetchUserAndShopBriefs(missingBriefInfos, new ArrayList<Integer>());
        }

        if (missingItemInfos.size() > 0) {
            new GetItemBatchRequest().addItems(missingItemInfos);
        }

        return activityItems;
    }

    public static class ActivityListRequest extends DebouncedInteractor.DebounceTask {

        public final boolean fetchAll;
        public final int userId;

        private ActivityListRequest(boolean fetchAll, int userId) {
            // The debounce key joins both fields, e.g. ofUser(42) gives
            // "GetActivityListInteractor_false_42" and ofAll() gives
            // "GetActivityListInteractor_true_-1", so requests for different users get different
            // keys.
            super("GetActivityListInteractor_" + fetchAll + "_" + userId, "use_case",
                500, true);
            this.fetchAll = fetchAll;
            this.userId = userId;
        }

        public static ActivityListRequest ofAll() {
            return new ActivityListRequest(true, -1);
        }

        public static ActivityListRequest ofUser(int userId) {
            return new ActivityListRequest(false, userId);
        }

    }

}
