/*
 * Holds the sticker type, fixed at construction, and an id that subclasses or callers fill in
 * afterwards.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.model;

public class BaseStickerCreateDto {

    public String id;
    public int type;

    public BaseStickerCreateDto(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BaseStickerCreateDto{" +
                " type=" + type +
                ", id='" + id + '\'' +
                '}';
    }
}
