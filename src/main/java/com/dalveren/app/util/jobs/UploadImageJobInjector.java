/*
 * Static setter that writes a FileUploader into an UploadImageJob's mFileUploader field.
 */
package com.dalveren.app.util.jobs;

import com.dalveren.app.util.file.FileUploader;

public final class UploadImageJobInjector {
    public static void injectFileUploader(UploadImageJob target, FileUploader mFileUploader)
    {
        target.mFileUploader = mFileUploader;
    }

}
