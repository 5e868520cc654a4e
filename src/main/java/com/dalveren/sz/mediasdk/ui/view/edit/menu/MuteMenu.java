/*
 * Menu type 1, for video entities; each tap flips the editor's current mute flag, shows an on or
 * off toast, swaps the icon and reports the new state. It is hidden whenever the configured list
 * also contains type 8.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;

public class MuteMenu extends EditMenuItem {

    public MuteMenu(Context context, MediaPickEditViewManager editor, EditMediaParams params) {
        super(context, editor, params);
    }

    @Override
    protected void onAttach(BottomBarItemView itemView) {
        super.onAttach(itemView);
        // The new state is the inverse of the editor's current one, and the toast and icon below
        // both follow the new value.
        boolean mute = !editor.isCurrentMute();
        editor.setCurrentMute(mute);
        if(mute){
            ToastUtils.showShortToast(getContext3(), com.dalveren.sz.mediasdk.MediaResourceIds.muteOnToast);
        }else {
            ToastUtils.showShortToast(getContext3(), com.dalveren.sz.mediasdk.MediaResourceIds.muteOffToast);
        }

        // The icon is set on itemView directly, so it changes without waiting for a refresh.
        this.itemView.setIconAndText(mute ? com.dalveren.sz.mediasdk.DrawableRes.muteOnIcon : com.dalveren.sz.mediasdk.DrawableRes.muteOffIcon, com.dalveren.sz.mediasdk.MediaResourceIds.muteLabel);
        MediaEditBottomBarEntity entity = editor.getCurrentEntity();
        if(entity != null){
            // Tracking is skipped when there is no current entity, and it reports the new mute
            // state as its flag.
            tracker.reportSwipeFlags(params.getJobId(), "video", getMenuType(), mute, hasMusicInfo(entity), entity.getPosition() + 1);
        }
    }

    // Hidden when menu type 8 is configured as well.
    @Override
    protected boolean isExcludedByMenus(int[] menus) {
        // The whole array is scanned and any 8 sets the result, so {1, 8} returns true and {1, 2}
        // returns false.
        boolean exist = false;
        for(int i = 0; i < menus.length;i ++){
            if(menus[i] == 8) exist = true;
        }

        return exist;
    }

    @Override
    protected boolean isActive() {
        // The editor's current mute state is the active flag reported by onBind.
        return editor.isCurrentMute();
    }

    @Override
    protected boolean isVisibleFor(MediaEditBottomBarEntity data) {
        return super.isVisibleFor(data) && data != null && data.getPictureType().startsWith("video");
    }

    @Override
    protected void bindContent(MediaPickEditBottomBarView.MenuItem2 holder,final MediaEditBottomBarEntity data) {
        super.bindContent(holder, data);
        // The icon here follows the entity's own isMute, not the editor's current flag that
        // onAttach uses.
        holder.itemView.setIconAndText(data.isMute() ? com.dalveren.sz.mediasdk.DrawableRes.muteOnIcon : com.dalveren.sz.mediasdk.DrawableRes.muteOffIcon, com.dalveren.sz.mediasdk.MediaResourceIds.muteLabel);
    }

    @Override
    public int getMenuType() {
        return 1;
    }

}
