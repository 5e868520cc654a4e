/*
 * Loads one bitmap from a BitmapSource on a background thread and reports to a LoadCallback on the
 * UI thread. It calls showProgress before loading, then onBitmapLoaded with the result, or
 * onLoadFailed if the task was cancelled, and hideProgress after either one.
 */
package com.ixtefen.android.uikit.image.loading;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

public class BitmapLoadTask extends AsyncTask<Uri, Void, Bitmap> implements Loadable {

    protected LoadCallback callback;
    protected BitmapSource source;

    public BitmapLoadTask(LoadCallback callback, BitmapSource source) {
        this.callback = callback;
        this.source = source;
    }

    @Override
    public void cancelLoad() {
        cancel(true);
    }

    @Override
    protected Bitmap doInBackground(Uri... params) {
        return source.loadBitmap();
    }

    @Override
    protected void onCancelled(Bitmap result) {
        callback.onLoadFailed();
        callback.hideProgress();
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        callback.onBitmapLoaded(result);
        callback.hideProgress();
    }

    @Override
    public void execute() {
        // Passes no Uri, so the source alone decides what is loaded. An AsyncTask runs only once,
        // so each load needs a new task.
        super.execute(new Uri[0]);
    }

    @Override
    protected void onPreExecute() {
        callback.showProgress();
    }
}
