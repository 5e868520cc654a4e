package com.dalveren.app.util.product;

import android.util.Pair;

import com.dalveren.app.data.store.UploadStore2;

/**
 * The signed-in user's product uploads, one per user graph, over the user's upload store. The
 * account screens ask for the upload still pending before a logout, the polling listener for the
 * one in progress. Cancelled uploads leave the store.
 */
public class ProductUploader {
    private final UploadStore2 store;

    public ProductUploader(UploadStore2 store) {
        this.store = store;
    }

    public synchronized Pair<ProductInfo, ProductUploadTask> getPendingUpload() {
        for (Pair<ProductInfo, ProductUploadTask> upload : store.getUploads()) {
            if (!dropIfCancelled(upload.first)) {
                return upload;
            }
        }
        return null;
    }

    public synchronized ProductInfo getUploadingProduct() {
        for (Pair<ProductInfo, ProductUploadTask> upload : store.getUploads()) {
            if (!dropIfCancelled(upload.first) && upload.first.isInProgress()) {
                return upload.first;
            }
        }
        return null;
    }

    private boolean dropIfCancelled(ProductInfo product) {
        if (product.getState() != ProductInfo.CANCELLED) {
            return false;
        }
        store.remove(product);
        return true;
    }
}
