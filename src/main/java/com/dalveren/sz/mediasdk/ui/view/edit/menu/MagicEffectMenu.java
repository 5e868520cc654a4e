/*
 * Menu type 3, shown only for video entities whose config lists it. A tap hands the current entity
 * to the editor's edit-layer handling for the current position, reports the swipe flags, and
 * launches the magic effect edit screen for that entity.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.app.Activity;
import android.content.Context;

import com.dalveren.sz.mediasdk.magic.SSZMagicEffectEditActivity;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;

public class MagicEffectMenu extends EditMenuItem {

    public MagicEffectMenu(Context context, MediaPickEditViewManager editor, EditMediaParams params) {
        super(context, editor, params);
    }

    @Override
    protected void onAttach(BottomBarItemView item) {
        super.onAttach(item);
        MediaEditBottomBarEntity entity = editor.getCurrentEntity();
        // With no current entity or a non-video one, a tap does nothing beyond the base click
        // event.
        if (entity == null || !entity.getPictureType().startsWith("video")) return;
        editor.handleEditLayer(editor.getCurrentPosition(), entity, false);
        tracker.reportSwipeFlags(params.getJobId(), "video", getMenuType(), true, hasMusicInfo(entity), entity.getPosition() + 1);
        // The stored context must be an Activity for this cast to succeed.
        SSZMagicEffectEditActivity.launch(((Activity) getContext3()),entity);
    }

    @Override
    protected boolean isVisibleFor(MediaEditBottomBarEntity data) {
        // Requires both a place in the configured menu list and a video pictureType.
        return super.isVisibleFor(data) && data != null && data.getPictureType().startsWith("video");
    }

    @Override
    protected void bindContent(MediaPickEditBottomBarView.MenuItem2 holder, MediaEditBottomBarEntity data) {
        super.bindContent(holder, data);
        holder.itemView.setIconAndText(com.dalveren.sz.mediasdk.DrawableRes.magicEffectIcon, com.dalveren.sz.mediasdk.MediaResourceIds.magicEffectLabel);
    }

    @Override
    public int getMenuType() {
        return 3;
    }
}
