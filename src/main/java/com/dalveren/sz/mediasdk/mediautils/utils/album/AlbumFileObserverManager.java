/*
 * Watches the MediaStore image tables and tells registered listeners when the album changes, with
 * bursts of changes folded into one notification. Get the singleton with getInstance, call init,
 * then add listeners; release undoes init. Changes from either observer go through handleDelayMsg,
 * which reposts one delayed message on AlbumHandler. When that message finally runs,
 * notifyUpdateAlbum calls every listener on the handler's thread.
 */
package com.dalveren.sz.mediasdk.mediautils.utils.album;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlbumFileObserverManager {
    private static final String TAG = "AlbumFileObserverManage";
    private Context mContext;
    private ContentResolver mResolver;
    private AlbumFileObserver mExternalObserver;
    private AlbumFileObserver mInternalObserver;
    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    private static volatile AlbumFileObserverManager mInstance;
    private List<AlbumFileObserverManagerCallback> mCallbackList;

    private static final int MSG_NOTIFY_ALBUM_UPDATE = 0;
    private AlbumHandler mHandler;
    private boolean mHasInit = false;
    /**
     * Quiet period in milliseconds that must pass after the last change before listeners are told.
     */
    private static final int DELAY_TIME_ALBUM_UPDATE = 3000;

    /**
     * Keeps only the application context, so the singleton does not pin an Activity passed in by a
     * caller.
     */
    private AlbumFileObserverManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore their
     * argument.
     */
    public static AlbumFileObserverManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AlbumFileObserverManager.class) {
                if (mInstance == null) {
                    mInstance = new AlbumFileObserverManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Debounces changes. With changes at 0, 1000 and 2500 ms, each one cancels the pending message
     * and reposts it, so listeners are told once, at 5500 ms. Without removeMessages, each change
     * would fire its own notification.
     */
    private void handleDelayMsg() {
        AlbumHandler handler = mHandler;
        if (handler == null) {
            return;
        }
        handler.removeMessages(MSG_NOTIFY_ALBUM_UPDATE);
        Message msg = handler.obtainMessage(MSG_NOTIFY_ALBUM_UPDATE);
        handler.sendMessageDelayed(msg, DELAY_TIME_ALBUM_UPDATE);
    }

    /**
     * Runs on the thread whose Looper backs mHandler, not on the observers' thread.
     */
    private void notifyUpdateAlbum() {
        MediaLog.d(TAG, " 通知相册更新");
        if (mCallbackList != null && mCallbackList.size() > 0) {
            for (AlbumFileObserverManagerCallback callback : mCallbackList) {
                if (callback != null) {
                    callback.onAlbumChange();
                }
            }
        }
    }

    /**
     * Idempotent while mHasInit is true. It creates AlbumHandler with the calling thread's Looper,
     * so it must be called on a thread that has one. It also creates mCallbackList, which the
     * setter, unregister and release all use, so it has to run before any of them.
     */
    public void init() {
        if (mHasInit) {
            return;
        }

        mHandler = new AlbumHandler(this);
        mHasInit = true;

        mCallbackList = new ArrayList<>();
        mResolver = mContext.getContentResolver();

        // With a null Handler, ContentObserver delivers onChange on a binder thread. That is why
        // changes are handed to mHandler instead of calling listeners directly.
        mExternalObserver = new AlbumFileObserver(null);
        mInternalObserver = new AlbumFileObserver(null);
        // The external URI also reports changes to descendant URIs; the internal URI reports only
        // exact matches.
        mResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mExternalObserver);
        mResolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, mInternalObserver);

        mExternalObserver.setAlbumFileObserverCallback(new AlbumFileObserver.AlbumFileObserverCallback() {
            @Override
            public void onAlbumChange(boolean selfChange, Uri uri) {
                MediaLog.d(TAG, " ExternalObserver onAlbumChange uri = " + uri.toString());
                handleDelayMsg();
            }
        });
        mInternalObserver.setAlbumFileObserverCallback(new AlbumFileObserver.AlbumFileObserverCallback() {
            @Override
            public void onAlbumChange(boolean selfChange, Uri uri) {
                MediaLog.d(TAG, " InternalObserver onAlbumChange uri = " + uri.toString());
                handleDelayMsg();
            }
        });
    }

    /**
     * Drops any pending notification first, so no listener is called after release. It then clears
     * the listeners and unregisters both observers. Resetting mHasInit lets a later init register
     * everything again.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mCallbackList.clear();

        if (mExternalObserver != null) {
            mExternalObserver.setAlbumFileObserverCallback(null);
            mResolver.unregisterContentObserver(mExternalObserver);
            mExternalObserver = null;
        }
        if (mInternalObserver != null) {
            mInternalObserver.setAlbumFileObserverCallback(null);
            mResolver.unregisterContentObserver(mInternalObserver);
            mInternalObserver = null;
        }
        mHasInit = false;
    }

    // 定义外界回调接口
    public interface AlbumFileObserverManagerCallback {
        void onAlbumChange(); // 通知图片变化
    }

    // set Callback
    public void setAlbumFileObserverManagerCallback(AlbumFileObserverManagerCallback callback) {
        // Adding the same listener twice stores it once, so it is notified only once per change
        // burst.
        if (!mCallbackList.contains(callback)) {
            mCallbackList.add(callback);
        }
    }

    //unregister
    public void unregister(AlbumFileObserverManagerCallback callback) {
        // Removes the first listener equal to the argument; an unknown listener leaves the list
        // unchanged.
        mCallbackList.remove(callback);
    }

    /**
     * Static, so a delayed message queued on this handler does not hold an implicit reference to
     * the manager.
     */
    static class AlbumHandler extends Handler {
        // 定义一个弱引用，防止内存泄漏
        private WeakReference<AlbumFileObserverManager> mOuter;

        public AlbumHandler(AlbumFileObserverManager outer) {
            // 弱引用外部类实例
            mOuter = new WeakReference<AlbumFileObserverManager>(outer);
        }

        // 实现handleMessage()
        @Override
        public void handleMessage(Message msg) {
            // 消息标识
            switch (msg.what) {
                case MSG_NOTIFY_ALBUM_UPDATE:
                    mOuter.get().notifyUpdateAlbum();
                    break;
            }
        }
    }
}
