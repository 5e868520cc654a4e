/*
 * Builds the comment screen for one feed item. Comments show in one ListView, user suggestions for
 * mentions show in a second one, and a tag-aware text input sits alongside them. The constructor
 * injects the presenter, adapters and helpers through the hosting context. View binding then ends
 * in initViews, which connects the presenter as tag-mode listener and as load-more listener and
 * hands it the shop and item ids. The presenter then drives the screen through setComments,
 * setUserSuggestions, showExpired, scrollToPosition and the other public methods.
 */
package com.dalveren.app.ui.product.comment.FeedsComment;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveren.app.control.KeyboardHelper;
import com.dalveren.app.data.viewmodel.FeedCommentInfo;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.base.BaseAdapter2;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.common.LoadMoreScrollListener2;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.TagEditText;
import com.dalveren.app.ui.common.TagInputView;
import com.dalveren.app.ui.product.comment.CommentView;
import com.dalveren.app.util.ScreenMetrics;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.List;

public class FeedCommentListView extends FrameLayout {

    /**
     * Used both to flag the shop owner's comments in setComments and as an argument for the
     * presenter.
     */
    private final int shopId;
    private final long itemId;
    /**
     * Created only in initViews, so setComments, onSizeChanged and setScrollToBottom throw a
     * NullPointerException if they run before views are bound.
     */
    private LoadMoreScrollListener2 scrollHelper;

    ListView commentList;

    ListView userList;

    TagInputView commentText;

    LoadingOverlay loadingController;

    ImageView emptyIcon;

    TextView emptyLabel;

    FeedsCommentPresenter tagListener;

    FeedCommentListView.FeedCommentAdapter commentAdapter;

    FeedCommentListView.UserSuggestionAdapter userAdapter;

    PresenterScope textHelper;

    Navigator commentScroller;

    /**
     * Injection runs before any view is inflated, so only the injected fields are set here. The
     * context must implement Provider2 and its get() must return a CommentView, or the casts throw
     * ClassCastException.
     */
    public FeedCommentListView(Context context, int shopId, long itemId) {
        super(context);
        this.shopId = shopId;
        this.itemId = itemId;
        ((CommentView)((Provider2) context).get()).inject(this);
    }

    private void showEmptyState() {
        emptyIcon.setImageResource(R.drawable.ic_no_comment);
        emptyLabel.setText(R.string.sp_label_empty_comments);
    }

    /**
     * A position of -1 means there is nothing to scroll to, so the call is ignored.
     */
    public void scrollToPosition(int position) {
        if (position != -1) {
            commentScroller.scrollToPosition(position);
        }
    }

    public void showLoading() {
        loadingController.hide();
    }

    public void showUserList() {
        userList.setVisibility(GONE);
        commentList.setVisibility(VISIBLE);
    }

    public void insertMention(String s, Integer userId) {
        // While the input is hidden the mention is dropped without notice. When it is visible, the
        // tag range is reset to 0,0 before the tag is added, and the keyboard is then opened on
        // the same edit text.
        if (commentText.getVisibility() == VISIBLE) {
            ((TagEditText) commentText.getEditText()).setTagRange(0,0);
            ((TagEditText) commentText.getEditText()).addTag(s, userId);
            KeyboardHelper.showKeyboard(commentText.getEditText());
        }
    }

    /**
     * Called when a row in the suggestion list is tapped. It adds the user's name and id as a tag
     * but, unlike insertMention, leaves the keyboard and tag range alone.
     */
    void addUserTag(UserBriefInfo user) {
        if (commentText.getVisibility() == VISIBLE) {
            ((TagEditText) commentText.getEditText()).addTag(user.getUserName(), user.getUserId());
        }
    }

    /**
     * Must run after both injection and view lookup, because every line dereferences injected or
     * bound fields. The scroll listener is built on the list and adapter before the adapter is
     * attached, and the presenter is registered last as its load-more listener.
     */
    void initViews() {
        textHelper.attach(tagListener);
        tagListener.attach(this);
        ((TagEditText) commentText.getEditText()).setTagModeChangeListener(tagListener);
        userList.setAdapter(userAdapter);
        tagListener.setArguments(shopId, itemId);
        scrollHelper = new LoadMoreScrollListener2(commentList, commentAdapter);
        commentList.setAdapter(commentAdapter);
        scrollHelper.setLoadMoreListener(tagListener);
    }

    public void setComments(List<FeedCommentInfo> comments, boolean shouldScrollToBottom, int oldState) {
        // Each comment is flagged against the shop id before the adapter receives the list.
        for (FeedCommentInfo comment : comments) {
            comment.setIsOwnerComment(shopId);
        }
        // An empty list installs the empty view, but a non-empty list does not remove it;
        // setEmptyView(false) does that.
        if (comments.isEmpty()) {
            setEmptyView(true);
        }
        commentAdapter.setData(comments);
        if (shouldScrollToBottom) {
            // Auto-load stays off after this until setScrollToBottom(true) turns it back on. Both
            // branches pass oldState to keepScrollPosition.
            scrollHelper.setAutoLoadEnabled(false);
            scrollHelper.keepScrollPosition(oldState);
            scrollHelper.scrollToBottomDelayed();
        } else {
            scrollHelper.keepScrollPosition(oldState);
        }
    }

    public void setUserSuggestions(List<UserBriefInfo> userBriefs) {
        // The comment list is hidden, and the suggestion list is shown with fresh data. The shared
        // empty icon and label are then set to the no-comments state.
        commentList.setVisibility(GONE);
        userList.setVisibility(VISIBLE);
        userAdapter.setData(userBriefs);
        userAdapter.notifyDataSetChanged();
        showEmptyState();
    }

    public void showToast(String message) {
        DialogHelper.showToast(this, message);
    }

    public void clear() {
    }

    /**
     * Reuses the same icon and label as showEmptyState, so whichever of the two methods ran last
     * decides what they show.
     */
    public void showExpired() {
        emptyIcon.setImageResource(R.drawable.ic_no_expired);
        emptyLabel.setText(R.string.sp_post_has_expired);
    }

    public void hideLoading() {
        loadingController.show();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Detect soft keyboard opening/closing
        if (oldh - h >= ScreenMetrics.keyboardHeightThreshold) {
            scrollHelper.scrollToBottomDelayed();
        } else if (oldh - h <= -ScreenMetrics.keyboardHeightThreshold && oldh != 0) {
            scrollHelper.scrollToBottomDelayed();
        }
    }

    public void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            // The empty view is looked up inside this view's own hierarchy, so it exists only
            // after the layout has been inflated.
            commentList.setEmptyView(findViewById(R.id.emptyView));
        } else {
            commentList.setEmptyView(null);
        }
    }

    public void setScrollToBottom(boolean enabled) {
        scrollHelper.setAutoLoadEnabled(enabled);
    }

    /**
     * Adapter for comment rows; each row view comes from CommentItemViewImpl.build.
     */
    public static class FeedCommentAdapter extends BaseAdapter2<FeedCommentInfo> {

        @Override
        protected DataConsumer<FeedCommentInfo> createItemView(android.content.Context context, int viewType) {
            return CommentItemViewImpl.build(context);
        }
    }

    /**
     * Adapter for the mention suggestion rows; each row is a UserSearchItemView.
     */
    public static class UserSuggestionAdapter extends BaseAdapter2<UserBriefInfo> {

        @Override
        protected DataConsumer<UserBriefInfo> createItemView(android.content.Context context, int viewType) {
            return com.dalveren.app.ui.follow.search.UserSearchItemView.build(context);
        }

    }
}
