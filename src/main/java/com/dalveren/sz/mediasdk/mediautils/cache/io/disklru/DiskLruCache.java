package com.dalveren.sz.mediasdk.mediautils.cache.io.disklru;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded cache of entries in one directory, least recently used first out. An entry is
 * "key.0", a file or a whole directory; while it is written it is "key.0.tmp". A journal in the
 * directory keeps the entries, their sizes and their order across runs:
 * "CLEAN key size", "DIRTY key", "REMOVE key", "READ key".
 * An edit that does not commit leaves its tmp behind, so a download can go on where it stopped.
 * When the entries pass maxSize the oldest go until at most maxSize * cleanupFactor is left.
 */
public final class DiskLruCache implements Closeable {

    public static final String JOURNAL_FILE = "journal";
    private static final String JOURNAL_FILE_TMP = "journal.tmp";
    private static final String MAGIC = "dalveren.sz.disklru";
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    private final File directory;
    private final File journalFile;
    private final int appVersion;
    private final long maxSize;
    private final float cleanupFactor;
    private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    private long size;
    private int redundantOpCount;
    private Writer journalWriter;

    private static final class Entry {
        final String key;
        long length;
        boolean readable;
        boolean editing;

        Entry(String key) {
            this.key = key;
        }
    }

    private DiskLruCache(File directory, int appVersion, long maxSize, float cleanupFactor) {
        this.directory = directory;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.appVersion = appVersion;
        this.maxSize = maxSize;
        this.cleanupFactor = cleanupFactor > 0 && cleanupFactor <= 1 ? cleanupFactor : 1f;
    }

    /**
     * Opens the cache in the directory, reading its journal, or starts a new journal when there is
     * none or it was written for another app version.
     */
    public static DiskLruCache open(File directory, int appVersion, long maxSize, float cleanupFactor) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        directory.mkdirs();
        DiskLruCache cache = new DiskLruCache(directory, appVersion, maxSize, cleanupFactor);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                if (endsWithNewline(cache.journalFile)) {
                    cache.journalWriter = new BufferedWriter(new OutputStreamWriter(
                            new FileOutputStream(cache.journalFile, true), Util.US_ASCII));
                } else {
                    cache.rebuildJournal();
                }
                return cache;
            } catch (IOException | RuntimeException journalIsCorrupt) {
                cache.lruEntries.clear();
                cache.size = 0;
            }
        }
        cache.rebuildJournal();
        return cache;
    }

    private static boolean endsWithNewline(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long length = raf.length();
            if (length == 0) {
                return false;
            }
            raf.seek(length - 1);
            return raf.read() == '\n';
        }
    }

    private void readJournal() throws IOException {
        StrictLineReader reader = new StrictLineReader(new FileInputStream(journalFile), Util.US_ASCII);
        try {
            String magic = reader.readLine();
            String version = reader.readLine();
            if (!MAGIC.equals(magic) || !Integer.toString(appVersion).equals(version)) {
                throw new IOException("unexpected journal header: " + magic + ", " + version);
            }
            int lineCount = 0;
            while (true) {
                try {
                    readJournalLine(reader.readLine());
                    lineCount++;
                } catch (EOFException endOfJournal) {
                    break;
                }
            }
            redundantOpCount = lineCount - lruEntries.size();
        } finally {
            Util.closeQuietly(reader);
        }
        // Entries whose files are gone, and DIRTY ones never finished, are dropped.
        for (Iterator<Entry> i = lruEntries.values().iterator(); i.hasNext(); ) {
            Entry entry = i.next();
            if (!entry.readable || !getCleanFile(entry.key).exists()) {
                size -= entry.readable ? entry.length : 0;
                i.remove();
            }
            entry.editing = false;
        }
    }

    private void readJournalLine(String line) throws IOException {
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("unexpected journal line: " + line);
        }
        String key = parts[1];
        if (REMOVE.equals(parts[0])) {
            Entry removed = lruEntries.remove(key);
            if (removed != null && removed.readable) {
                size -= removed.length;
            }
            return;
        }
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        }
        if (CLEAN.equals(parts[0]) && parts.length == 3) {
            size += Long.parseLong(parts[2]) - (entry.readable ? entry.length : 0);
            entry.length = Long.parseLong(parts[2]);
            entry.readable = true;
        } else if (DIRTY.equals(parts[0])) {
            entry.editing = true;
        } else if (!READ.equals(parts[0])) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    private synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        File tmp = new File(directory, JOURNAL_FILE_TMP);
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), Util.US_ASCII))) {
            writer.write(MAGIC + "\n" + appVersion + "\n");
            for (Entry entry : lruEntries.values()) {
                if (entry.readable) {
                    writer.write(CLEAN + " " + entry.key + " " + entry.length + "\n");
                }
                if (entry.editing) {
                    writer.write(DIRTY + " " + entry.key + "\n");
                }
            }
        }
        if (!tmp.renameTo(journalFile)) {
            throw new IOException("cannot replace " + journalFile);
        }
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), Util.US_ASCII));
        redundantOpCount = 0;
    }

    private void journal(String line) throws IOException {
        journalWriter.write(line + "\n");
        journalWriter.flush();
    }

    public File getCleanFile(String key) {
        return new File(directory, key + ".0");
    }

    public File getDirtyFile(String key) {
        return new File(directory, key + ".0.tmp");
    }

    /**
     * Starts writing the entry and gives the tmp to write (file or directory). Null while another
     * edit of the same key is running.
     */
    public synchronized File edit(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        } else if (entry.editing) {
            return null;
        }
        entry.editing = true;
        journal(DIRTY + " " + key);
        return getDirtyFile(key);
    }

    /**
     * Ends the edit. With success the tmp takes the place of the entry; without, the old entry
     * stays as it was and the tmp is kept for a later edit.
     */
    public synchronized boolean commit(String key, boolean success) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.editing) {
            throw new IllegalStateException("no edit of " + key);
        }
        entry.editing = false;
        File dirty = getDirtyFile(key);
        File clean = getCleanFile(key);
        boolean committed = false;
        if (success && dirty.exists()) {
            Util.deleteRecursively(clean);
            committed = dirty.renameTo(clean);
        }
        if (committed || entry.readable && clean.exists()) {
            long oldLength = entry.readable ? entry.length : 0;
            entry.readable = true;
            entry.length = measure(clean);
            size += entry.length - oldLength;
            journal(CLEAN + " " + key + " " + entry.length);
        } else {
            size -= entry.readable ? entry.length : 0;
            lruEntries.remove(key);
            journal(REMOVE + " " + key);
        }
        redundantOpCount++;
        trimIfNeeded();
        return committed;
    }

    /**
     * Counts the entry's size again after its files changed in place (e.g. an archive expanded).
     */
    public synchronized void remeasure(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.readable) {
            return;
        }
        long length = measure(getCleanFile(key));
        size += length - entry.length;
        entry.length = length;
        redundantOpCount++;
        journal(CLEAN + " " + key + " " + length);
        trimIfNeeded();
    }

    /**
     * Marks the entry as just used; true when it is there.
     */
    public synchronized boolean touch(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.readable) {
            return false;
        }
        redundantOpCount++;
        journal(READ + " " + key);
        return true;
    }

    /**
     * Drops the entry from the cache, and its files when deleteFiles is set. False when it was not
     * there.
     */
    public synchronized boolean remove(String key, boolean deleteFiles) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null || entry.editing) {
            return false;
        }
        if (deleteFiles) {
            Util.deleteRecursively(getCleanFile(key));
        }
        size -= entry.readable ? entry.length : 0;
        lruEntries.remove(key);
        redundantOpCount++;
        journal(REMOVE + " " + key);
        if (redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size()) {
            rebuildJournal();
        }
        return true;
    }

    public synchronized long size() {
        return size;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public File getDirectory() {
        return directory;
    }

    private void trimIfNeeded() throws IOException {
        if (size > maxSize) {
            long target = (long) (maxSize * cleanupFactor);
            for (Map.Entry<String, Entry> eldest : new ArrayList<>(lruEntries.entrySet())) {
                if (size <= target) {
                    break;
                }
                remove(eldest.getKey(), true);
            }
        }
        if (redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size()) {
            rebuildJournal();
        }
    }

    private static long measure(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += measure(child);
        }
        return total;
    }

    @Override
    public synchronized void close() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
            journalWriter = null;
        }
    }
}
