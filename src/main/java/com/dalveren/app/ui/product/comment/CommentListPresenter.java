/*
 * Presenter for the comment tab layout. It starts comment loading through CommentDataInteractor
 * and forwards the resulting counts back to the view. loadComments records the shop and item,
 * resets paging, stores a request built by RequestConfigBuilder in TransientCache, and then asks
 * the interactor for comments. The event-bus registration lasts from onInit to onDestroy, and a
 * separate UI registration is removed in onStart and restored in onStop.
 */
package com.dalveren.app.ui.product.comment;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.control.KeyboardHelper;
import com.dalveren.app.domain.interactor.CommentDataInteractor;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.ItemCommentListRequest;
import com.dalveren.app.network.request.RequestConfigBuilder;
import com.dalveren.app.ui.base.BasePresenter2;

public class CommentListPresenter extends BasePresenter2<CommentTabLayout> {

    private int shopId;
    private long itemId;
    private int offset;
    private int pageIndex;

    private final CommentDataInteractor interactor;
    private final EventBusRegistration eventBus;

    CommentListPresenter(CommentDataInteractor interactor) {
        this.interactor = interactor;

        eventBus = EventHandlerFactory.forCommentListPresenter(this);
    }

    /**
     * The third argument is false while offset still holds its starting value of 10, as it does
     * right after loadComments.
     */
    private void fetchComments() {
        interactor.requestComments(shopId, itemId, offset != 10, offset, pageIndex);
    }

    @Override
    public void onDestroy() {
        eventBus.unregister();
    }

    @Override
    public void onInit() {
        eventBus.register();
    }

    @Override
    public void onStart() {
        // Also hides the soft keyboard using the view's context, so the view must already be
        // attached at this point.
        eventBus.unregisterUI();

        KeyboardHelper.hideKeyboard(view.getContext());
    }

    @Override
    public void onStop() {
        eventBus.registerUI();
    }

    void loadComments(int shopId, long itemId) {
        this.shopId = shopId;
        this.itemId = itemId;
        // Every load restarts paging from these values.
        offset = 10;
        pageIndex = 0;

        RequestConfigBuilder requestConfigBuilder = new RequestConfigBuilder();
        requestConfigBuilder.setRetries(shopId);
        requestConfigBuilder.setSessionId(itemId);
        requestConfigBuilder.setSequence(0);
        requestConfigBuilder.setUseCache(false);
        requestConfigBuilder.setTimeoutSeconds(0);
        requestConfigBuilder.setSecure(true);

        ItemCommentListRequest commentListRequest = requestConfigBuilder.build();
        TransientCache.getInstance().putRequest(commentListRequest);

        fetchComments();
    }

    /**
     * Passes the interactor's result to the view, which updates its counts.
     */
    void onCommentsLoaded(CommentDataInteractor.CommentListInteractorResult result) {
        view.onCountsUpdated(result);
    }
}
