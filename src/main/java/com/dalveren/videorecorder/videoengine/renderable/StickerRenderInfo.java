package com.dalveren.videorecorder.videoengine.renderable;

import android.text.TextUtils;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;

/**
 * One sticker the player shows over the video: an image or GIF sticker (type 12 or 13), a text
 * sticker (type 15, its text and look in the cross-platform extra info) or a duet video (type 17,
 * placed by its display rect). Times of the sticker are in ms; the duet's display and clip times
 * in seconds. The player's engine draws it from its clip, so it builds no recorder renderer.
 */
public class StickerRenderInfo extends Renderable {
    public static final int TYPE_IMAGE = 12;
    public static final int TYPE_GIF = 13;
    public static final int TYPE_TEXT = 15;
    public static final int TYPE_DUET = 17;

    public String key;
    public String filePath;
    public long startTime;
    /** -1: to the end of the video. */
    public long endTime = -1L;
    public SSZCrossPlatformExtraInfo extraInfo;
    /** x and y position, then width and height in percent of the output. */
    public double[] displayRect = new double[]{0, 0, 1, 1};
    public double displayStart;
    /** -1: to the end of the video. */
    public double displayEnd = -1;
    public double clipStart;
    public double clipEnd = -1;
    /** -1 keeps the duet hidden. */
    public int workMode;

    public StickerRenderInfo(int type) {
        super(type);
    }

    /** A sticker from its file over startTime..endTime (ms), under the given key and work mode. */
    public StickerRenderInfo(int type, long startTime, long endTime, String filePath, String key, int workMode) {
        super(type);
        this.startTime = startTime;
        this.endTime = endTime;
        this.filePath = filePath;
        this.key = key;
        this.workMode = workMode;
    }

    @Override
    public OfflineRenderer buildRenderer(int encodeWidth, int encodeHeight, int frameRate) {
        return null;
    }

    /** A text sticker needs its text, any other sticker its file. */
    @Override
    public boolean isValid() {
        if (renderType == TYPE_TEXT) {
            return extraInfo != null && !TextUtils.isEmpty(extraInfo.text);
        }
        return !TextUtils.isEmpty(filePath);
    }
}
