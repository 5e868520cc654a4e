package com.dalveren.sz.mediasdk.media.loader;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

/**
 * Lists photos and videos together in one query.
 */
public class MixedMediaLoader extends MediaLoader {
    public MixedMediaLoader(FragmentActivity context, int showType, boolean showGif, long maxSize, long minSize) {
        super(context, showType, showGif, maxSize, minSize);
    }

    @Override
    protected CursorLoader createLoader() {
        String selection = "(media_type=? OR media_type=?) AND _size>0"
                + (allowGif ? "" : " AND mime_type!='image/gif'");
        return new CursorLoader(context, contentUri, projection, selection,
                new String[]{String.valueOf(TYPE_IMAGE), String.valueOf(TYPE_VIDEO)}, "_id DESC");
    }
}
