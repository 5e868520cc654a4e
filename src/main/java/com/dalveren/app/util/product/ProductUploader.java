package com.dalveren.app.util.product;

import android.util.Pair;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * The signed-in user's queue of product uploads, one per user graph. The account screens ask for
 * the upload still pending before a logout, the polling listener for the one in progress.
 * Cancelled uploads leave the queue.
 */
public class ProductUploader {
    private final Deque<Pair<ProductInfo, ProductUploadTask>> queue = new ArrayDeque<>();

    public synchronized Pair<ProductInfo, ProductUploadTask> getPendingUpload() {
        dropCancelled();
        return queue.peekFirst();
    }

    public synchronized ProductInfo getUploadingProduct() {
        dropCancelled();
        for (Pair<ProductInfo, ProductUploadTask> upload : queue) {
            if (upload.first.isInProgress()) {
                return upload.first;
            }
        }
        return null;
    }

    private void dropCancelled() {
        Iterator<Pair<ProductInfo, ProductUploadTask>> it = queue.iterator();
        while (it.hasNext()) {
            if (it.next().first.getState() == ProductInfo.CANCELLED) {
                it.remove();
            }
        }
    }
}
