/*
 * Top bar for the media picker that inflates its own layout and routes taps on the back and title
 * areas to one callback. It also fills the icon and title from a global config. All three
 * constructors chain into initViews, so the children exist before setGlobalConfig or
 * setTitleEnable use them. The callback may be set at any time, because each click checks it for
 * null.
 */
package com.dalveren.sz.mediasdk.ui.view.topbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TextViewUtils;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class MediaPickTopBar extends RelativeLayout implements View.OnClickListener {

    private LinearLayout backButton;
    private LinearLayout titleButton;
    private ImageView arrowView;
    private RobotoTextView titleText;
    private ImageView iconView;

    private MediaPickTopBarCallback callback;

    /**
     * Limit passed to getLimitString for both title sources; this class never changes it.
     */
    private int maxTitleLength = 10;

    public MediaPickTopBar(Context context) {
        this(context, null);
    }

    public MediaPickTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPickTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void onBackClick() {
        if (callback != null) {
            callback.onBack();
        }
    }

    private void onTitleClick() {
        if (callback != null) {
            callback.onTitle();
        }
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout is added under this bar and the bar itself is
        // returned, so the findViewById calls below search only the bar's own children.
        View onView = inflater.inflate(LayoutIds.media_pick_top_bar, this, true);
        backButton = (LinearLayout) onView.findViewById(IdRes.layout_back);
        titleButton = (LinearLayout) onView.findViewById(IdRes.layout_title);
        titleText = (RobotoTextView) onView.findViewById(IdRes.tv_title);
        arrowView = (ImageView) onView.findViewById(IdRes.iv_arrow);
        iconView = (ImageView) onView.findViewById(IdRes.iv_icon);

        backButton.setOnClickListener(this);
        titleButton.setOnClickListener(this);
    }

    public RobotoTextView getTitleTv() {
        return titleText;
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the stored children; a click on any other view does
        // nothing.
        if (v == backButton) {
            onBackClick();
        } else if (v == titleButton) {
            onTitleClick();
        }
    }

    public void setGlobalConfig(SSZMediaGlobalConfig config) {
        // An integration type of 2 selects the alternate icon drawable, and every other value
        // selects the default one.
        if (config.getGeneralConfig().getIntegrationType() == 2) {
            iconView.setBackground(ResourceHelper.getDrawable(DrawableRes.top_bar_icon_alt));
        } else {
            iconView.setBackground(ResourceHelper.getDrawable(DrawableRes.top_bar_icon));
        }
        // A non-empty folder name is used as the title. A null or empty one falls back to the hint
        // text for the configured media type, and both are passed through getLimitString with
        // maxTitleLength.
        if (!TextUtils.isEmpty(config.getAlbumConfig().getAlbumFolderName())) {
            titleText.setText(TextViewUtils.getLimitString(config.getAlbumConfig().getAlbumFolderName(), maxTitleLength));
        } else {
            titleText.setText(TextViewUtils.getLimitString(MediaConfigUtil.getHintText(config.getAlbumConfig().getMediaType()), maxTitleLength));
        }
    }

    public void setMediaPickTopBarCallback(MediaPickTopBarCallback callback) {
        this.callback = callback;
    }

    /**
     * Only disabling has an effect: passing true neither re-enables titleButton nor shows the
     * arrow again, so once disabled the title stays disabled.
     */
    public void setTitleEnable(boolean isEnable) {
        if (!isEnable) {
            titleButton.setEnabled(false);
            arrowView.setVisibility(GONE);
        }
    }

    public interface MediaPickTopBarCallback {

        void onBack();

        void onTitle();
    }
}
