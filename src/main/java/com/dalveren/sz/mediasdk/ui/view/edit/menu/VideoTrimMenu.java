/*
 * Menu type 2, for video entities; a tap reports, hands the entity to the editor's edit-layer
 * handling, then opens the trim screen with the params' minimum and maximum duration, the trim
 * label as its title and reseek enabled.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.app.Activity;
import android.content.Context;

import com.dalveren.sz.mediasdk.ui.util.MediaTrimLauncher;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;

public class VideoTrimMenu extends EditMenuItem {

    public VideoTrimMenu(Context context, MediaPickEditViewManager editor, EditMediaParams params) {
        super(context, editor, params);
    }

    private void openTrimmer(final MediaEditBottomBarEntity data, final boolean reseekParsing) {
        // The trim screen opens only when editor.checkFileExists returns false for the entity's
        // path.
        if (editor.checkFileExists(data.getPath())) return;

        // The editor's current entity is passed rather than the data argument, with a start value
        // of 0; the stored context must be an Activity.
        MediaTrimLauncher.startTrimWithReseek((Activity) getContext3(), editor.getCurrentEntity(), 0, params.getMinDuration(), params.getMaxDuration(), com.ixtefen.android.appkit.tools.ResourceHelper.getString(com.dalveren.sz.mediasdk.MediaResourceIds.trimLabel), reseekParsing);
    }

    @Override
    protected void onAttach(BottomBarItemView itemView) {
        super.onAttach(itemView);
        MediaEditBottomBarEntity entity = editor.getCurrentEntity();
        if (entity == null || !entity.getPictureType().startsWith("video")) return;

        // Tracking runs before the edit layer is handled and the trimmer is opened.
        tracker.reportSwipeFlags(params.getJobId(), "video", getMenuType(), true, hasMusicInfo(entity), entity.getPosition() + 1);

        editor.handleEditLayer(editor.getCurrentPosition(), entity, false);
        openTrimmer(entity, true);
    }

    @Override
    protected boolean isVisibleFor(MediaEditBottomBarEntity data) {
        return super.isVisibleFor(data) && data != null && data.getPictureType().startsWith("video");
    }

    @Override
    protected void bindContent(MediaPickEditBottomBarView.MenuItem2 holder,final MediaEditBottomBarEntity data) {
        super.bindContent(holder, data);
        holder.itemView.setIconAndText(com.dalveren.sz.mediasdk.DrawableRes.trimIcon, com.dalveren.sz.mediasdk.MediaResourceIds.trimLabel);
    }

    @Override
    public int getMenuType() {
        return 2;
    }
}
