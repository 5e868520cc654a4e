package com.dalveren.sz.mediasdk.mediautils.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes files (and folders with what they hold) off the calling thread.
 */
public class DeleteFilesTask implements Runnable {

    private final List<String> paths;

    public DeleteFilesTask(List<String> paths) {
        this.paths = new ArrayList<>(paths);
    }

    @Override
    public void run() {
        for (String path : paths) {
            java.io.File file = new java.io.File(path);
            if (file.isDirectory()) {
                FileUtils.deleteDir(file);
            } else {
                FileUtils.deleteFile(file);
            }
        }
    }
}
