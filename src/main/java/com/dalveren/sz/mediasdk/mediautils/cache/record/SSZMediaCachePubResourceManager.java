/*
 * Tracks the disk space used by cached public resources in five resource directories and evicts
 * the least recently used ones once a configured limit is passed. An access-ordered map of
 * entries, a running byte total and a text journal of CLEAN and REMOVE lines are kept in step.
 * Commits add an entry and a line. Removals delete the files, drop the entry and append a line.
 * init must run first: it empties the journal and queues a directory rescan followed by a trim on
 * a single worker thread. Changes synchronize on the singleton, so worker tasks and caller threads
 * take turns on the map, total and writer.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.record;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.SSZMediaCachePathHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheActionFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.StrictLineReader;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.Util;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SSZMediaCachePubResourceManager {
    private static volatile SSZMediaCachePubResourceManager sInstance;

    private final static String TAG = SSZMediaCachePubResourceManager.class.getSimpleName();

    private static final String CLEAN = "CLEAN";

    private static final String REMOVE = "REMOVE";

    /**
     * The "journal" file in the resource root; rebuildJournal rewrites it whole, and
     * mJournalWriter appends to it.
     */
    private File mJournalFile;

    /**
     * Maps a resource type code to its directory; rebuildJournal scans only these directories.
     */
    private HashMap<Integer, String> mPubResRootPathSet;

    private Context mContext;

    private String mJournalPath;

    private Writer mJournalWriter;

    /**
     * Sum in bytes of the lengths of the entries in the map, kept in step by commit, remove and
     * rebuild.
     */
    private long mSize = 0;

    /**
     * Core size 0 and max 1 with an unbounded queue give at most one worker thread, so tasks run
     * one at a time in submission order; the thread ends after 60 idle seconds. Returned Futures
     * are not kept, so an exception thrown inside a task stays in its Future.
     */
    final ThreadPoolExecutor mExecutorService = new ThreadPoolExecutor(0, 1,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    private SSZMediaCacheConfig mConfig;

    /**
     * Journal lines that no longer describe a live entry; each remove and readJournal raise it,
     * and rebuildJournal resets it to 0.
     */
    private int mRedundantOpCount;

    private SSZMediaCachePubResourceManager() {
    }

    private void buildGlobalJournalFile() {
        // 重建
        mExecutorService.submit(mBuildJournalCallable);
    }

    /**
     * ("abc", 0) gives "abc.0", the on-disk name for a key; every caller passes version 0.
     */
    private String getCleanKey(String key, int version) {
        return key + "." + version;
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the instance only once it
     * is fully constructed.
     */
    public static SSZMediaCachePubResourceManager getInstance() {
        if (sInstance == null) {
            synchronized (SSZMediaCachePubResourceManager.class) {
                if (sInstance == null) {
                    sInstance = new SSZMediaCachePubResourceManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The key is written before the size, although the parameters come in the other order: (CLEAN,
     * 101, 2048, "abc", 5000) gives "CLEAN 101 abc 2048 5000", the field positions readJournalLine
     * reads back.
     */
    private String getJournalLine(String cmdType, int resType, long fileSize, String key, long modifyTime) {
        return cmdType + " " + resType + " " + key + " " + fileSize + " " + modifyTime + "\n";
    }

    /**
     * Inverse of getCleanKey, "abc.0" gives "abc"; the name must contain a dot, since indexOf
     * returns -1 otherwise and substring throws.
     */
    private String getKeyByFileName(String displayName) {
        return displayName.substring(0, displayName.indexOf('.'));
    }

    /**
     * Measures the committed file or directory, stores its entry, updates the total and appends a
     * CLEAN line, all under the manager lock.
     */
    private synchronized void handleCommitRes(int resType, String key) {
        String resDir = SSZMediaCacheActionFactory.getInstance().convertDir(resType);
        File targetFile = new File(resDir, getCleanKey(key, 0));
        long fileSize;
        if (targetFile.isFile()) {
            fileSize = targetFile.length();
        } else {
            fileSize = SSZMediaCacheUtil.getFileSizes(targetFile);
        }
        long lastModify = targetFile.lastModified();
        MediaLog.d(TAG, "handleCommitRes: resType = " + resType
                + " key = " + key + " fileSize = " + fileSize + " lastModify = " + lastModify);

        // 缓存到内存
        Entry entry = new Entry();
        entry.setResType(resType);
        entry.setKey(key);
        entry.setLastModify(lastModify);
        entry.setLength(fileSize);
        // put on the access-ordered map places the key at the tail, so a new or recommitted
        // resource becomes the last candidate for eviction.
        Entry oldEntry = entryLinkedHashMap.put(key, entry);
        // A recommit replaces the old entry; subtracting its length keeps the resource from being
        // counted twice, so 300 then 500 bytes raise the total by 500 overall.
        if (oldEntry != null) {
            mSize -= oldEntry.getLength();
        }

        // 缓存修改到日志
        mSize += fileSize;
        try {
            // A failed write is only printed, and the in-memory entry and total stay changed.
            mJournalWriter.write(getJournalLine(CLEAN, resType, fileSize, key, lastModify));
            mJournalWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Queues a rebuild only, with no trim.
        if (journalRebuildRequired()) {
            // 重建
            mExecutorService.submit(mBuildJournalCallable);
        }
    }

    /**
     * These five codes decide which directories rebuildJournal scans; the paths come from the
     * action factory.
     */
    private void initPubResSet() {
        mPubResRootPathSet = new HashMap<>();

        mPubResRootPathSet.put(103,
                SSZMediaCacheActionFactory.getInstance().convertDir(103));

        mPubResRootPathSet.put(101,
                SSZMediaCacheActionFactory.getInstance().convertDir(101));

        mPubResRootPathSet.put(104,
                SSZMediaCacheActionFactory.getInstance().convertDir(104));

        mPubResRootPathSet.put(102,
                SSZMediaCacheActionFactory.getInstance().convertDir(102));

        mPubResRootPathSet.put(105,
                SSZMediaCacheActionFactory.getInstance().convertDir(105));

    }

    /**
     * Both limits must hold: 1200 redundant lines with 900 entries rebuilds, 1200 with 1500
     * entries does not, and under 1000 never rebuilds.
     */
    private boolean journalRebuildRequired() {
        return mRedundantOpCount >= 1000
                && mRedundantOpCount >= entryLinkedHashMap.size();
    }

    /**
     * Queued by init. The rescan and the trim hold the manager lock together, so commits from
     * other threads wait until both finish. rebuildJournal's own synchronized re-enters the same
     * lock.
     */
    private final Callable<Void> mCleanupCallable = new Callable<Void>() {
        public Void call() throws Exception {
            synchronized (SSZMediaCachePubResourceManager.this) {
                rebuildJournal();
                trimToSize();
                return null;
            }
        }
    };

    /**
     * Adds to the current mSize rather than resetting it first.
     */
    private void processJournal() {
        for (Entry entry : entryLinkedHashMap.values()) {
            mSize += entry.length;
        }
    }

    /**
     * Reads the journal into memory and opens the journal writer for appending.
     */
    private void readJournal() throws IOException {
        StrictLineReader reader = new StrictLineReader(new FileInputStream(mJournalFile), Util.US_ASCII);
        try {
            int lineCount = 0;
            // The loop ends only when readLine throws EOFException at the end of the file.
            while (true) {
                try {
                    String line = reader.readLine();
                    readJournalLine(line);
                    lineCount++;
                } catch (EOFException e) {
                    break;
                }
            }
            // Each line beyond one per surviving key is redundant: 10 lines leaving 4 entries
            // gives 6.
            mRedundantOpCount = lineCount - entryLinkedHashMap.size();

            // If we ended on a truncated line, rebuild the journal before appending to it.
            if (reader.hasUnterminatedLine()) {
                // The rebuild is only queued and mJournalWriter is not opened here; the rebuild
                // opens it when it runs.
                buildGlobalJournalFile();
            } else {
                mJournalWriter = new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(mJournalFile, true), Util.US_ASCII));
            }
        } finally {
            Util.closeQuietly(reader);
        }
    }

    /**
     * Expects five space-separated fields: command, type, key, size, time. Fewer fields throw
     * ArrayIndexOutOfBoundsException, and a non-numeric type, size or time throws
     * NumberFormatException.
     */
    private void readJournalLine(String line) throws IOException {
        String[] parts = line.split(" ");
        String command = parts[0];
        String key = parts[2];
        int resType = Integer.parseInt(parts[1]);
        long fileSize = Long.parseLong(parts[3]);
        long lastModify = Long.parseLong(parts[4]);
        String resDir = SSZMediaCacheActionFactory.getInstance().convertDir(resType);
        File targetFile = new File(resDir, getCleanKey(key, 0));
        // A line whose file is gone is skipped whatever its command.
        if (!targetFile.exists()) {
            // 缓存文件不存在
            MediaLog.d(TAG, "readJournalLine: file not exist");
            return;
        }
        if (line.startsWith(REMOVE)) {
            entryLinkedHashMap.remove(key);
            return;
        }

        MediaLog.d(TAG, "readJournalLine: key = " + key
                + " resType = " + resType + " size = " + fileSize + " lastModify = " + lastModify);
        // get on the access-ordered map moves an existing key to the tail, so a key's later lines
        // make it more recent.
        Entry entry = entryLinkedHashMap.get(key);
        if (entry == null) {
            entry = new Entry();
            entryLinkedHashMap.put(key, entry);
        }
        if (line.startsWith(CLEAN)) {
            entry.setResType(resType);
            entry.setLength(fileSize);
            entry.setLastModify(lastModify);
        }
    }

    /**
     * Rebuilds the state from disk: opening the stream without append empties the journal, and the
     * map and total are cleared before one CLEAN line is written per directory child.
     */
    private synchronized void rebuildJournal() throws Exception {
        Writer writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(mJournalFile), Util.US_ASCII));

        List<Entry> sortList = new ArrayList<>();
        mSize = 0;
        entryLinkedHashMap.clear();

        try {
            for (Map.Entry<Integer, String> entry : mPubResRootPathSet.entrySet()) {
                String path = entry.getValue();
                int resType = entry.getKey();
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File dirFile = new File(path);
                if (!dirFile.exists()) {
                    // not exist
                    continue;
                }
                // listFiles returns null when the path is not a directory or cannot be read.
                File[] fileList = dirFile.listFiles();
                for (File item : fileList) {
                    String itemName = item.getName();
                    // Skipped in case the journal sits in one of these directories.
                    if (itemName.equals("journal")) {
                        continue;
                    }
                    long lastModify = item.lastModified();
                    long itemSize;
                    if (item.isFile()) {
                        itemSize = SSZMediaCacheUtil.getFileSize(item);
                    } else {
                        itemSize = SSZMediaCacheUtil.getFileSizes(item);
                    }
                    mSize += itemSize;
                    MediaLog.d(TAG, "buildJournalCallable: itemFile = " + item.getName() + " size = " + itemSize);

                    Entry entryData = new Entry();
                    entryData.setKey(getKeyByFileName(itemName));
                    entryData.setLastModify(lastModify);
                    entryData.setLength(itemSize);
                    entryData.setResType(resType);
                    sortList.add(entryData);

                    writer.write(getJournalLine(CLEAN, resType, itemSize, getKeyByFileName(itemName), lastModify));
                }
            }
        } finally {
            // Closing in finally flushes the written lines even when the scan throws partway.
            writer.close();
        }
        // Ascending modification time puts the oldest first, and inserting in that order makes the
        // map head, which trimming evicts first, the least recently modified; Collections.sort is
        // stable, so equal times keep scan order.
        Collections.sort(sortList, new Comparator<Entry>() {
            @Override
            public int compare(Entry o1, Entry o2) {
                return Long.compare(o1.lastModify, o2.lastModify);
            }
        });
        for (Entry entry : sortList) {
            entryLinkedHashMap.put(entry.key, entry);
        }
        // The old writer is closed and a new one opened in append mode, so later CLEAN and REMOVE
        // lines follow the rebuilt content.
        Util.closeQuietly(mJournalWriter);
        mJournalWriter = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(mJournalFile, true), Util.US_ASCII));
        mRedundantOpCount = 0;

    }

    /**
     * Returns false and changes nothing for an unknown key. Otherwise it drops the DiskLruCache
     * record of that type, deletes the file or directory, lowers the total and appends a REMOVE
     * line with time 0.
     */
    private synchronized boolean remove(String key) throws IOException {
        Entry entry = entryLinkedHashMap.get(key);
        if (entry == null) {
            MediaLog.d(TAG, "remove: not exist");
            return false;
        }
        MediaLog.d(TAG, "remove: remove key = " + key + " resType = " + entry.getResType());
        DiskLruCacheFactory.getInstance()
                .generateDiskLruCacheHelper(entry.getResType()).remove(key, false);

        File file = entry.getFile();
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else {
                FileCacheHelper.deleteFile(file);
            }
        }
        long fileSize = entry.getLength();
        mSize -= fileSize;
        MediaLog.d(TAG, "remove: file key = " + key + " fileSize = " + fileSize);
        MediaLog.d(TAG, "remove: size = " + mSize);
        entry.setLength(0);
        mRedundantOpCount++;
        mJournalWriter.append(getJournalLine(REMOVE, entry.getResType(), fileSize, key, 0));
        mJournalWriter.flush();
        entryLinkedHashMap.remove(key);
        return true;
    }

    /**
     * The threshold is in MiB: with 500 and factor 0.8 nothing happens below 524288000 bytes; at
     * or above that, entries go from the map head until the total is at most 419430400.
     */
    private void trimToSize() throws IOException {
        if (mSize < getMaxSize() * 1048576f) {
            MediaLog.d(TAG, "trimToSize: 未达到最大缓存容量");
            return;
        }

        while (mSize > getMaxSize() * 1048576f * mConfig.getPublicConfig().getCleanupFactor()) {
            // The head of the access-ordered map is the least recently used entry.
            Map.Entry<String, Entry> toEvict = entryLinkedHashMap.entrySet().iterator().next();
            String keyToEvict = toEvict.getKey();
            remove(keyToEvict);
        }
    }

    /**
     * Megabytes, as trimToSize multiplies it by 1048576.
     */
    public float getMaxSize() {
        return mConfig.getPublicConfig().getCacheCleanupThreshold();
    }

    /**
     * The bytes the public resources take now.
     */
    public long getCurrentSize() {
        return mSize;
    }

    /**
     * On the manager's worker: evicts entries, least recently used first, until the public
     * resources take at most maxBytes; without force only once they have reached maxBytes.
     */
    public void trimToSize(final float maxBytes, final boolean force, final CacheTrimListener listener) {
        // Runs on the worker after any earlier queued tasks.
        mExecutorService.submit(new Callable<Void>() {
            public Void call() {
                try {
                    synchronized (SSZMediaCachePubResourceManager.this) {
                        if (force || mSize >= maxBytes) {
                            // The isEmpty check ends the loop once no entries remain, even if
                            // mSize is still above maxBytes.
                            while (mSize > maxBytes && !entryLinkedHashMap.isEmpty()) {
                                remove(entryLinkedHashMap.keySet().iterator().next());
                            }
                        }
                    }
                } catch (IOException e) {
                    // Entries removed before the failure stay removed; both listener callbacks run
                    // on the worker thread.
                    MediaLog.e(TAG, "trimToSize: " + e.getMessage());
                    if (listener != null) {
                        listener.onTrimFailed();
                    }
                    return null;
                }
                if (listener != null) {
                    listener.onTrimSuccess();
                }
                return null;
            }
        });
    }

    public float getPubResSize() {
        // Bytes to MiB, so 3145728 gives 3.0.
        return mSize / 1048576f;
    }

    /**
     * Must precede any commit, since handleCommitRes writes through mJournalWriter, which is
     * opened here.
     */
    public void init(Context context, SSZMediaCacheConfig config) throws IOException {
        mConfig = config;
        mContext = context.getApplicationContext();
        initPubResSet();

        String rootPath = SSZMediaCachePathHelper.getInstance(mContext).getResourceRootFile().getAbsolutePath();
        mJournalFile = new File(rootPath, "journal");
        if (!mJournalFile.getParentFile().exists()) {
            // 未创建父目录
            mJournalFile.getParentFile().mkdirs();
        }

        // The previous journal is discarded; the state comes from the directory scan queued below.
        if (mJournalFile.exists()) {
            // 删除重新创建
            mJournalFile.delete();
        }
        mJournalFile.createNewFile();
        // Opened before the cleanup task is queued so commits arriving meanwhile can append; the
        // rebuild later empties the file and replaces this writer.
        mJournalWriter = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(mJournalFile, true), Util.US_ASCII));
        // init returns before the rescan finishes, so getCurrentSize can read 0 until the worker
        // is done.
        mExecutorService.submit(mCleanupCallable);
    }

    /**
     * Runs on the caller thread and blocks while a worker task holds the lock.
     */
    public void onCommitRes(int resType, String key) {
        // 新增的缓存记录到日志中
        handleCommitRes(resType, key);
    }

    public void onRemoveRes() {
        // Remove 操作不在这里管理
    }

    /**
     * 更新时间
     */
    public void updateTime(String key) {
        if (entryLinkedHashMap != null) {
            Entry file;
            synchronized (this) {
                // On the access-ordered map, get also moves the key to the tail, making it the
                // last to be evicted.
                file = entryLinkedHashMap.get(key);
            }
            if (file == null) {
                return;
            }
            String resDir = SSZMediaCacheActionFactory.getInstance().convertDir(file.getResType());
            File targetFile = new File(resDir, getCleanKey(key, 0));
            // A newer file time keeps the resource late in the order the next rebuild builds from
            // modification times.
            targetFile.setLastModified(System.currentTimeMillis());
        }
    }

    /**
     * Rebuild without trim, queued by handleCommitRes and readJournal.
     */
    private final Callable<Void> mBuildJournalCallable = new Callable<Void>() {
        public Void call() throws Exception {
            rebuildJournal();
            return null;
        }
    };

    /**
     * The third argument true selects access order: get and put move a key to the end, and
     * iteration starts at the least recently accessed.
     */
    private final LinkedHashMap<String, Entry> entryLinkedHashMap = new LinkedHashMap<>(0, 0.75f, true);

    /**
     * An inner class, so getFile can call the outer getCleanKey; length is in bytes.
     */
    private final class Entry {
        private String key;

        private long length;

        private long lastModify;

        private int resType;

        /**
         * The path is rebuilt from resType and key on every call.
         */
        public File getFile() {
            String resDir = SSZMediaCacheActionFactory.getInstance().convertDir(resType);
            return new File(resDir, getCleanKey(key, 0));
        }

        public String getKey() {
            return key;
        }

        public long getLastModify() {
            return lastModify;
        }

        public long getLength() {
            return length;
        }

        public int getResType() {
            return resType;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLastModify(long lastModify) {
            this.lastModify = lastModify;
        }

        public void setLength(long length) {
            this.length = length;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }
    }
}
