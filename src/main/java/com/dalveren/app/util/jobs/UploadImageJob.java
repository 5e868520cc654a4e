package com.dalveren.app.util.jobs;

import com.ixtefen.android.appkit.logging.Logger2;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.app.util.file.FileUploader;

import java.io.File;
import java.io.IOException;

/**
 * Persistent job that uploads one stored image by its id once the network is there. The user
 * graph sets its uploader (inject(UploadImageJob), also for jobs restored from disk).
 */
public class UploadImageJob extends Job {
    private static final int PRIORITY = 1;
    /** The uploader's code for a finished upload. */
    private static final int UPLOADED = 1;

    transient FileUploader mFileUploader;

    private final String mImageId;

    public UploadImageJob(String imageId) {
        super(new Params(PRIORITY).requireNetwork().persist());
        mImageId = imageId;
    }

    @Override
    public void onAdded() {
        Logger2.log("UploadImageJob: queued %s", mImageId);
    }

    @Override
    public void onRun() throws Throwable {
        // A missing local file cannot be uploaded on a later run either, so the job ends here.
        if (!new File(BBPathManager.getInstance().getImagePath(mImageId)).exists()) {
            Logger2.log("UploadImageJob: no file for %s", mImageId);
            return;
        }
        int result = mFileUploader.uploadFile(mImageId);
        if (result != UPLOADED) {
            throw new IOException("UploadImageJob: upload of " + mImageId + " failed with " + result);
        }
    }

    @Override
    protected void onCancel() {
        Logger2.log("UploadImageJob: gave up on %s", mImageId);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maximumRetries) {
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }
}
