/*
 * Menu type 6, for video entities with a current layer. A tap compares the layer's text sticker
 * count with the maximum from its text sticker plugin and shows a toast at the limit. Otherwise it
 * reports, posts an IntValueHolder(1) event and opens the text editor for the entity's position.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.IntValueHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;

import org.greenrobot.eventbus.EventBus;

public class TextStickerMenu extends EditMenuItem {

    public TextStickerMenu(Context context, MediaPickEditViewManager editor, EditMediaParams params) {
        super(context, editor, params);
    }

    @Override
    protected void onAttach(BottomBarItemView itemView) {
        super.onAttach(itemView);
        MediaEditBottomBarEntity entity = editor.getCurrentEntity();
        if (entity == null || !entity.getPictureType().startsWith("video")) return;

        // Every step below reads the current layer, so there is nothing to do without one.
        if (editor.getCurrentLayer() == null) return;
        FragmentActivity activity = (FragmentActivity) getContext3();
        new TextEditInfo("", 0, 0, false, 28);
        // The limit comes from the layer's plugin, not a fixed number; for example, a maximum of 5
        // with 5 text stickers already placed shows the toast and returns.
        int maxStickers = editor.getCurrentLayer().getTextStickerPlugin().getMaxCount();


        // Only text stickers count toward this limit; image and GIF stickers do not.
        int textStickerCount = editor.getCurrentLayer().getStickerInstance().getStickerCount(StickerType.Text.code);
        if (textStickerCount >= maxStickers) {
            ToastUtils.showShortToast(getContext3(), com.dalveren.sz.mediasdk.MediaResourceIds.textStickerLimitToast);
            return;
        }
        tracker.reportSwipeFlags(params.getJobId(), "video", getMenuType(), true, hasMusicInfo(entity), entity.getPosition() + 1);
        EventBus.getDefault().post(new IntValueHolder(1));
        // The editor is opened with null as its first argument and the entity's position.
        editor.getCurrentLayer().getTevEdit().show(null, entity.getPosition());
    }

    @Override
    protected boolean isVisibleFor(MediaEditBottomBarEntity data) {
        return super.isVisibleFor(data) && data != null && data.getPictureType().startsWith("video");
    }

    @Override
    protected void bindContent(MediaPickEditBottomBarView.MenuItem2 holder,final MediaEditBottomBarEntity data) {
        super.bindContent(holder, data);
        holder.itemView.setIconAndText(com.dalveren.sz.mediasdk.DrawableRes.textStickerIcon, com.dalveren.sz.mediasdk.MediaResourceIds.textStickerLabel);
    }

    @Override
    public int getMenuType() {
        return 6;
    }
}
