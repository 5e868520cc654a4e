/*
 * Top bar for template media picking with back, title and multi buttons, each tap forwarded to one
 * listener method and skipped while no listener is set. Constructors chain into initViews, which
 * inflates the layout, sets the product label and wires the clicks. setMultiMode then moves the
 * title container between two positions: centred with the multi button visible, or right of the
 * back button with it hidden. setDefaultTitle limits the title through getLimitString with
 * maxTitleLength 10.
 */
package com.dalveren.sz.mediasdk.ui.view.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TextViewUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class MediaTemplateTopBar extends RelativeLayout implements View.OnClickListener {

    private LinearLayout backButton;
    private LinearLayout titleButton;
    private LinearLayout multiButton;
    private RobotoTextView albumTitleText;
    private RobotoTextView productLabel;
    private LinearLayout titleContainer;
    private ImageView arrowView;

    private int maxTitleLength = 10;

    private MediaTemplateTopBarEventListener listener;

    public MediaTemplateTopBar(Context context) {
        this(context, null);
    }

    public MediaTemplateTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaTemplateTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void onCloseClick() {
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onTitleClick() {
        if (listener != null) {
            listener.onTitleClick();
        }
    }

    private void onTemplateClick() {
        if (listener != null) {
            listener.onMultiClick();
        }
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View onView = inflater.inflate(LayoutIds.media_template_pick_top_bar, this, true);
        backButton = (LinearLayout) onView.findViewById(IdRes.layout_back);
        titleButton = (LinearLayout) onView.findViewById(IdRes.layout_title);
        multiButton = (LinearLayout) onView.findViewById(IdRes.layout_multi);
        albumTitleText = (RobotoTextView) onView.findViewById(IdRes.tv_title);
        productLabel = (RobotoTextView) onView.findViewById(IdRes.tv_product);
        titleContainer = (LinearLayout) onView.findViewById(IdRes.layout_title_container);
        arrowView = (ImageView) onView.findViewById(IdRes.iv_arrow);

        // The label gets this fixed text once, at construction.
        productLabel.setText("Product");
        backButton.setOnClickListener(this);
        titleButton.setOnClickListener(this);
        multiButton.setOnClickListener(this);
    }

    /**
     * Changes the title container's existing layout params in place by adding a centring rule and
     * clearing the right-of rule and left margin, then shows the multi button.
     */
    private void showMultiLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The params object is mutated in place without setLayoutParams, so the new rules take
        // effect at the next layout pass.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
        layoutParams.leftMargin = 0;
        multiButton.setVisibility(VISIBLE);
    }

    /**
     * Does not remove the CENTER_HORIZONTAL rule that showMultiLayout adds. After a switch from
     * multi to single the container therefore carries both that rule and the right-of rule. The 23
     * dp margin is converted to pixels for the current screen through dip2px.
     */
    private void showSingleLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, IdRes.layout_back);
        layoutParams.leftMargin = ScreenUtils.dip2px(getContext(), 23);
        multiButton.setVisibility(GONE);
    }

    public RobotoTextView getAlbumTitleTv() {
        return albumTitleText;
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one distinct child by identity, so the order of the checks does not
        // change which handler runs.
        if (v == titleButton) {
            onTitleClick();
        } else if (v == multiButton) {
            onTemplateClick();
        } else if (v == backButton) {
            onCloseClick();
        }
    }

    public void setDefaultTitle(String title) {
        albumTitleText.setText(TextViewUtils.getLimitString(title, maxTitleLength));
    }

    public void setMediaTemplatePickTopBarEventListener(MediaTemplateTopBarEventListener listener) {
        this.listener = listener;
    }

    /**
     * No mode is stored; each call reapplies the chosen layout to the current params.
     */
    public void setMultiMode(boolean isMultiMode) {
        if (isMultiMode) {
            showMultiLayout();
        } else {
            showSingleLayout();
        }
    }

    /**
     * Disables the title text view rather than titleButton, so taps on titleButton still reach
     * onTitleClick. Passing true changes nothing.
     */
    public void setTitleEnable(boolean isEnable) {
        if (!isEnable) {
            albumTitleText.setEnabled(false);
            arrowView.setVisibility(GONE);
        }
    }

    /**
     * onClose comes from backButton, onMultiClick from multiButton and onTitleClick from
     * titleButton.
     */
    public interface MediaTemplateTopBarEventListener {

        void onClose();

        void onMultiClick();

        void onTitleClick();
    }
}
