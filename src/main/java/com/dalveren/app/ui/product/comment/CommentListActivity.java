/*
 * Shows the comments of one product in a tabbed layout and offers its own dependency component to
 * child views. injectComponent builds an ActivityCommentComponent on top of the user component and
 * injects the activity. onCreateContent builds the tab layout from shopId, itemId and filter and
 * makes it the main view. When actionMode is 1, the action bar gets a button that opens the
 * product detail, and setActionButtonImage can load a remote image into that button.
 */
package com.dalveren.app.ui.product.comment;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class CommentListActivity extends BaseActivity2 implements Provider2<CommentView> {
    private CommentView commentComponent;

    int shopId;
    long itemId;
    int actionMode;
    int filter;

    Navigator actionHandler;

    private CommentTabLayout commentView;
    private GotoProductDetailAction gotoDetailAction;

    /**
     * Returns the component built in injectComponent, which is null before that method has run.
     */
    @Override
    public CommentView get() {
        return commentComponent;
    }

    /**
     * Action-bar item that, when clicked, navigates to the detail page for the activity's current
     * shop and item ids.
     */
    private class GotoProductDetailAction extends ActionBarController.ActionBarItem {

        public GotoProductDetailAction() {
            super("GOTO_PRODUCT_DETAIL", R.drawable.com_ixtefen_shopee_ic_order);
        }

        @Override
        public void onClick() {
            actionHandler.goToProductDetail(shopId, itemId);
        }
    }

    /**
     * Acts only in actionMode 1, where configureActionBar created gotoDetailAction. The button is
     * found by that object used as its tag, so this method must run after the action bar has been
     * configured.
     */
    public void setActionButtonImage(String configImageUrl) {
        if (actionMode == 1) {
            ImageButton imgButton = (ImageButton) getActionBarController().findViewWithTag(gotoDetailAction);

            imgButton.setPadding(SpacingConstants.actionIconPadding, SpacingConstants.actionIconPadding, SpacingConstants.actionIconPadding, SpacingConstants.actionIconPadding);
            imgButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

            ImageLoader2.ResizedImageRequest resizedImageRequest = ImageLoader2.resizedRequest(this);
            resizedImageRequest.setUrl(configImageUrl);
            resizedImageRequest.loadInto(imgButton);
        }
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        ActivityCommentComponent.Builder builder = ActivityCommentComponent.builder();
        builder.setUserComponent(userComponent);
        builder.setActivity(new ActivityModule(this));
        commentComponent = builder.build();
        commentComponent.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        commentView = CommentTabLayoutImpl.build(this, shopId, itemId, filter);
        setMainView(commentView);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_label_comments);
        config.setStyle(0);

        // gotoDetailAction is assigned only here, so it stays null in every other mode.
        if (actionMode == 1) {
            config.addAction(gotoDetailAction = new GotoProductDetailAction());
        }
    }

    @Override
    protected void setupCommonHelper(CommonHelper commonHelper) {
        // Registers the tab layout with the common helper, keyed by this activity's hash code.
        commonHelper.register(CommentListActivity.this.hashCode(), commentView);
    }

    public interface CommentListInjector {
        void inject(CommentListActivity activity);
    }
}
