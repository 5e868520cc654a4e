package com.dalveren.app.upload;

import com.ixtefen.android.appkit.logging.Logger2;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.app.ui.product.add.PostToFacebookPageInteractor;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.file.FileUploader;
import com.dalveren.social.twitter.TwitterClient;

import java.io.File;
import java.io.IOException;

/**
 * Persistent job that uploads one stored file by its upload id once the network is there, retried
 * with a growing delay until the uploader reports it finished. The user graph sets its members
 * (inject(UploadJob), also for jobs restored from disk).
 */
public class UploadJob extends Job {
    private static final int PRIORITY = 1;
    /** The uploader's code for a finished upload. */
    private static final int UPLOADED = 1;

    transient NetworkEventBus mEventBus;
    transient EventBusHelper uiEventBus;
    transient FileUploader mFileUploader;
    transient UploadStore mUploadStore;
    transient UiStatusStore mUIStore;
    transient TwitterClient mTwitterClient;
    transient UploadManager mUploadManger;
    transient UserInfo mUser;
    transient ShareConfigStore shareConfigStore;
    transient PostToFacebookPageInteractor postToFacebookPageInteractor;
    transient FabricClient fabricClient;

    private final String mUploadId;

    public UploadJob(String uploadId) {
        super(new Params(PRIORITY).requireNetwork().persist());
        mUploadId = uploadId;
    }

    @Override
    public void onAdded() {
        Logger2.log("UploadJob: queued %s", mUploadId);
    }

    @Override
    public void onRun() throws Throwable {
        // A missing local file cannot be uploaded on a later run either, so the job ends here.
        if (!new File(BBPathManager.getInstance().getImagePath(mUploadId)).exists()) {
            Logger2.log("UploadJob: no file for %s", mUploadId);
            return;
        }
        int result = mFileUploader.uploadFile(mUploadId);
        if (result != UPLOADED) {
            throw new IOException("UploadJob: upload of " + mUploadId + " failed with " + result);
        }
    }

    @Override
    protected void onCancel() {
        Logger2.log("UploadJob: gave up on %s", mUploadId);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maximumRetries) {
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }
}
