package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import androidx.fragment.app.FragmentManager;

/**
 * Launches the sticker picker ui.
 */
public interface StickerPickerLauncher {
    /**
     * 展示贴纸选取框
     *
     * @param pickListener 选取回调
     */
    void show(FragmentManager manager, StickerEditorDialogFragment.OnStickerPickListener pickListener);
}
