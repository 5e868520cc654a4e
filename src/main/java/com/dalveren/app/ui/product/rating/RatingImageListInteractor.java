/*
 * Turns a list of rating comments into one page per image for the image browser, as a debounced
 * background task. Each comment gets its user name, portrait and variation name from the stores
 * where they are cached. Users and snapshots that are not cached are requested over the network
 * instead. The flattened list, with the page index to open on, is published on the
 * ratingImageListLoaded event channel.
 */
package com.dalveren.app.ui.product.rating;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.viewmodel.ItemCommentInfo;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.database.orm.bean.IModelDetail;
import com.dalveren.app.domain.interactor.base.DebouncedInteractor;
import com.dalveren.app.network.request.SnapshotRequest;
import com.dalveren.app.network.request.UserInfoRequest;
import com.dalveren.app.util.NetworkEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RatingImageListInteractor extends DebouncedInteractor<RatingImageListInteractor.ImageListRequest> {

    /**
     * Carried on the event channel. index stays -1 when no start page was asked for or none
     * matched.
     */
    public static class ImageListResult {

        public List<ItemCommentInfo> items;
        public int index;
    }

    public static class ImageListRequest extends DebounceTask {

        private final int shopId;
        private final long itemId;
        private final List<ItemCommentInfo> comments;
        private final int targetIndex;
        private final int offset;

        public ImageListRequest(int shopId, long itemId, List<ItemCommentInfo> comments,
                int targetIndex, int offset) {
            // The debounce key is built from shop and item, so requests for the same product share
            // one key.
            super("GetRatingImageListInteractor" + shopId + itemId, "use_case", 0, false);
            this.shopId = shopId;
            this.itemId = itemId;
            this.comments = comments;
            this.targetIndex = targetIndex;
            this.offset = offset;
        }
    }

    private final ChatBadgeStore2 userStore;
    private final ChatDraftStore modelStore;

    protected RatingImageListInteractor(NetworkEventBus eventBus,
            ChatDraftStore modelStore,
            ChatBadgeStore2 userStore) {
        super(eventBus);
        this.userStore = userStore;
        this.modelStore = modelStore;
    }

    public void requestImages(int shopId, long itemId, List<ItemCommentInfo> comments,
            int targetIndex, int offset) {
        submit(new ImageListRequest(shopId, itemId, comments, targetIndex, offset));
    }

    @Override
    protected void doInBackground(ImageListRequest request) {
        List<Integer> usersToLoad = new ArrayList<>();
        List<Pair<Integer, Long>> modelsToLoad = new ArrayList<>();
        List<ItemCommentInfo> items = new ArrayList<>();
        // Stays -1 when targetIndex matches no comment, as with the -1 passed on reloads.
        int index = -1;
        int i = 0;
        // Each image of a comment becomes its own page entry
        for (ItemCommentInfo comment : request.comments) {
            if (i == request.targetIndex) {
                // The number of pages made so far plus the image index inside this comment. For
                // example, with comments of 2, 3 and 1 images, targetIndex 2 and offset 1, this
                // gives 5 + 1 = 6. If the target comment has no images, the index lands on the
                // next comment's first page.
                index = request.offset + items.size();
            }
            i++;
            DBUserInfo userInfo = userStore.getUserInfo(comment.getUserId());
            if (userInfo == null) {
                usersToLoad.add(comment.getUserId());
            } else {
                // Writes into the comment objects themselves, which the caller's list still shares
                // because its copy is shallow. It runs before the per-image copies are made, so
                // every page carries the name.
                comment.setUserName(userInfo.getUsername());
                comment.setUserPortrait(userInfo.getPortrait());
            }
            // Only comments with both a model id and a snapshot id get a variation name.
            if (comment.getModelId() > 0 && comment.getSnapshotId() > 0) {
                IModelDetail detail = modelStore.getModelDetail(comment.getModelId());
                if (detail == null) {
                    modelsToLoad.add(new Pair<>(comment.getShopId(), comment.getSnapshotId()));
                } else {
                    comment.setVariationName(detail.getName());
                }
            }
            // Each copy keeps a single image, so a page's image is its first and only one.
            for (String image : comment.getImages()) {
                ItemCommentInfo copy = comment.getCopy();
                copy.setImages(Collections.singletonList(image));
                items.add(copy);
            }
        }
        if (usersToLoad.size() > 0) {
            // A single batched request covers all unknown users, while the snapshots below are
            // requested one at a time.
            new UserInfoRequest().fetchUserInfos(usersToLoad);
        }
        if (modelsToLoad.size() > 0) {
            for (Pair<Integer, Long> p : modelsToLoad) {
                new SnapshotRequest().fetchSnapshot(p.first, p.second);
            }
        }
        ImageListResult result = new ImageListResult();
        result.items = items;
        result.index = index;
        EventBusChannel<ImageListResult> channel = appContext.getEvents().ratingImageListLoaded;
        channel.setData(result);
        channel.send();
    }
}
