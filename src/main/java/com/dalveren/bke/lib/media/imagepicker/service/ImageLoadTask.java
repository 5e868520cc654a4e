/*
 * Runs one page of a paged MediaStore image query on a worker thread for an ImageScanner2 and
 * stores that page in the scanner's page map. Each task bumps the scanner's shared finished
 * counter. The task whose bump reaches expectedCount merges the stored pages into the scanner's
 * folder list and returns it, while the others return null. onSuccess forwards only a non-null
 * result, so only the merging task's result reaches the listener.
 */
package com.dalveren.bke.lib.media.imagepicker.service;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.media.imagepicker.bean.ImageFolder;
import com.dalveren.bke.lib.utils.util.ThreadUtils;

import java.util.LinkedList;

/**
 * Loads one page of images in the background; the task that finishes last merges all pages.
 */
public class ImageLoadTask extends ThreadUtils.Task<LinkedList<ImageFolder>> {
    /**
     * pageIndex sets the row offset (pageIndex * pageSize) and is also the key under which this
     * page is stored.
     */
    public final int pageIndex;
    public final int pageSize;
    public final int expectedCount;
    public final ImageScanner2 scanner;

    public ImageLoadTask(ImageScanner2 scanner, int index, int pageSize, int expectedCount) {
        this.scanner = scanner;
        this.pageIndex = index;
        this.pageSize = pageSize;
        this.expectedCount = expectedCount;
    }

    @Override
    public LinkedList<ImageFolder> doInBackground() throws Throwable {
        LogFacade.debugFormatted(ImageScanner2.getTag(), "---thread: %s, params is indexpage: %s, pageSize: %s",
                Thread.currentThread().getName(), pageIndex, pageSize);
        long start = System.currentTimeMillis();
        LinkedList<ImageFolder> queried;
        try {
            queried = ImageScanner2.queryImages(scanner, ImageScanner2.getFragment(scanner), pageIndex, pageSize);
        } catch (Throwable t) {
            LogFacade.debugFormatted(ImageScanner2.getTag(), "---thread: %s, t error: %s", Thread.currentThread().getName(), t.getMessage());
            // A failed query still stores an empty page and counts as finished, so one failing
            // page does not hold back the merge.
            queried = new LinkedList<>();
        }
        final LinkedList<ImageFolder> items = queried;
        LogFacade.debugFormatted(ImageScanner2.getTag(), "---thread: %s, cost time: %s", Thread.currentThread().getName(), System.currentTimeMillis() - start);
        ImageScanner2.getPageResults(scanner).put(pageIndex, items);
        final int finished;
        // Incrementing and reading under one lock on the scanner gives each task its own count, so
        // only one task sees finished == expectedCount. With 4 tasks the counts seen are 1, 2, 3
        // and 4, and only the fourth merges.
        synchronized (scanner) {
            ImageScanner2.incrementFinishedCount(scanner);
            finished = ImageScanner2.getFinishedCount(scanner);
        }
        if (finished == expectedCount) {
            LogFacade.debugFormatted(ImageScanner2.getTag(), "---thread: %s, finalResultCount: %s", Thread.currentThread().getName(), ImageScanner2.getFinishedCount(scanner));
            ImageScanner2.wrapResults(scanner);
            return ImageScanner2.getFolders(scanner);
        } else {
            LogFacade.debugFormatted(ImageScanner2.getTag(), "---thread: %s, finalResultCount: %s", Thread.currentThread().getName(), ImageScanner2.getFinishedCount(scanner));
        }
        return null;
    }

    @Override
    public void onSuccess(LinkedList<ImageFolder> files) {
        if (files != null && ImageScanner2.getListener(scanner) != null) {
            // Marks the scanner as delivered so later empty or unchanged cursors no longer send
            // null to the listener.
            ImageScanner2.setResultDelivered(scanner, true);
            ImageScanner2.getListener(scanner).onImagesLoaded(files);
        }
    }

    @Override
    public void onFail(Throwable t) {
        LogFacade.debugFormatted(ImageScanner2.getTag(), "---thread: %s, t error: %s", Thread.currentThread().getName(), t.getMessage());
    }
}
