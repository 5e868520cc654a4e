/*
 * Menu type 5, for video entities; a tap opens the sticker panel on the current layer unless its
 * image and GIF stickers together have reached the cap. At the cap it shows a toast, reports
 * through the layer's own tracker and returns. An IndexChangeEvent(1) is posted at the end on
 * every other path.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.event.IndexChangeEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.ui.view.edit.StickerEditLayer;

import org.greenrobot.eventbus.EventBus;

public class StickerMenu extends EditMenuItem {

    /**
     * The cap counts image and GIF stickers together; text stickers are not counted.
     */
    private int maxStickers = 10;

    public StickerMenu(Context context, MediaPickEditViewManager editor, EditMediaParams params) {
        super(context, editor, params);
    }

    @Override
    protected void onAttach(BottomBarItemView itemView) {
        super.onAttach(itemView);
        MediaEditBottomBarEntity entity = editor.getCurrentEntity();
        if (entity != null && entity.getPictureType().startsWith("video")) {
            // The stored context must be a FragmentActivity, because its fragment manager hosts
            // the panel.
            FragmentActivity activity = (FragmentActivity) getContext3();
            StickerEditLayer editLayer = editor.getCurrentLayer();
            if (editLayer != null) {
                // For example, 7 image stickers plus 3 GIFs make 10, which meets the cap of 10, so
                // the panel is not opened.
                int stickerCount = editor.getCurrentLayer().getStickerInstance().getStickerCount(StickerType.Image.code) + editor.getCurrentLayer().getStickerInstance().getStickerCount(StickerType.Gif.code);
                if (stickerCount >= maxStickers) {
                    ToastUtils.showShortToast(getContext3(), com.dalveren.sz.mediasdk.MediaResourceIds.stickerLimitToast);
                    editor.getCurrentLayer().getBiTrack().reportStickerLimitReached(editor.getCurrentLayer().getJobId(), entity.getPosition() + 1);
                    // Returning here also skips the IndexChangeEvent below.
                    return;
                }
                tracker.reportSwipeFlags(params.getJobId(), "video", getMenuType(), true, hasMusicInfo(entity), entity.getPosition() + 1);
                editLayer.getStickerInstance().showStickerPanel(activity.getSupportFragmentManager(), null);
            }
        }
        // Posted even when the entity is not a video or there is no current layer.
        EventBus.getDefault().post(new IndexChangeEvent(1));
    }

    @Override
    protected boolean isVisibleFor(MediaEditBottomBarEntity data) {
        return super.isVisibleFor(data) && data != null && data.getPictureType().startsWith("video");
    }

    @Override
    protected void bindContent(MediaPickEditBottomBarView.MenuItem2 holder,final MediaEditBottomBarEntity data) {
        super.bindContent(holder, data);
        holder.itemView.setIconAndText(com.dalveren.sz.mediasdk.DrawableRes.stickerIcon, com.dalveren.sz.mediasdk.MediaResourceIds.stickerLabel);
    }

    @Override
    public int getMenuType() {
        return 5;
    }
}
