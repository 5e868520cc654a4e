package com.ixtefen.sticker.viewmodel;

/** A sticker in the sticker panel: the title shown under its image, and whether the pack shows titles. */
public class StickerModel {
    private final String title;
    private final boolean titleVisible;

    public StickerModel(String title, boolean titleVisible) {
        this.title = title;
        this.titleVisible = titleVisible;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }
}
