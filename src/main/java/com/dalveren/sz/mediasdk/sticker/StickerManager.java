/*
 * Wraps a framework sticker engine for one host: the constructor builds the engine with this
 * object as its owner and registers this instance in the shared params map, and the public methods
 * delegate to the engine. Touch queries go through the engine's last touch listener and fall back
 * to null, false or true when none exists. addSticker, removeSticker, handleOutOfRangeMove and
 * showStickerPanel catch any exception and log it instead of rethrowing.
 */
package com.dalveren.sz.mediasdk.sticker;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.DeleteTouchHandler;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 贴纸操作类抽象封装（贴纸类型：静态贴纸、动态贴纸、生日贴纸等）
 */
public abstract class StickerManager {

    private final StickerHost host;
    private final Map<Object, Object> params;
    /**
     * Protected so StickerTouchHandler in this package can set the engine's current view and reach
     * its sticker config directly; it is the same-named class from the framwork package, hence the
     * full name.
     */
    protected final com.dalveren.sz.mediasdk.sticker.framwork.StickerManager stickerEngine;

    public StickerManager(@NonNull Context applicationContext, @NonNull StickerHost host, Map<Object, Object> params) {
        this.params = params;
        this.host = host;
        this.stickerEngine = new com.dalveren.sz.mediasdk.sticker.framwork.StickerManager(applicationContext, this);
        // Unchecked cast: the value under this key must be a List or absent, and params must be
        // mutable because a missing list is created and put back. Every manager built with the
        // same map is appended, so two constructions leave two entries.
        List<Object> groups = (List<Object>) params.get("contextAllStickerInstance");
        if (groups == null) {
            groups = new ArrayList<>();
            params.put("contextAllStickerInstance", groups);
        }
        groups.add(this);
    }

    /**
     * 添加贴纸
     *
     * @param stickerVm 贴纸信息
     */
    public void addSticker(StickerVm stickerVm) {
        try {
            stickerEngine.addStickerVm(stickerVm);
        } catch (Exception ex) {
            MediaLog.e("mediasdk sticker", "#addSticker", ex);
        }
    }

    /**
     * 多点触摸贴纸是否可用
     *
     * @return 是否可以进行多点触摸贴纸操作
     */
    public boolean isMultiTouchEnabled() {
        MultiTouchListener touchListener = stickerEngine.getLastTouchListener();
        // With no touch listener yet the answer is true; otherwise the listener's drag flag
        // decides.
        return touchListener == null || touchListener.isDragEnabled();
    }

    /**
     * 清除所有的贴纸
     */
    public void clearStickers() {
        stickerEngine.clearStickers();
    }

    /**
     * Forgets every sticker the engine holds; views already on the layer are not removed.
     */
    public void release() {
        stickerEngine.clearStickers();
    }

    /**
     * @param pre a sticker, possibly a copy
     * @return the engine's sticker equal to it, or null
     */
    public StickerVm findSticker(StickerVm pre) {
        return stickerEngine.findStickerVm(pre);
    }

    /**
     * 获取所有贴纸
     *
     * @return 所有贴纸信息
     */
    public List<StickerVm> getStickers() {
        return stickerEngine.getAllStickers();
    }

    /**
     * 获取当前触摸操作
     *
     * @return 当前触摸反馈
     */
    public DeleteTouchHandler getTouchController() {
        MultiTouchListener active = stickerEngine.getLastTouchListener();
        // Null until the engine has a last touch listener; StickerTouchHandler null-checks the
        // result before using it.
        return active != null ? active.getHelper() : null;
    }

    public int getStickerCount(int count) {
        return stickerEngine.getStickerCount(count);
    }

    public StickerHost getHost() {
        return host;
    }

    /**
     * 获取当前触摸的view
     *
     * @return 当前touch的view
     */
    public View getTouchedView() {
        MultiTouchListener active = stickerEngine.getLastTouchListener();
        return active != null ? active.getTargetView() : null;
    }

    /**
     * 越界滑动
     */
    public boolean handleOutOfRangeMove(float theta, float slop) {
        // Both values go unchanged to the last listener's scaleAndRotate, where
        // StickerTouchHandler supplies the pinch scale factor and the span angle. The result is
        // false when there is no listener or the call throws, so the caller keeps its old
        // reference vector.
        MultiTouchListener active = stickerEngine.getLastTouchListener();
        if (active == null) {
            return false;
        }
        boolean degree = false;
        try {
            degree = stickerEngine.getLastTouchListener().scaleAndRotate(theta, slop);
        } catch (Exception ex) {
            MediaLog.e("mediasdk sticker", "#outRangeMove", ex);
        }
        return degree;
    }

    public <T extends StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?>> void addPlugin(T plugin) {
        stickerEngine.addPlugin(plugin);
    }

    public boolean removeSticker(StickerVm pre) {
        try {
            // An exception here is logged and reported as false, the same result as an
            // unsuccessful restore.
            return stickerEngine.restoreStickerVm(pre);
        } catch (Exception ex) {
            MediaLog.e("mediasdk sticker", "#removeSticker", ex);
            return false;
        }
    }

    public void showStickerPanel(@NonNull FragmentManager fragmentManager, String tag) {
        try {
            // A failure while opening the picker is only logged, so the caller cannot tell whether
            // the picker appeared.
            stickerEngine.showStickerPicker(fragmentManager);
        } catch (Exception ex) {
            MediaLog.e("mediasdk sticker", "mediasdk sticker", ex);
        }
    }
}
