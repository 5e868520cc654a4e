/*
 * A Dagger members injector that fills ImageManagerHelper's imageSaveInteractor field.
 * injectMembers asks the provider for a value on each call and assigns it through the static
 * helper, which writes the package-private field directly. The helper's constructor does not set
 * this field, so injection must run before any save.
 */
package com.dalveren.app.react.modules.unused.imagemanager;

import com.dalveren.app.domain.interactor.ImageSaveInteractor;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ImageManagerHelperMembersInjector implements MembersInjector<ImageManagerHelper> {
    private final Provider<ImageSaveInteractor> imageSaveInteractorProvider;

    public ImageManagerHelperMembersInjector(Provider<ImageSaveInteractor> imageSaveInteractorProvider) {
        this.imageSaveInteractorProvider = imageSaveInteractorProvider;
    }

    public static MembersInjector<ImageManagerHelper> create(Provider<ImageSaveInteractor> imageSaveInteractorProvider) {
        return new ImageManagerHelperMembersInjector(imageSaveInteractorProvider);
    }

    @Override
    public void injectMembers(ImageManagerHelper instance) {
        injectImageSaveInteractor(instance, imageSaveInteractorProvider.get());
    }

    public static void injectImageSaveInteractor(ImageManagerHelper instance, ImageSaveInteractor imageSaveInteractor) {
        instance.imageSaveInteractor = imageSaveInteractor;
    }
}
