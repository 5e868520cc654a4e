/*
 * Hosts the full-screen rating image viewer. It builds the rating component and exposes it as a
 * Provider2, so RatingImageView can reach it through its context. It then creates that view from
 * the product, filter and open-on position fields. Back presses go through the view, so the
 * activity can finish with the id of the comment on screen.
 */
package com.dalveren.app.ui.product.rating;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class RatingImageActivity extends BaseActivity2 implements Provider2<RatingView> {

    int shopId;
    long itemId;
    /** The rating filter (star type) of the comments to page through. */
    int type;
    boolean withCommentsOnly;
    /** The comment to open on and the image of it (counted within that comment). */
    int commentIndex;
    int imageIndex;
    String eventId;
    private RatingImageView imageView;

    /**
     * Built in injectComponent and handed out by get(). RatingImageView reaches it through its
     * Provider2 context while it is being constructed in onCreateContent.
     */
    private RatingView ratingView;

    @Override
    public RatingView get() {
        return ratingView;
    }

    @Override
    protected void injectComponent(UserComponent component) {
        ProductRatingComponent.Builder builder = ProductRatingComponent.builder();
        builder.userComponent(component);
        builder.activityModule(new ActivityModule(this));
        ratingView = builder.build();
        ratingView.inject(this);
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        // Android only accepts window features before any content is set, so this runs ahead of
        // super.onPreCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onPreCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Lets the view finish the activity, with a result when a page is selected.
        imageView.finishWithResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageView.onDestroyed();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // commentIndex and imageIndex fill the view's offset and pageSize slots. The view forwards
        // them to the presenter as the comment and the image within it to open on.
        imageView = RatingImageViewGenerated.create(this, shopId, itemId, type, withCommentsOnly, commentIndex, imageIndex, eventId);
        imageView.setId(R.id.tab_cont);
        setMainView(imageView);
        getActionBarController().setVisibility(View.GONE);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
        actionBarConfig.setStyle(1);
    }
}
