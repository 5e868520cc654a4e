/*
 * Base screen for a feed's comments: it builds the comment component and shows the feed comment
 * list as the main view. injectComponent builds the component from the user component and an
 * ActivityModule for this activity, then injects the activity. onCreateContent creates the list
 * from shopId and feedId, which the generated subclass fills from the intent. The action bar gets
 * the comments title, and the list is registered with the common helper under this activity's hash
 * code.
 */
package com.dalveren.app.ui.product.comment.FeedsComment;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.product.comment.ActivityCommentComponent;
import com.dalveren.app.ui.product.comment.CommentView;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class FeedsCommentBaseActivity extends BaseActivity2 implements Provider2<CommentView> {
    private CommentView component;

    private FeedCommentListView presenter;

    int shopId;

    long feedId;

    @Override
    public CommentView get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent component) {
        ActivityCommentComponent.Builder builder = ActivityCommentComponent.builder();
        builder.setUserComponent(component);
        builder.setActivity(new ActivityModule(this));
        this.component = builder.build();
        this.component.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        presenter = FeedCommentListViewImpl.create(this, this.shopId, this.feedId);
        setMainView(presenter);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_label_comments);
        config.setStyle(0);
    }

    @Override
    protected void setupCommonHelper(CommonHelper contextHelper) {
        contextHelper.register(hashCode(), presenter);
    }
}
