/*
 * Plain mutable holder for a sticker entry: an int position, an int id and a text string, each
 * read and written through its own getter and setter with no checks.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

public class StickerData {
    private int position;
    private int id;
    private String text;

    public int getPosition() {
        return position;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
