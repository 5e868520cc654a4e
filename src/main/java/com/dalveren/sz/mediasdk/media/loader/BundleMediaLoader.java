/*
 * Loads two cursor partitions, selected with type arguments 1 and 3, and builds folders only after
 * both have arrived. Each partition adds its cursor to a shared list and increments a shared
 * AtomicInteger. On Android R and later the partitions come from ContentResolver.query with a
 * Bundle of query arguments on bolts background tasks; on older versions two LoaderManager
 * CursorLoaders deliver them. Either way the caller's callback is wrapped in a ResultDispatcher,
 * and the inherited cachedFolders are dispatched alongside the live queries as a non-forcing
 * result.
 */
package com.dalveren.sz.mediasdk.media.loader;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public class BundleMediaLoader extends MediaLoader {

    public BundleMediaLoader(FragmentActivity context, int showType, boolean showGif, long maxSize, long minSize) {
        super(context, showType, showGif, maxSize, minSize);
    }

    /**
     * Called after each partition arrives, and only the call that sees a count of 2 builds
     * folders. It does so on a bolts background task, so the folder building stays off the thread
     * that delivered the loader result; with one partition in, the count is 1 and nothing happens.
     */
    private void dispatchWhenReady(final List<Cursor> cursors, AtomicInteger counter,
                                   final LoaderCallback callback) {
        if (counter.get() == 2) {
            bolts.Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    buildFolders(cursors, callback, false, false);
                    return null;
                }
            });
        }
    }

    /**
     * Sends cachedFolders with force false, so a later forcing result can still pass the
     * ResultDispatcher.
     */
    private void loadCachedFolders(final LoaderCallback callback) {
        dispatchResult(cachedFolders, callback, false);
    }

    private void startLoaderQueries(final LoaderCallback callback) {
        final List cursors = new ArrayList<>();
        final AtomicInteger counter = new AtomicInteger();
        // Both loaders share one cursor list and counter, so the folders are built when the second
        // one finishes, in whichever order they complete.
        context.getSupportLoaderManager().initLoader(MediaLoader.loaderId(), null, new LoaderManager.LoaderCallbacks<Cursor>() {
            // Set on first delivery so a reload of the same loader cannot add a second cursor or
            // push the counter past 2.
            boolean handled = false;

            @Override
            public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
                String sortOrder = "_id DESC";
                // The limit query parameter caps the partition at 500 rows, taken newest _id
                // first.
                Uri contentUri = MediaLoader.contentUri.buildUpon().appendQueryParameter("limit", "500").build();
                String[] selectionArgs = MediaLoader.selectionArgs(1);
                return new CursorLoader(
                        BundleMediaLoader.this.context,
                        contentUri,
                        MediaLoader.projection,
                        allowGif ? "media_type=? AND " + "_size>0"
                                : "media_type=? AND " + "_size>0" + " AND mime_type!='image/gif'",
                        selectionArgs,
                        sortOrder);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                if (!handled) {
                    handled = true;
                    cursors.add(data);
                    counter.incrementAndGet();
                    dispatchWhenReady(cursors, counter, callback);
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
        context.getSupportLoaderManager().initLoader(MediaLoader.loaderId(), null,
                new LoaderManager.LoaderCallbacks<Cursor>() {
                    boolean handled = false;

                    @Override
                    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
                        Uri contentUri =
                                MediaLoader.contentUri.buildUpon().appendQueryParameter("limit", "500").build();
                        // The type-3 partition uses a selection built from getDateRange(0L, 0L) in
                        // place of the size and GIF filter.
                        String selection =
                                MediaLoader.buildSelection(getDateRange(0L, 0L));
                        return new CursorLoader(
                                BundleMediaLoader.this.context,
                                contentUri,
                                MediaLoader.projection,
                                selection,
                                MediaLoader.selectionArgs(3),
                                "_id DESC");
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                        if (!handled) {
                            handled = true;
                            cursors.add(data);
                            counter.incrementAndGet();
                            dispatchWhenReady(cursors, counter, callback);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {
                    }
                });
    }

    /**
     * Returns null only so it can serve as the body of a Callable<Void>; the cached dispatch
     * itself runs later, where ThreadExecutors posts it.
     */
    private Object loadCachedAsync(final LoaderCallback callback) throws Exception {
        com.ixtefen.android.appkit.thread.ThreadExecutors.getInstance().post(new Runnable() {
            @Override
            public void run() {
                loadCachedFolders(callback);
            }
        });
        return null;
    }

    /**
     * Runs both queries one after the other on the same background thread, so the type-3 call is
     * the one that sees the counter reach 2 and builds the folders.
     */
    private Object queryBothPartitions(final List cursors, final AtomicInteger counter, final LoaderCallback callback) throws Exception {
        queryWithArgs(cursors, counter, callback, 1);
        queryWithArgs(cursors, counter, callback, 3);
        return null;
    }

    /**
     * The live queries and the cached dispatch run as two independent background tasks, so the
     * cached non-forcing result may reach the dispatcher before or after the queried one.
     */
    private void startScopedQueries(final LoaderCallback callback) {
        final List cursors = new ArrayList();
        final AtomicInteger counter = new AtomicInteger();
        bolts.Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                return (Void) queryBothPartitions(cursors, counter, callback);
            }
        });
        bolts.Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                return (Void) loadCachedAsync(callback);
            }
        });
    }

    /**
     * The Bundle holds limit 500, offset 0 and sort by _id with direction 1, which ContentResolver
     * defines as descending, matching the _id DESC order of the loader path.
     */
    private void queryWithArgs(final List cursors, final AtomicInteger counter, final LoaderCallback callback, final int mediaType) {
        Bundle queryArgs = new Bundle();
        int limit = 500;
        int offset = 0;
        String sortOrder = "_id";
        String[] selectionArgs = MediaLoader.selectionArgs(mediaType);
        String selection = allowGif
                ? "media_type=? AND " + "_size>0"
                : "media_type=? AND " + "_size>0" + " AND mime_type!='image/gif'";

        String actualSelection = mediaType == 3
                ? MediaLoader.buildSelection(getDateRange(0L, 0L))
                : selection;

        queryArgs.putInt("android:query-arg-limit", limit);
        queryArgs.putInt("android:query-arg-offset", offset);
        queryArgs.putStringArray("android:query-arg-sort-columns", new String[]{sortOrder});
        queryArgs.putInt("android:query-arg-sort-direction", 1);
        queryArgs.putString("android:query-arg-sql-selection", actualSelection);
        queryArgs.putStringArray("android:query-arg-sql-selection-args", selectionArgs);

        Cursor partitionCursor = context.getContentResolver().query(MediaLoader.contentUri, MediaLoader.projection, queryArgs, null);
        cursors.add(partitionCursor);
        counter.incrementAndGet();
        // This is the same readiness check as dispatchWhenReady, but buildFolders runs directly
        // because this method already runs on a background task.
        if (counter.get() == 2) {
            buildFolders(cursors, callback, false, false);
        }
    }

    @Override
    public void load(final LoaderCallback callback) {
        LoaderCallback dispatcher = new ResultDispatcher(this, callback);
        // Below Android R the loaders are started and cachedFolders are dispatched at once on the
        // calling thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startScopedQueries(dispatcher);
        } else {
            startLoaderQueries(dispatcher);
            dispatchResult(cachedFolders, dispatcher, false);
        }
    }
}
