package com.dalveren.app.util.product;

/**
 * The upload of one queued product. Pausing holds an upload that is running, resuming lets it go
 * on, and a cancelled task stays cancelled (the uploader drops it from its queue).
 */
public class ProductUploadTask {
    private final ProductInfo product;

    ProductUploadTask(ProductInfo product) {
        this.product = product;
    }

    public synchronized void pause() {
        if (product.getState() == ProductInfo.UPLOADING) {
            product.setState(ProductInfo.PAUSED);
        }
    }

    public synchronized void resume() {
        if (product.getState() == ProductInfo.PAUSED) {
            product.setState(ProductInfo.UPLOADING);
        }
    }

    public synchronized void cancel() {
        product.setState(ProductInfo.CANCELLED);
    }
}
