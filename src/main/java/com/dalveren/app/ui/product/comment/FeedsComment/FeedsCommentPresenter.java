/*
 * Drives the feed comment list: requests comment pages, passes the latest list to the view, builds
 * mention suggestions from loaded authors and reports failures. setArguments must run first; it
 * stores the shop and feed, clears the view, sends a first-page request and runs the interactor.
 * lastCommentTime is the paging cursor: updateComments sets it from the first comment of each
 * list, and resets set it back to 0. The event registration is made from this presenter and is
 * registered in onInit and unregistered in onDestroy. Its UI registration is toggled by onStart
 * and onStop.
 */
package com.dalveren.app.ui.product.comment.FeedsComment;

import android.text.TextUtils;
import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.FeedCommentInfo;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.domain.interactor.FeedsCommentInteractor;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.AddFeedCommentRequest;
import com.dalveren.app.network.request.DeleteItemCommentRequest;
import com.dalveren.app.network.request.GetFeedCommentRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.common.LoadMoreScrollListener2;
import com.dalveren.app.ui.common.MarginHolder;
import com.dalveren.app.ui.common.TagEditText;
import com.dalveren.app.ui.product.comment.CommentEvent;
import com.dalveren.app.util.ListUtils;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class FeedsCommentPresenter extends BasePresenter2<FeedCommentListView>
        implements LoadMoreScrollListener2.OnLoadMoreListener, TagEditText.TagModeChangeListener {
    private final FeedsCommentInteractor interactor;
    private final UserInfo userInfo;
    private int shopId;
    private long feedId;
    /**
     * 0 means nothing has been loaded since the last reset, so updateComments tells the view the
     * next list is a fresh start.
     */
    private long lastCommentTime;

    private final EventBusRegistration eventBus;

    /**
     * Latest list from updateComments and the only source of mention suggestions.
     */
    private List<FeedCommentInfo> comments;

    public FeedsCommentPresenter(FeedsCommentInteractor interactor, UserInfo userInfo) {
        this.interactor = interactor;
        this.userInfo = userInfo;
        this.comments = new ArrayList<>();
        eventBus = EventHandlerFactory.forFeedsCommentPresenter(this);
    }

    private void requestComments(boolean refresh) {
        // Every caller that passes refresh as true resets lastCommentTime to 0 first, so a refresh
        // never carries an older cursor.
        NetworkRequest request = new GetFeedCommentRequest(feedId, lastCommentTime, refresh);
        TransientCache.getInstance().putRequest(request);
        request.submit();
    }


    /**
     * Filters the mention user suggestions
     */
    private void filterMentions(String user) {
        List<UserBriefInfo> matchingUsers = new ArrayList<>();

        for (int i = 0; i < comments.size(); ++i) {
            FeedCommentInfo comment = comments.get(i);
            String userName = comment.getUserName();
            // Matching is by case-sensitive prefix, so an empty string matches every author. The
            // current user's own name is left out.
            if (userName.startsWith(user) &&
                    !userName.equals(userInfo.getUsername())) {
                UserBriefInfo newBrief = new UserBriefInfo();
                newBrief.setUserId(comment.getUserId());
                newBrief.setUserName(comment.getUserName());
                newBrief.setNickName(comment.getNickName());
                newBrief.setPortrait(comment.getUserPortrait());
                newBrief.hideFollow(true);
                // Deduplication depends on UserBriefInfo's equals. If that is not overridden, each
                // matching comment by the same author adds another entry.
                if (!matchingUsers.contains(newBrief)) {
                    matchingUsers.add(newBrief);
                }
            }
        }

        view.setUserSuggestions(matchingUsers);
    }

    private void refreshComments() {
        interactor.execute(feedId);
    }

    @Override
    public void onInit(){
        eventBus.register();
    }

    @Override
    public void onDestroy() {
        eventBus.unregister();
    }

    @Override
    public void onStart() {
        // The UI registration is dropped while the screen is started and restored when it stops.
        eventBus.unregisterUI();
    }

    @Override
    public void onStop() {
        eventBus.registerUI();
    }

    void onRefreshAfterEdit() {
        refreshComments();
    }

    void updateComments(List<FeedCommentInfo> commentList) {
        // added is the growth over the previous list: 20 then 35 comments gives 15. It is negative
        // if the new list is shorter.
        int oldSize = comments.size();
        comments = new ArrayList<>(commentList);
        int added = comments.size() - oldSize;
        // The fresh-start flag is read before lastCommentTime moves, so the first list after a
        // reset passes true.
        view.setComments(commentList, lastCommentTime == 0, added);
        // An empty list leaves the cursor unchanged.
        if (!ListUtils.isNullOrEmpty(commentList)) {
            lastCommentTime = commentList.get(0).getcTime();
        }
    }

    void onCommentFailed(ResponseCommonData responseData) {
        view.showLoading();
        String errorMsg;
        // A server message takes precedence. Otherwise error code -100 picks the network error
        // text, and any other code picks the posting failure text.
        if (!TextUtils.isEmpty(responseData.message)) {
            errorMsg = responseData.message;
        } else {
            if (responseData.errorCode == -100) {
                errorMsg = ResourceHelper.getString(R.string.sp_network_error);
            } else {
                errorMsg = ResourceHelper.getString(R.string.sp_comment_posting_failed);
            }
        }
        view.showToast(errorMsg);
    }

    /**
     * Mentions are inserted only for a logged-in user; the pair holds the name first, then the id.
     */
    void onMentionSelected(Pair<String, Integer> mention) {
        if (userInfo.isLoggedIn()) {
            view.insertMention(mention.first, mention.second);
        }
    }

    void onStatusChanged(int status) {
        // Only status 4 has an effect, showing the expired state; any other value is ignored.
        if (status == 4) {
            view.showExpired();
        }
    }

    void onScrollRequested(int offset) {
        view.scrollToPosition(offset);
    }

    /**
     * The pair carries the message text and the margins of its mentions.
     */
    void addComment(Pair<String, MarginHolder[]> data) {
        String message = data.first;
        MarginHolder[] holders = data.second;

        AddFeedCommentRequest request = new AddFeedCommentRequest();
        request.update(shopId, feedId, message, holders);

        view.showUserList();
        view.hideLoading();
        view.setScrollToBottom(true);
    }

    void onItemDetailLoaded(ItemDetail itemDetail) {

    }

    void onUsersLoaded(List<UserData> updated) {
        refreshComments();
    }

    /**
     * The event's shop, item id and time identify the comment to delete.
     */
    void deleteComment(CommentEvent event) {
        view.hideLoading();
        new DeleteItemCommentRequest().deleteComment(event.shopId, event.itemId, event.time);
    }

    void reloadComments() {
        lastCommentTime = 0;
        requestComments(true);

        view.showLoading();
    }

    void onRefresh() {
        refreshComments();
    }

    /**
     * The view must already be attached, since clear is called on it. Both the paged request and
     * the interactor read the new feedId.
     */
    public void setArguments(int shopId, long feedId) {
        this.shopId = shopId;
        this.feedId = feedId;
        view.clear();

        lastCommentTime = 0;
        requestComments(true);

        refreshComments();
    }

    @Override
    public void onLoadMore(int loadIndex) {
        // Scroll-to-bottom is turned off before the next page is fetched with the current cursor.
        view.setScrollToBottom(false);
        requestComments(false);
    }

    @Override
    public void onTagModeChanged(int status) {
        // Status 1 shows every loaded author as a suggestion through an empty prefix; any other
        // status shows the user list. Both are posted through view.post, so they run later rather
        // than inside this callback.
        if (status == 1) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    filterMentions("");
                }
            });
        } else {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.showUserList();
                }
            });
        }
    }

    @Override
    public void onTagTextChanged(final String text) {
        // Filtering runs against the comments loaded at the time the posted runnable runs, not
        // when the text changed.
        view.post(new Runnable() {
            @Override
            public void run() {
                filterMentions(text);
            }
        });
    }
}
