/*
 * Loads device images from MediaStore through a CursorLoader and groups them into folders for an
 * OnImagesLoadedListener. The constructor starts the loader, and onLoadFinished hands the cursor
 * to processCursor. When multithreading is on, processCursor splits a full query into pages run by
 * ImageLoadTask, then delivers a quick list built from the newest 50 rows. The tasks share
 * pageResults, finishedCount and folders with this object; the last one to finish calls
 * wrapResults and delivers the merged folders. resultDelivered records that a non-null list went
 * out, after which empty or unchanged cursors no longer report null.
 */
package com.dalveren.bke.lib.media.imagepicker.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.dalveren.co.R;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.media.imagepicker.bean.ImageFolder;
import com.dalveren.bke.lib.media.imagepicker.bean.ImageItem;
import com.dalveren.bke.lib.utils.util.ThreadUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ImageScanner2 implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String LOG_TAG = "b";
    /**
     * Serves as the Context for queries and resources and as the source of the LoaderManager.
     */
    public FragmentActivity fragment;
    public OnImagesLoadedListener listener;

    /**
     * Other code reads these columns by position: 0 file path, 1 size, 2 MIME type, 3 date added,
     * which is also the sort key.
     */
    public final String[] PROJECTION = {
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATE_ADDED};

    public LinkedList<ImageFolder> folders = new LinkedList<>();
    /**
     * Row count of the last cursor processed; a new cursor with the same count is treated as
     * unchanged and not rebuilt.
     */
    public int lastCount = 0;
    /**
     * Maps a page index to that page's folders; ImageLoadTask fills it from several threads and
     * wrapResults reads it in index order.
     */
    public ConcurrentHashMap<Integer, LinkedList<ImageFolder>> pageResults = new ConcurrentHashMap<>();
    /**
     * Number of page tasks that have finished; it changes only through the synchronized accessors
     * so the final task can be detected.
     */
    public volatile int finishedCount = 0;
    public boolean useMultiThread = true;
    /**
     * Set once a non-null folder list has reached the listener; after that, null results are no
     * longer sent.
     */
    public boolean resultDelivered = false;

    public ImageScanner2(FragmentActivity activity, String path, OnImagesLoadedListener listener) {
        this.fragment = activity;
        this.listener = listener;
        this.lastCount = 0;
        LoaderManager loaderManager = fragment.getSupportLoaderManager();
        // Loader id 0 queries all images; id 1 passes the path in a Bundle, and onCreateLoader
        // turns it into a LIKE filter on the file path.
        if (path == null) {
            loaderManager.initLoader(0, null, this);
        } else {
            Bundle args = new Bundle();
            args.putString("path", path);
            loaderManager.initLoader(1, args, this);
        }
    }

    public ImageScanner2(FragmentActivity activity, String path, OnImagesLoadedListener listener, boolean multiThread) {
        this.fragment = activity;
        this.listener = listener;
        this.useMultiThread = multiThread;
        this.lastCount = 0;
        LoaderManager loaderManager = fragment.getSupportLoaderManager();
        if (path == null) {
            loaderManager.initLoader(0, null, this);
        } else {
            Bundle args = new Bundle();
            args.putString("path", path);
            loaderManager.initLoader(1, args, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> cursorLoader = null;
        if (id == 0) {
            cursorLoader = new CursorLoader(fragment,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    null, null, PROJECTION[3] + " DESC");

        }
        // The path is wrapped in % so any file path containing it matches; for path "Camera" the
        // argument is "%Camera%".
        if (id == 1) {
            cursorLoader = new CursorLoader(fragment,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    PROJECTION[0] + " like ?", new String[]{"%" + args.getString("path") + "%"},
                    PROJECTION[3] + " DESC");
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        processCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        System.out.println("--------");
    }

    public final synchronized void incrementFinishedCount() {
        finishedCount = finishedCount + 1;
    }

    public final synchronized void setFinishedCount(int count) {
        finishedCount = count;
    }

    public final synchronized int getFinishedCount() {
        return finishedCount;
    }

    public final void wrapResults() {
        LogFacade.debug(LOG_TAG, "---wrapTheResult----");
        // Pages are read by key from 0 to size - 1, so results are appended in page order, newest
        // first. The first non-empty page is copied whole. In later pages, a folder already
        // present (by ImageFolder's equals) has its images appended to the existing entry, and a
        // new folder is added at the end.
        for (int i = 0; i < pageResults.size(); i++) {
            LinkedList<ImageFolder> item = pageResults.get(i);
            if (item != null && item.size() > 0) {
                if (folders != null && folders.isEmpty()) {
                    folders.addAll(item);
                } else if (folders != null) {
                    for (ImageFolder folder : item) {
                        if (!folders.contains(folder)) {
                            folders.add(folder);
                        } else {
                            folders.get(folders.indexOf(folder)).images.addAll(folder.images);
                        }
                    }
                }

            }
        }
    }

    public void processCursor(Cursor data) {
        LogFacade.debugFormatted(LOG_TAG, "----onLoadFinished---, threas name: %s", Thread.currentThread().getName());
        // A missing or empty cursor reports null unless a real list was already delivered.
        if (data == null || data.getCount() == 0) {
            if (listener != null && !resultDelivered) {
                listener.onImagesLoaded(null);
            }
            return;
        }
        // The same row count as last time is taken to mean an unchanged cursor, so nothing is
        // rebuilt and only the null notice may be sent.
        if (lastCount == data.getCount()) {
            LogFacade.debugFormatted(LOG_TAG, "----onLoadFinished---, count is zero: %s", Thread.currentThread().getName());
            if (listener != null && !resultDelivered) {
                listener.onImagesLoaded(null);
            }
            return;
        }
        // Cleared here so the merge done by the last page task starts from an empty list.
        folders.clear();
        lastCount = data.getCount();
        if (useMultiThread) {

            // Keeps one core free on larger devices: 8 cores give 7 pages, while 1 or 2 cores give
            // 1.
            int mCpuCount = Runtime.getRuntime().availableProcessors();
            if (mCpuCount <= 2) {
                mCpuCount = 1;
            } else {
                mCpuCount = mCpuCount - 1;
            }
            LogFacade.debugFormatted(LOG_TAG, "---thread: %s, cpu count %s, data count %s", Thread.currentThread().getName(),
                    mCpuCount, data.getCount());

            // 根据数量进行拆分
            int realCount = 1;
            // Up to 200 rows use one page, up to 1000 use four, and larger sets use the core-based
            // count.
            if (lastCount <= 200) {
                realCount = 1;
            } else if (lastCount <= 1000) {
                realCount = 4;
            } else {
                realCount = mCpuCount;
            }

            // Ceiling division so the pages cover every row. For 1000 rows over 4 pages, 1000/4 +
            // 1 = 251, minus 1 because it divides evenly, giving 250. For 1001 rows the result
            // stays 251, and the four pages span 1004 slots.
            int pageSize = data.getCount() / realCount + 1;
            if (data.getCount() % realCount == 0) {
                pageSize--;
            }
            // Reset before the tasks start, so the task that brings the count to realCount is the
            // one that merges.
            setFinishedCount(0);

            for (int i = 0; i < realCount; i++) {
                ThreadUtils.execute(new ImageLoadTask(this, i, pageSize, realCount));
            }
        }
        // This local list is separate from the folders field. The first 50 non-GIF rows of the
        // loader's cursor become a single recent folder, delivered at once while any page tasks
        // may still be running.
        final LinkedList<ImageFolder> folders = parseFolders(data, 50);
        if (listener != null) {
            resultDelivered = true;
            listener.onImagesLoaded(folders);
        }
    }

    public final LinkedList<ImageFolder> queryImages(Context context, int pageIndex, int pageSize) {
        // Matches only JPEG or PNG, the two values bound below.
        final String mimeType = "mime_type=? or " + "mime_type=? ";
        Cursor mCursor = null;
        final Uri collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            long start = System.currentTimeMillis();
            // Below API 30 limit and offset ride in the sort-order string; from API 30 they go in
            // the Bundle passed to query.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                // With pageSize 250 and pageIndex 2, the sort string ends in "DESC limit 250
                // offset 500".
                mCursor = context.getContentResolver().query(collectionUri,
                        PROJECTION, mimeType, new String[]{"image/jpeg", "image/png"},
                        PROJECTION[3] + " DESC limit " + pageSize + " offset " + pageSize * pageIndex);
            } else {
                Bundle queryArgs = buildQueryArgs(mimeType, new String[]{"image/jpeg", "image/png"},
                        PROJECTION[3] + " DESC", pageSize, pageIndex * pageSize);
                mCursor = context.getContentResolver().query(collectionUri, PROJECTION,
                        queryArgs, null);
            }
            LogFacade.debugFormatted(LOG_TAG, "---thread: %s, pageindex is: %s, count is %s, search time is %s",
                    Thread.currentThread().getName(), pageIndex, mCursor != null ? mCursor.getCount() : -1, System.currentTimeMillis() - start);
            // A cursor with rows goes to parseFolders, which closes it in -1 mode; an empty one is
            // closed here. Errors and empty results both give an empty list.
            if (mCursor != null && mCursor.getCount() > 0) {
                return parseFolders(mCursor, -1);
            }
            if (mCursor != null) {
                mCursor.close();
            }
        } catch (Exception e) {
            LogFacade.debugFormatted(LOG_TAG, "---thread: %s, exception is: %s", Thread.currentThread().getName(), e.getMessage());
            e.printStackTrace();
        }
        return new LinkedList<>();
    }

    /**
     * Packs selection, arguments, sort order and a limit/offset into the Bundle form of
     * ContentResolver.query. The limit value carries the offset too, so limit 250 and offset 500
     * give "250 offset 500". Returns null only when selection, arguments and sort order are all
     * null.
     */
    public static Bundle buildQueryArgs(String selection, String[] selectionArgs, String sortOrder, int limit, int offset) {
        if (selection != null || selectionArgs != null || sortOrder != null) {
            Bundle queryArgs = new Bundle();
            if (selection != null) {
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            }
            if (selectionArgs != null) {
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
            }
            if (sortOrder != null) {
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
            }
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_LIMIT, limit + " offset " + offset);

            return queryArgs;
        }

        return null;
    }

    /**
     * A positive unlimitCount keeps at most that many images and builds only the recent folder.
     * With -1 there is no cap, and each image is also grouped under its parent directory, with a
     * new folder created with that image as cover the first time the directory appears. GIF rows
     * are skipped and not counted.
     */
    public final LinkedList<ImageFolder> parseFolders(Cursor data, int unlimitCount) {
        try {
            LinkedList<ImageItem> images = new LinkedList<>();
            LinkedList<ImageFolder> folders = new LinkedList<>();
            int count = 0;
            LogFacade.debug(LOG_TAG, "---image data---");
            while (data.moveToNext()) {
                final String path = data.getString(data.getColumnIndexOrThrow(PROJECTION[0]));
                long size = data.getLong(data.getColumnIndexOrThrow(PROJECTION[1]));
                String mimeType = data.getString(data.getColumnIndexOrThrow(PROJECTION[2]));
                long addTime = data.getLong(data.getColumnIndexOrThrow(PROJECTION[3]));

                ImageItem item = new ImageItem();
                item.path = path;
                item.size = size;
                item.mimeType = mimeType;
                item.addTime = addTime;
                //跳过 gif 图
                if (mimeType.endsWith("gif")) {
                    continue;
                }

                images.add(item);
                if (unlimitCount > 0) {
                    count++;
                    if (count >= unlimitCount) {
                        break;
                    }
                }
                if (unlimitCount == -1) {
                    File folderFile = new File(path).getParentFile();
                    ImageFolder folder = new ImageFolder();
                    folder.name = folderFile.getName();
                    folder.path = folderFile.getAbsolutePath();

                    if (!folders.contains(folder)) {
                        LinkedList<ImageItem> images1 = new LinkedList<>();
                        images1.add(item);
                        folder.cover = item;
                        folder.images = images1;
                        folders.add(folder);
                    } else {
                        folders.get(folders.indexOf(folder)).images.add(item);
                    }
                }

            }
            // The recent folder, holding every kept image in cursor order, goes first.
            if (data.getCount() > 0 && images.size() > 0) {
                ImageFolder folder = new ImageFolder();
                folder.name = fragment.getResources().getString(R.string.seabank_sdk_recent);
                folder.path = "/";
                folder.cover = images.get(0);
                folder.images = images;
                folders.add(0, folder);
            }

            // Only -1 mode, used for the page queries, closes the cursor here.
            if (unlimitCount == -1) {
                data.close();
            }
            return folders;
        } catch (Exception e) {
            LogFacade.debugFormatted(LOG_TAG, "---onLoadFinished--- error: %s", e.getMessage());
            return new LinkedList<>();
        }
    }

    public static String getTag() {
        return LOG_TAG;
    }

    /**
     * Static accessors that ImageLoadTask uses to reach this scanner's state.
     */
    public static LinkedList<ImageFolder> getFolders(ImageScanner2 object) {
        return object.folders;
    }

    public static OnImagesLoadedListener getListener(ImageScanner2 object) {
        return object.listener;
    }

    public static FragmentActivity getFragment(ImageScanner2 object) {
        return object.fragment;
    }


    public static ConcurrentHashMap getPageResults(ImageScanner2 object) {
        return object.pageResults;
    }

    public static void incrementFinishedCount(ImageScanner2 object) {
        object.incrementFinishedCount();
    }

    public static int getFinishedCount(ImageScanner2 object) {
        return object.getFinishedCount();
    }

    public static void wrapResults(ImageScanner2 object) {
        object.wrapResults();
    }

    public static LinkedList<ImageFolder> queryImages(ImageScanner2 object, Context context, int pageIndex, int pageSize) {
        return object.queryImages(context, pageIndex, pageSize);
    }

    public static boolean setResultDelivered(ImageScanner2 object, boolean resultDelivered) {
        return object.resultDelivered = resultDelivered;
    }

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }
}
