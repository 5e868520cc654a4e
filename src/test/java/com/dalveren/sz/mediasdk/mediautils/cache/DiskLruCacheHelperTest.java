package com.dalveren.sz.mediasdk.mediautils.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.DiskLruCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class DiskLruCacheHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static ByteArrayInputStream bytes(int n) {
        return new ByteArrayInputStream(new byte[n]);
    }

    @Test
    public void leastRecentlyUsedGoesFirstDownToTheCleanupFactorAndTheJournalSurvives() throws Exception {
        String root = folder.getRoot().getAbsolutePath() + File.separator;
        DiskLruCacheHelper helper = new DiskLruCacheHelper(RuntimeEnvironment.getApplication(), root, 1, 300, false, 0.7f);
        assertTrue(helper.put("a", bytes(100), null));
        assertTrue(helper.put("b", bytes(100), null));
        assertTrue(helper.put("c", bytes(100), null));
        helper.useResource(103, "a");
        // 400 > 300: b (least recently used) and c go until at most 210 bytes are left
        assertTrue(helper.put("d", bytes(100), null));
        assertEquals(200, helper.getSize());
        assertFalse(new File(SSZMediaCacheUtil.getCleanFile(root, "b", 0)).exists());
        assertFalse(new File(SSZMediaCacheUtil.getCleanFile(root, "c", 0)).exists());
        assertTrue(new File(SSZMediaCacheUtil.getCleanFile(root, "a", 0)).exists());

        DiskLruCacheHelper reopened = new DiskLruCacheHelper(RuntimeEnvironment.getApplication(), root, 1, 300, false, 0.7f);
        assertEquals(helper.getSize(), reopened.getSize());
        assertTrue(reopened.remove(SSZMediaCacheUtil.toMd5Key("a"), true));
        assertFalse(new File(SSZMediaCacheUtil.getCleanFile(root, "a", 0)).exists());
    }

    @Test
    public void aJournalCutOffMidLineKeepsItsEntriesAcrossLaterOpens() throws Exception {
        String root = folder.getRoot().getAbsolutePath() + File.separator;
        DiskLruCacheHelper helper = new DiskLruCacheHelper(RuntimeEnvironment.getApplication(), root, 1, 1000, false, 0.7f);
        assertTrue(helper.put("a", bytes(100), null));
        // the process died while it wrote the next line
        try (FileWriter journal = new FileWriter(new File(root, DiskLruCache.JOURNAL_FILE), true)) {
            journal.write("CLEAN " + SSZMediaCacheUtil.toMd5Key("b") + " 1");
        }
        DiskLruCacheHelper reopened = new DiskLruCacheHelper(RuntimeEnvironment.getApplication(), root, 1, 1000, false, 0.7f);
        assertEquals(100, reopened.getSize());
        assertTrue(reopened.put("c", bytes(50), null));

        DiskLruCacheHelper again = new DiskLruCacheHelper(RuntimeEnvironment.getApplication(), root, 1, 1000, false, 0.7f);
        assertEquals(150, again.getSize());
    }
}
