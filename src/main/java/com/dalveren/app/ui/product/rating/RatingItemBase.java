package com.dalveren.app.ui.product.rating;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.data.viewmodel.ItemCommentInfo;
import com.dalveren.app.ui.common.ActionImageView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.co.R;

/**
 * The overlay of one rating image page: who rated, the stars, when, and the comment. The comment
 * shows a few lines until the open button expands it; the browser passes a toggle on to every live
 * page, so all pages stay expanded or collapsed together.
 */
public class RatingItemBase extends FrameLayout {

    /** Receives a tap on a page's open button. */
    public interface ToggleListener {
        void onToggle();
    }

    private static final int COLLAPSED_LINES = 3;

    /**
     * Set once the hosting screen is destroyed; pages bound after that load no avatar, since the
     * image request would run on a finished activity.
     */
    static boolean destroyed = false;

    ActionImageView openButton;
    View container;
    View bottom;
    TextView content;
    AvatarView avatar;
    TextView username;
    LinearLayout fiveStarPanel;
    TextView time;

    private ToggleListener toggleListener;
    private boolean expanded = false;

    public RatingItemBase(Context context) {
        super(context);
    }

    /** Called by the generated subclass once every view above is bound. */
    void onViewsBound() {
        destroyed = false;
        if (openButton != null) {
            openButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (toggleListener != null) {
                        toggleListener.onToggle();
                    } else {
                        toggleControls();
                    }
                }
            });
        }
        showExpanded();
    }

    public void setToggleListener(ToggleListener listener) {
        this.toggleListener = listener;
    }

    /** Flips between the collapsed and the full comment. */
    public void toggleControls() {
        expanded = !expanded;
        showExpanded();
    }

    private void showExpanded() {
        if (content != null) {
            content.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            content.setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
        }
        if (openButton != null) {
            openButton.setRotation(expanded ? 180f : 0f);
        }
    }

    private boolean isHostFinished() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isFinishing() || activity.isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    public void setData(ItemCommentInfo comment) {
        if (!destroyed && !isHostFinished()) {
            avatar.loadAvatarByName(comment.getUserId(), comment.getUserPortrait());
        }
        username.setText(comment.isAnonymous() || comment.getUserName() == null ? "" : comment.getUserName());
        time.setText(BBTimeHelper.formatTime(comment.getCTime()));
        if (!TextUtils.isEmpty(comment.getVariationName())) {
            time.append("   |   " + ResourceHelper.getFormattedString(R.string.sp_label_variation_placeholder,
                    comment.getVariationName()));
        }
        String text = comment.getComment();
        content.setText(text == null ? "" : text);
        content.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // One solid star per rating point, hollow ones up to five.
        fiveStarPanel.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.dp16);
        for (int i = 1; i <= 5; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(i > comment.getRatingStar() ? R.drawable.ic_rating_score_hollow
                    : R.drawable.ic_rating_score_solid);
            fiveStarPanel.addView(star, new LinearLayout.LayoutParams(size, size));
        }
    }
}
