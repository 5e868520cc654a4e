package com.dalveren.app.util.file.uploaders;

import com.dalveren.app.util.file.FileUploader;

public final class FileUploaderInjector
        implements dagger.b<ImageUploader>
{
    /**
     * Assigns fileUploader straight into the target's field, with no other work.
     */
    public static void injectFileUploader(ImageUploader target, FileUploader fileUploader)
    {
        target.fileUploader = fileUploader;
    }

}
