/*
 * Holds the icon lists and list mode the picker reads, in public fields, and opens the picker with
 * the host's sticker config and itself. The dialog writes fetched icons back into icons, so a
 * later show starts from them.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import androidx.fragment.app.FragmentManager;

import com.dalveren.sz.mediasdk.sticker.framwork.StickerManager;

import java.util.List;

public class StickerPickerController implements StickerPickerLauncher {
    final StickerManager host;
    public boolean listMode;
    public List<StickerIcon> icons;
    public List<StickerIcon> gifEntranceIcons;

    public StickerPickerController(StickerIconSource iconSource, StickerManager host) {
        this.host = host;
    }

    @Override
    public void show(FragmentManager manager, StickerEditorDialogFragment.OnStickerPickListener pickListener) {
        // The dialog reads icons and gifEntranceIcons from this object when it is created.
        StickerEditorDialogFragment.newInstance(manager, host.getStickerConfig(), this, listMode, pickListener);
    }

    public List<StickerIcon> getGifEntranceIcons() {
        return gifEntranceIcons;
    }

    public List<StickerIcon> getIcons() {
        return icons;
    }
}
