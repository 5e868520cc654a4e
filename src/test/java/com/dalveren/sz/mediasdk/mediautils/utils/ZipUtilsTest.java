package com.dalveren.sz.mediasdk.mediautils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unZipWritesNestedEntriesAndSkipsOnesThatEscapeTheTarget() throws Exception {
        File zip = tmp.newFile("effect.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("effect/data.json"));
            out.write("{\"v\":1}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write(1);
        }
        File target = new File(tmp.getRoot(), "out");
        ZipUtils.unZip(zip, target.getPath());
        assertEquals("{\"v\":1}", new String(Files.readAllBytes(new File(target, "effect/data.json").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }
}
