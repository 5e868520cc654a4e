package com.dalveren.app.react.modules.unused.imagemanager;

import com.dalveren.app.domain.interactor.ImageSaveInteractor;

public final class ImageManagerHelperMembersInjector implements dagger.b<ImageManagerHelper> {
    /**
     * Writes the field directly, so imageSaveInteractor in the helper must stay package-visible.
     */
    public static void injectImageSaveInteractor(ImageManagerHelper instance, ImageSaveInteractor imageSaveInteractor) {
        instance.imageSaveInteractor = imageSaveInteractor;
    }
}
