/*
 * Dagger members injector that fills the fileUploader field of an ImageUploader. injectMembers
 * pulls a FileUploader from the provider on every call and passes it to the static
 * injectFileUploader. That method can also be called directly with an uploader already in hand.
 */
package com.dalveren.app.util.file.uploaders;

import com.dalveren.app.util.file.FileUploader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FileUploaderInjector
        implements MembersInjector<ImageUploader>
{
    private final Provider<FileUploader> fileUploaderProvider;

    public FileUploaderInjector(Provider<FileUploader> fileUploaderProvider)
    {
        this.fileUploaderProvider = fileUploaderProvider;
    }

    public static MembersInjector<ImageUploader> create(Provider<FileUploader> fileUploaderProvider)
    {
        return new FileUploaderInjector(fileUploaderProvider);
    }

    @Override
    public void injectMembers(ImageUploader instance)
    {
        injectFileUploader(instance, fileUploaderProvider.get());
    }

    public static void injectFileUploader(ImageUploader target, FileUploader fileUploader)
    {
        target.fileUploader = fileUploader;
    }

}
