package com.dalveren.sz.mediasdk.trim.data;

import android.graphics.Bitmap;

/**
 * One slot of the trim view's frame strip: type 1 a frame, 2 the last (partial) frame, 3 padding
 * at either end; frames carry their thumbnail.
 */
public class VideoFrameData {

    private int type;
    private Bitmap bitmap;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
