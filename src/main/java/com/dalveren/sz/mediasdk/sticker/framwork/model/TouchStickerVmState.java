/*
 * Snapshot of pivot, scale and clockwise angle that StickerVm.updateMoveTime compares with live
 * values; the empty constructor leaves each field zero.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.model;

public class TouchStickerVmState {

    public float pivotX; //pivot of x,y
    public float pivotY;

    public float scale;//viewGroup上的缩放

    public int angle;//view 中得自身旋转角度，顺时针

    public TouchStickerVmState(float pivotX, float pivotY, float scale, int angle) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.scale = scale;
        this.angle = angle;
    }

    public TouchStickerVmState() {
    }
}
