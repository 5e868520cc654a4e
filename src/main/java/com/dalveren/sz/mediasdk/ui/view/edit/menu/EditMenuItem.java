/*
 * Shared behavior for every bottom-bar edit menu item: it keeps the editor, params and a tracker,
 * and decides visibility from the current job's edit config. Subclasses supply a menu type,
 * optional exclusion, an active flag, content binding and the tap action in onAttach, and call
 * super first so the click event is posted before their own work. onUpdate binds content and then
 * shows or hides the item. onRefresh hides an item without binding it, or binds it and then
 * reports through onBind.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;
import android.view.View;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.event.BottomBarClickEvent;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

import org.greenrobot.eventbus.EventBus;

public class EditMenuItem extends MediaPickEditBottomBarView.MenuItem2 {
    protected MediaPickEditViewManager editor;

    protected TrackingReporter tracker;

    protected EditMediaParams params;

    private Context context;

    public EditMenuItem(Context context, MediaPickEditViewManager editor, EditMediaParams params) {
        this.editor = editor;
        // The tracker is fetched once at construction and is not replaced by
        // updateEditorAndParams.
        this.tracker = TrackEventSender.getTracker();
        this.params = params;
        this.context = context;
    }

    @Override
    protected void onAttach(BottomBarItemView itemView) {
        // Each tap posts this event first, because every subclass calls super.onAttach before its
        // own action.
        EventBus.getDefault().post(new BottomBarClickEvent());
        if(editor.getPageCount() == 0){
        }
    }

    @Override
    protected void onBind(MediaPickEditBottomBarView.MenuItem2 holder, MediaEditBottomBarEntity data) {
        // Reporting happens only once the editor has pages; the type is "video" when pictureType
        // starts with "video", otherwise "image", and the zero-based position is sent plus one, so
        // position 0 is reported as 1.
        if (editor.getPageCount() > 0) {
            String type = data.getPictureType().startsWith("video") ? "video" : "image";
            tracker.reportEffectFull(params.getJobId(), type, getMenuType(), isActive(), params.getTemplateId(), data.getPosition() + 1);
        }
    }

    @Override
    protected void onUpdate(MediaPickEditBottomBarView.MenuItem2 holder, MediaEditBottomBarEntity data) {
        // Content is bound even when the item ends up hidden, unlike onRefresh.
        bindContent(holder, data);
        if(isVisibleFor(data)){
            holder.itemView.setVisibility(View.VISIBLE);
        }else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    protected Context getContext3() {
        return context;
    }

    @Override
    protected void onRefresh(MediaPickEditBottomBarView.MenuItem2 holder, MediaEditBottomBarEntity entity) {
        // Hidden items are neither bound nor reported; visible ones are bound and then tracked
        // through onBind.
        if(!isVisibleFor(entity)){
            holder.itemView.setVisibility(View.GONE);
        }else {
            holder.itemView.setVisibility(View.VISIBLE);
            bindContent(holder, entity);
            onBind(holder, entity);
        }
    }

    /**
     * Returns false for null data or params, or when no job exists for the job id. Otherwise it
     * takes the video or image menu list by pictureType prefix, and the item is visible only if
     * that list contains its menu type and isExcludedByMenus is false. For example, video menus
     * {1, 2, 8} contain MuteMenu's type 1, but the 8 excludes it, so it stays hidden. A null list
     * also hides the item.
     */
    protected boolean isVisibleFor(MediaEditBottomBarEntity data) {
        boolean visible = false;
        if(data == null || params == null){
            return false;
        }

        SSZMediaJob currentJob = SSZMediaManager.getInstance().getJob(params.getJobId());
        if(currentJob == null){
            return false;
        }

        int[] menus;
        if(data.getPictureType().startsWith("video")){
            menus = currentJob.getGlobalConfig().getEditConfig().getVideoMenus();
        }else {
            menus = currentJob.getGlobalConfig().getEditConfig().getImageMenus();
        }

        if (menus != null) {
            for (int menu : menus) {
                // Duplicate entries of the same type only set true again, so the loop result does
                // not depend on how many matches there are.
                if(menu == getMenuType() && !isExcludedByMenus(menus)) {
                    visible = true;
                }
            }
        }

        return visible;
    }

    protected boolean hasMusicInfo(MediaEditBottomBarEntity entity) {
        return entity.getMusicInfo() != null;
    }

    /**
     * Replaces only the editor and params; the context and tracker keep their construction values.
     */
    public void updateEditorAndParams(MediaPickEditViewManager editor, EditMediaParams params){
        this.editor = editor;
        this.params = params;
    }

    /**
     * By default no configured menu hides this item.
     */
    protected boolean isExcludedByMenus(int[] menus) {
        return false;
    }

    /**
     * Subclasses return the id that must appear in the configured menu lists; this base value is
     * also what tracking reports.
     */
    public int getMenuType() {
        return 0;
    }

    /**
     * Sent as the active flag in onBind's report; the default always reports active.
     */
    protected boolean isActive() {
        return true;
    }

    /**
     * Hook for subclasses to set icon and text; the base does nothing.
     */
    protected void bindContent(MediaPickEditBottomBarView.MenuItem2 holder,final MediaEditBottomBarEntity data) { }
}
