package com.dalveren.app.util.file.uploaders;

import com.dalveren.app.util.file.FileUploader;

public final class MediaUploaderInjector
        implements dagger.b<VideoUploader>
{
    /**
     * Assigns fileUploader straight into the target's field, with no other work.
     */
    public static void injectFileUploader(VideoUploader target, FileUploader fileUploader)
    {
        target.fileUploader = fileUploader;
    }

}
