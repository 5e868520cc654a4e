package com.dalveren.sz.sspplayer.thumbnail;

import android.graphics.Bitmap;

import com.dalveren.sz.sspeditor.SSPEditorClip;

/**
 * Stand-in for the SSP player's thumbnail callback (the native editor/player engine, not
 * served). Each time point gets a success (pts in ms, the point's index, its clip) or a failure;
 * then the request finishes or is cancelled.
 */
public interface ThumbnailCallback {
    void onThumbSuccess(long pts, int index, SSPEditorClip clip, Bitmap bitmap);

    void onThumbFailed(long pts, int index, int errorCode, String errorMsg);

    void onThumbCancel();

    void onThumbFinish();
}
