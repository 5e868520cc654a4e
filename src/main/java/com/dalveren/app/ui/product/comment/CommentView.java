/*
 * Single injector interface for the comment screens. It inherits the inject contracts of the
 * activity host and of several views and activities, and adds overloads for the feed comment types
 * and for CommentItemView.
 */
package com.dalveren.app.ui.product.comment;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.common.TagInputView;
import com.dalveren.app.ui.follow.search.FollowSearchView;
import com.dalveren.app.ui.shopassistant.ShopAssistantItemView;

public interface CommentView extends
        ActivityHost,
        TagInputView.TagInputViewComponent,
        FollowSearchView.FollowSearchComponent,
        ShopAssistantItemView.ItemViewComponent,
        CommentListActivity.CommentListInjector,
        CommentListView.CommentComponent,
        CommentTabLayout.TabLayoutInjector {

    /**
     * Fully qualified names select the nested FeedsComment types; the last overload takes the
     * package's own CommentItemView.
     */
    void inject(com.dalveren.app.ui.product.comment.FeedsComment.CommentItemView itemView);
    void inject(com.dalveren.app.ui.product.comment.FeedsComment.FeedCommentListView contentView);
    void inject(com.dalveren.app.ui.product.comment.FeedsComment.FeedsCommentBaseActivity activity);
    void inject(CommentItemView cidv);

}
