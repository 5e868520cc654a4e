/*
 * Dagger members injector that fills the fileUploader field of a VideoUploader. injectMembers
 * pulls a FileUploader from the provider on every call and passes it to the static
 * injectFileUploader. That method can also be called directly with an uploader already in hand.
 */
package com.dalveren.app.util.file.uploaders;

import com.dalveren.app.util.file.FileUploader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MediaUploaderInjector
        implements MembersInjector<VideoUploader>
{
    private final Provider<FileUploader> fileUploaderProvider;

    public MediaUploaderInjector(Provider<FileUploader> fileUploaderProvider)
    {
        this.fileUploaderProvider = fileUploaderProvider;
    }

    public static MembersInjector<VideoUploader> create(Provider<FileUploader> fileUploaderProvider)
    {
        return new MediaUploaderInjector(fileUploaderProvider);
    }

    @Override
    public void injectMembers(VideoUploader instance)
    {
        injectFileUploader(instance, fileUploaderProvider.get());
    }

    public static void injectFileUploader(VideoUploader target, FileUploader fileUploader)
    {
        target.fileUploader = fileUploader;
    }

}
