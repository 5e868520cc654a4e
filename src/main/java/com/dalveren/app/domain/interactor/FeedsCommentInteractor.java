package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.viewmodel.FeedCommentInfo;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.manager.FeedCommentCache;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.FeedComment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A feed's comments as the comment cache holds them, with their writers' names and portraits from
 * the stored users, posted as {@link #EVENT_LOCAL_LOAD} (a list of {@link FeedCommentInfo}, in the
 * cache's order) for the feed's comment list. A feed with nothing cached gives an empty list.
 */
public class FeedsCommentInteractor extends BaseInteractor {

    public static final String EVENT_LOCAL_LOAD = "FEED_COMMENT_LIST_LOCAL_LOAD";

    private final ChatBadgeStore2 userStore;
    private long feedId;

    public FeedsCommentInteractor(NetworkEventBus eventBus, ChatBadgeStore2 userStore) {
        super(eventBus);
        this.userStore = userStore;
    }

    public void execute(long feedId) {
        this.feedId = feedId;
        execute();
    }

    @Override
    protected String getName() {
        return "FeedsCommentInteractor";
    }

    @Override
    protected void onExecute() {
        List<FeedComment> cached = FeedCommentCache.getInstance().getComments(feedId);
        List<FeedComment> stored = cached == null ? new ArrayList<>() : new ArrayList<>(cached);
        List<Integer> userIds = new ArrayList<>();
        for (FeedComment comment : stored) {
            if (comment.userid != null) {
                userIds.add(comment.userid);
            }
        }
        Map<Integer, DBUserInfo> users = new HashMap<>();
        if (!userIds.isEmpty()) {
            for (DBUserInfo user : userStore.getUserInfos(userIds)) {
                users.put(user.getUserId(), user);
            }
        }
        List<FeedCommentInfo> comments = new ArrayList<>();
        for (FeedComment comment : stored) {
            FeedCommentInfo info = new FeedCommentInfo();
            DataMapper.fillFeedCommentInfo(comment, users.get(comment.userid), info);
            comments.add(info);
        }
        eventBus.post(EVENT_LOCAL_LOAD, comments);
    }
}
