/*
 * CommentItemView subclass in the AndroidAnnotations style that inflates the comment row layout
 * into itself and binds its children. create() builds the view and calls onFinishInflate by hand.
 * That call inflates the layout once and fires the view-changed notifier, which runs
 * onViewChanged, and onViewChanged looks up every child and ends with setupViews. A view must come
 * from create(), or have run onFinishInflate, before accept() is used, because accept()
 * dereferences these children.
 */
package com.dalveren.app.ui.product.comment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.uikit.grid.GGridView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedCommentItemView
    extends CommentItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InflatedCommentItemView(Context context) {
        super(context);
        init_();
    }

    public static CommentItemView create(Context context) {
        InflatedCommentItemView instance = new InflatedCommentItemView(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Swaps in this view's own notifier just long enough to register the listener, then restores
     * the previous notifier so other views keep theirs. The star size and the spacing are read
     * here as the pixel values of dp8 and dp1.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        ratingStarSize = resources_.getDimensionPixelSize(R.dimen.dp8);
        spacing = resources_.getDimensionPixelSize(R.dimen.dp1);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // The flag prevents a second inflation if onFinishInflate runs again, which would add a
        // duplicate copy of the layout.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.comment_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatarView = ((AvatarView) hasViews.internalFindViewById(R.id.avatar));
        usernameView = ((TextView) hasViews.internalFindViewById(R.id.username));
        buyerReviewPanel = ((LinearLayout) hasViews.internalFindViewById(R.id.buyer_review_panel));
        fiveStarPanel = ((LinearLayout) hasViews.internalFindViewById(R.id.five_star_panel));
        labelView = ((TextView) hasViews.internalFindViewById(R.id.label));
        timeView = ((TextView) hasViews.internalFindViewById(com.facebook.R.id.time));
        contentView = ((TextView) hasViews.internalFindViewById(com.facebook.R.id.content));
        imageGrid = ((GGridView) hasViews.internalFindViewById(R.id.imageGrid));
        singleImageView = ((ImageView) hasViews.internalFindViewById(R.id.singleImage));
        imageContainer = hasViews.internalFindViewById(R.id.imageContainer);
        optionIconView = ((ImageView) hasViews.internalFindViewById(R.id.option_icon));
        optionContainer = hasViews.internalFindViewById(R.id.option_container);
        // setupViews runs last because it uses imageGrid and the option views found above.
        setupViews();
    }

}
