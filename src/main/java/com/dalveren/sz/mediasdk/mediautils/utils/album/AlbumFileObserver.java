/*
 * Wraps a ContentObserver that logs every change notification and passes its selfChange flag and
 * uri to one settable callback. Until a callback is set, or after it is set to null, changes are
 * only logged.
 */
package com.dalveren.sz.mediasdk.mediautils.utils.album;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

public class AlbumFileObserver extends ContentObserver
{

    private static final String TAG = "AlbumFileObserver";
    /**
     * Holds a single listener; each setter call replaces the previous one.
     */
    private AlbumFileObserverCallback mCallback;


    public AlbumFileObserver(Handler handler)
    {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri)
    {
        super.onChange(selfChange, uri);
        MediaLog.d(TAG, " 图库发生变化 selfChange = " + selfChange + " uri = " + uri.toString());
        if (mCallback != null) {
            mCallback.onAlbumChange(selfChange, uri);
        }
    }

    // deliver to AlbumFileObserverManager
    public interface AlbumFileObserverCallback
    {

        void onAlbumChange(boolean selfChange, Uri uri);
    }

    public void setAlbumFileObserverCallback(AlbumFileObserverCallback callback)
    {
        mCallback = callback;
    }
}
