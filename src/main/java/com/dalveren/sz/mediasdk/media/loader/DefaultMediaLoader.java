/*
 * Media loader that builds one CursorLoader for type argument 1, newest _id first, dropping
 * zero-size rows and, unless allowGif is set, GIF rows. It reports a page size of 1000 to the base
 * class.
 */
package com.dalveren.sz.mediasdk.media.loader;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

public class DefaultMediaLoader extends MediaLoader {
    public DefaultMediaLoader(FragmentActivity context, int showType, boolean showGif, long maxSize,
                              long minSize) {
        super(context, showType, showGif, maxSize, minSize);
    }

    @Override
    protected CursorLoader createLoader() {
        String selection = allowGif ?
                "media_type=? AND " + "_size>0" :
                "media_type=? AND " + "_size>0" + " AND mime_type!='image/gif'";
        return new CursorLoader(context, contentUri,
                projection,
                selection,
                selectionArgs(1),
                "_id DESC");
    }

    @Override
    protected int getPageSize() {
        return 1000;
    }

}
