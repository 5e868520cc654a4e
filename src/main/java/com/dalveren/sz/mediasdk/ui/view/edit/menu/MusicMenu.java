/*
 * Menu type 7, for video entities, drivable from the bottom bar item or from an external
 * container, icon and title handed in through bindViews. A tap posts an IntValueHolder(1) event,
 * passes null with false to the current layer's setTrimAudio, then tracks a video load with the
 * business id read from the job's general config. Binding shows a static music label when no
 * usable music file is set, or the selected music's title as a marquee. Refresh mirrors the item's
 * visibility onto the external container.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.IntValueHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.ui.view.edit.StickerEditLayer;
import com.dalveren.sz.mediasdk.util.track.TrackManager;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView;

import org.greenrobot.eventbus.EventBus;

public class MusicMenu extends EditMenuItem {

    /**
     * These views stay null until bindViews runs, so every use checks them for null.
     */
    LinearLayout container;

    ImageView iconView;

    SSZMarqueeTextView titleView;

    public MusicMenu(Context context, MediaPickEditViewManager editor, EditMediaParams params) {
        super(context, editor, params);
    }

    @Override
    protected void onAttach(BottomBarItemView itemView) {
        super.onAttach(itemView);

        MediaEditBottomBarEntity entity = editor.getCurrentEntity();
        // Only a current video entity continues past this point.
        if (entity == null || !entity.getPictureType().startsWith("video")) return;

        StickerEditLayer editLayer = editor.getCurrentLayer();
        // The event is posted before the layer's trim audio is changed.
        EventBus.getDefault().post(new IntValueHolder(1));

        editLayer.setTrimAudio(null, false);

        // The business id stays empty when the job, its global config or its general config is
        // missing; each level is checked before the next is read.
        String businessId = "";
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(params.getJobId());
        if(job != null && job.getGlobalConfig() != null && job.getGlobalConfig().getGeneralConfig() != null){
            businessId = job.getGlobalConfig().getGeneralConfig().getBusinessId();
        }

        // The job id is passed twice, the position is sent plus one, and the last two values are a
        // fixed true and whether the entity has music info.
        TrackManager.getInstance().trackVideoLoad(params.getJobId(),entity.getPosition() + 1, businessId, "video_edit_page", TrackPageUtils.getCurrentPageName(),params.getJobId(),getMenuType(),true,hasMusicInfo(entity));
    }

    @Override
    protected void onRefresh(MediaPickEditBottomBarView.MenuItem2 holder, MediaEditBottomBarEntity data) {
        // super may hide or bind the item; the same visibility is then copied onto the external
        // container, if one is bound.
        super.onRefresh(holder, data);
        if (isVisibleFor(data)) {
            if (container != null) container.setVisibility(View.VISIBLE);
        } else {
            if (container != null) container.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isVisibleFor(MediaEditBottomBarEntity data) {
        return super.isVisibleFor(data) && data != null && data.getPictureType().startsWith("video");
    }

    @Override
    protected void bindContent(MediaPickEditBottomBarView.MenuItem2 holder, MediaEditBottomBarEntity data) {
        super.bindContent(holder, data);
        // Falls back to the static label when there is no data, no music info, an empty path, or a
        // file that no longer exists; for example, a set musicPath whose file was deleted shows
        // the plain music icon and label.
        if (data == null || data.getMusicInfo() == null || TextUtils.isEmpty(data.getMusicInfo().musicPath) || !data.getMusicInfo().isMusicFileExists()) {
            showStaticTitle(com.dalveren.sz.mediasdk.DrawableRes.musicIcon, com.dalveren.sz.mediasdk.MediaResourceIds.musicLabel);
        } else {
            showMarqueeTitle(com.dalveren.sz.mediasdk.DrawableRes.musicSelectedIcon, data.getMusicInfo().getMusicTitle());
        }
    }

    @Override
    public int getMenuType() {
        return 7;
    }

    /**
     * Stores the external views; a click on the container runs onAttach with the inherited
     * itemView, so it acts the same as tapping the bar item. A null container gets no listener.
     */
    public void bindViews(LinearLayout container, ImageView iconView,  SSZMarqueeTextView titleView) {
        this.container = container;
        this.iconView = iconView;
        this.titleView = titleView;

        if (this.container != null) {
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAttach(itemView);
                }
            });
        }
    }

    public void showStaticTitle(int iconResId, int strResId) {
        if (iconView != null) iconView.setImageResource(iconResId);
        if (titleView != null) {
            // The static label turns off the fading edge and ends in an ellipsis, undoing the
            // marquee settings.
            titleView.setHorizontalFadingEdgeEnabled(false);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setText(com.ixtefen.android.appkit.tools.ResourceHelper.getString(strResId));
        }
    }

    public void showMarqueeTitle(int iconResId, String title) {
        if (iconView != null) iconView.setImageResource(iconResId);
        if (titleView != null) {
            // The marquee settings are set together: fading edge on, marquee ellipsize and a
            // single line.
            titleView.setHorizontalFadingEdgeEnabled(true);
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleView.setSingleLine(true);
            titleView.setText(title);
        }
    }
}
