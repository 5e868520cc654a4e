package com.dalveren.app.ui.common;

import android.util.Pair;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.upload.UploadStore;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkStateProvider;
import com.dalveren.app.util.product.ProductInfo;
import com.dalveren.app.util.product.ProductUploadTask;
import com.dalveren.app.util.product.ProductUploader;
import com.path.android.jobqueue.JobManager;

/**
 * The upload presenter of {@link HostView}: it reads the signed-in user's product upload queue
 * ({@link ProductUploader}, one per user graph) and pauses, resumes or cancels the upload at its
 * head. The home component builds one per view with the upload collaborators of the user graph.
 */
public class HostNavigator extends BasePresenter<HostView> {

    final EventBusHelper uiEventBus;
    final JobManager jobManager;
    final UiStatusStore uiStatusStore;
    final UploadManager uploadManager;
    final NetworkStateProvider networkUtil;
    final UploadStore uploadStore;

    public HostNavigator(EventBusHelper uiEventBus, JobManager jobManager, UiStatusStore uiStatusStore,
            UploadManager uploadManager, NetworkStateProvider networkUtil, UploadStore uploadStore) {
        this.uiEventBus = uiEventBus;
        this.jobManager = jobManager;
        this.uiStatusStore = uiStatusStore;
        this.uploadManager = uploadManager;
        this.networkUtil = networkUtil;
        this.uploadStore = uploadStore;
    }

    private Pair<ProductInfo, ProductUploadTask> pending() {
        return ShopeeApplication.get().getComponent().productUploader().getPendingUpload();
    }

    /** Shows the upload at the head of the queue, or hides the bar when there is none. */
    public void refresh() {
        if (view == null) {
            return;
        }
        Pair<ProductInfo, ProductUploadTask> upload = pending();
        if (upload == null) {
            view.showNoUpload();
        } else {
            view.showUpload(upload.first.isInProgress());
        }
    }

    public void pause() {
        Pair<ProductInfo, ProductUploadTask> upload = pending();
        if (upload != null) {
            upload.second.pause();
        }
        refresh();
    }

    public void resume() {
        Pair<ProductInfo, ProductUploadTask> upload = pending();
        if (upload != null) {
            upload.second.resume();
        }
        refresh();
    }

    /** Cancels the upload at the head; the queue drops it and the next one (if any) shows. */
    public void cancel() {
        Pair<ProductInfo, ProductUploadTask> upload = pending();
        if (upload != null) {
            upload.second.cancel();
        }
        refresh();
    }

    @Override
    public void onInit() {
        refresh();
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
