package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.CommentStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.viewmodel.ItemCommentInfo;
import com.dalveren.app.database.orm.bean.DBItemComment;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.util.NetworkEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An item's comments as stored (newest first, with their writers' names and portraits), posted as
 * COMMENT_LIST_LOCAL_LOAD with the counts the comment tabs and the rating summary show: all
 * comments, rated ones, per star and the average star. A list of ratings (a filter type other
 * than 10) keeps the rated comments, of one star count when a star filter (1 to 5) is set.
 */
public class CommentDataInteractor extends BaseInteractor {

    /** The filter type of the plain comment list. */
    public static final int FILTER_COMMENTS = 10;

    public static class CommentListInteractorResult {
        public final int filterType;
        public final List<ItemCommentInfo> comments;
        public final int ratingStar;
        public final int ratingTotal;
        public final int oneStarCount;
        public final int twoStarCount;
        public final int threeStarCount;
        public final int fourStarCount;
        public final int fiveStarCount;
        public final int allCount;
        public final int ratingCount;

        CommentListInteractorResult(int filterType, List<ItemCommentInfo> comments, int[] starCounts, int allCount) {
            this.filterType = filterType;
            this.comments = comments;
            this.oneStarCount = starCounts[1];
            this.twoStarCount = starCounts[2];
            this.threeStarCount = starCounts[3];
            this.fourStarCount = starCounts[4];
            this.fiveStarCount = starCounts[5];
            int rated = 0;
            int stars = 0;
            for (int star = 1; star <= 5; star++) {
                rated += starCounts[star];
                stars += star * starCounts[star];
            }
            this.ratingTotal = rated;
            this.ratingCount = rated;
            this.ratingStar = rated == 0 ? 0 : Math.round((float) stars / rated);
            this.allCount = allCount;
        }
    }

    private final CommentStore commentStore;
    private final ChatBadgeStore2 userStore;
    private int shopId;
    private long itemId;
    private boolean ratingsOnly;
    private int filterType;
    private int ratingFilter;
    private int limit;

    public CommentDataInteractor(NetworkEventBus eventBus, CommentStore commentStore, ItemStore itemStore,
            ChatDraftStore chatDraftStore, ChatBadgeStore2 userStore) {
        super(eventBus);
        this.commentStore = commentStore;
        this.userStore = userStore;
    }

    /** The comments (or ratings) of one list of the item. */
    public void loadComments(int shopId, long itemId, boolean ratingsOnly, int filterType, int ratingFilter) {
        set(shopId, itemId, ratingsOnly, filterType, ratingFilter, Integer.MAX_VALUE);
    }

    /** The first {@code limit} comments of the item, for the comment tabs. */
    public void requestComments(int shopId, long itemId, boolean more, int limit, int pageIndex) {
        set(shopId, itemId, false, FILTER_COMMENTS, 0, limit);
    }

    private void set(int shopId, long itemId, boolean ratingsOnly, int filterType, int ratingFilter, int limit) {
        this.shopId = shopId;
        this.itemId = itemId;
        this.ratingsOnly = ratingsOnly;
        this.filterType = filterType;
        this.ratingFilter = ratingFilter;
        this.limit = limit;
        execute();
    }

    @Override
    protected String getName() {
        return "CommentDataInteractor";
    }

    @Override
    protected void onExecute() {
        List<DBItemComment> stored = commentStore.getComments(shopId, itemId);
        int[] starCounts = new int[6];
        List<DBItemComment> shown = new ArrayList<>();
        List<Integer> userIds = new ArrayList<>();
        for (DBItemComment comment : stored) {
            int star = comment.getRatingStar();
            if (star >= 1 && star <= 5) {
                starCounts[star]++;
            }
            boolean keep = !ratingsOnly || (star >= 1 && star <= 5 && (ratingFilter == 0 || star == ratingFilter));
            if (keep && shown.size() < limit) {
                shown.add(comment);
                userIds.add(comment.getUserId());
            }
        }
        Map<Integer, DBUserInfo> users = new HashMap<>();
        for (DBUserInfo user : userStore.getUserInfos(userIds)) {
            users.put(user.getUserId(), user);
        }
        List<ItemCommentInfo> comments = new ArrayList<>();
        for (DBItemComment comment : shown) {
            ItemCommentInfo info = new ItemCommentInfo();
            DataMapper.fillItemCommentInfo(comment, users.get(comment.getUserId()), filterType, info);
            comments.add(info);
        }
        eventBus.post("COMMENT_LIST_LOCAL_LOAD",
                new CommentListInteractorResult(filterType, comments, starCounts, stored.size()));
    }
}
