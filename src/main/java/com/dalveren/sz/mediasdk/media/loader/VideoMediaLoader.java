package com.dalveren.sz.mediasdk.media.loader;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

/**
 * Lists videos only.
 */
public class VideoMediaLoader extends MediaLoader {
    public VideoMediaLoader(FragmentActivity context, int showType, boolean showGif, long maxSize, long minSize) {
        super(context, showType, showGif, maxSize, minSize);
    }

    @Override
    protected CursorLoader createLoader() {
        return new CursorLoader(context, contentUri, projection,
                buildSelection(getDateRange(0L, 0L)), selectionArgs(TYPE_VIDEO), "_id DESC");
    }
}
