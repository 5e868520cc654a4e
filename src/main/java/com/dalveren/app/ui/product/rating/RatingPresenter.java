/*
 * Drives paging of rating comments for the image viewer. init asks for enough comments to reach
 * the one the user opened on. Each loaded batch is appended and handed to
 * RatingImageListInteractor to flatten into image pages, and the view is updated from the result.
 * Paging stops once a batch comes back with fewer than 20 comments. Failures hide the loading
 * overlay and show a toast.
 */
package com.dalveren.app.ui.product.rating;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.data.viewmodel.ItemCommentInfo;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.RequestConfigBuilder;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class RatingPresenter extends BasePresenter2<RatingImageView> {

    private final RatingImageListInteractor listener;
    /**
     * Cleared by the first batch of fewer than 20, after which loadMore does nothing.
     */
    private boolean hasMore = true;
    private EventBusRegistration eventBus;
    private List<ItemCommentInfo> comments;
    private int shopId;
    private long itemId;
    private int ratingFilter;
    private boolean withMedia;
    /**
     * loadedCount and targetIndex hold the comment and image to open on. They go with the first
     * batch only and are reset to -1 afterwards.
     */
    private int loadedCount;
    private int targetIndex;
    /**
     * Count of comments received so far, set as the sequence of the next request.
     */
    private int offset;

    public RatingPresenter(RatingImageListInteractor listener) {
        eventBus = EventHandlerFactory.forRatingPresenter(this);
        this.listener = listener;
        comments = new ArrayList<>();
    }

    private void requestComments(int batchSize) {
        RequestConfigBuilder rc = new RequestConfigBuilder();
        rc.setRetries(shopId);
        rc.setSessionId(itemId);
        rc.setSequence(offset);
        rc.setTimeoutSeconds(ratingFilter);
        rc.setBatchSize(batchSize);
        rc.setUseCache(true);
        rc.setBackground(true);
        rc.setPersistent(withMedia);
        NetworkRequest request = rc.build();
        // The request is built from the current shop, item, filter, media flag and running offset,
        // and kept in TransientCache before it is submitted.
        TransientCache.getInstance().putRequest(request);
        request.submit();
    }
    
    void reloadComments() {
        // Rebuilds the pages from a copy of all comments, passing -1 so the browser is not moved.
        listener.requestImages(shopId, itemId, new ArrayList<>(comments),-1, -1);
    }

    void reloadWithUsers(List<UserData> users) {
        listener.requestImages(shopId, itemId, new ArrayList<>(comments),-1, -1);
    }

    @Override
    public void onDestroy() {
        eventBus.unregister();
    }

    @Override
    public void onInit() {
        eventBus.register();
    }

    public void loadMore() {
        if (hasMore) {
            requestComments(20);
            view.trackLoadMore();
        }
    }

    public void init(int shopId, long itemId, int ratingFilter, boolean withMedia, int loadedCount, int targetIndex) {
        this.shopId = shopId;
        this.itemId = itemId;
        this.ratingFilter = ratingFilter;
        this.withMedia = withMedia;
        this.offset = 0;
        this.loadedCount = loadedCount;
        this.targetIndex = targetIndex;
        // Request enough whole pages of 20 to cover the already loaded comments
        requestComments(((loadedCount / 20) + 1) * 20);
    }

    void onImagesLoaded(RatingImageListInteractor.ImageListResult result) {
        view.setComments(result.items);
        if (result.index >= 0) {
            view.setCurrentIndex(result.index);
        }
    }
    
    void onCommentsLoaded(List<ItemCommentInfo> comments) {
        if (comments.size() < 20) {
            hasMore = false;
        }
        // offset advances by what arrived, so the next requestComments continues after it.
        offset += comments.size();
        this.comments.addAll(comments);
        // The interactor gets a copy, so later appends do not change the list it is working on.
        listener.requestImages(shopId, itemId, new ArrayList<>(this.comments), loadedCount, targetIndex);
        this.loadedCount = -1;
        this.targetIndex = -1;
    }

    void onLoadFailed(int errorType) {
        String msg = "";
        // -100 is shown as a network error, and any other code gets the generic message.
        if (errorType == -100) {
            msg = ResourceHelper.getString(R.string.sp_network_error);
        } else {
            msg = ResourceHelper.getString(R.string.sp_unknown_error);
        }
        view.progressDialog.hide();
        view.showToast(msg);
    }

}
