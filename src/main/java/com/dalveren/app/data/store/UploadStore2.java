package com.dalveren.app.data.store;

import android.util.Pair;

import com.dalveren.app.util.product.ProductInfo;
import com.dalveren.app.util.product.ProductUploadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The signed-in user's products waiting for upload, each with its upload task, in the order they
 * were queued: one store per user graph ({@code UserComponent.productUploadStore()}), and the
 * queue that graph's {@code ProductUploader} works through. A product removed here (the logout
 * dialog, once its task is cancelled) is gone for good.
 */
public class UploadStore2 {
    private final List<Pair<ProductInfo, ProductUploadTask>> uploads = new ArrayList<>();

    /** A copy of the queue, first queued first. */
    public synchronized List<Pair<ProductInfo, ProductUploadTask>> getUploads() {
        return new ArrayList<>(uploads);
    }

    public synchronized void remove(ProductInfo product) {
        Iterator<Pair<ProductInfo, ProductUploadTask>> it = uploads.iterator();
        while (it.hasNext()) {
            if (it.next().first == product) {
                it.remove();
            }
        }
    }
}
