package com.dalveren.app.react.modules.ui.email;

import com.dalveren.app.domain.interactor.ImageSaveInteractor;

public final class EmailHelperMembersInjector implements dagger.b<EmailHelper> {
    /**
     * Sets the field directly, which is why imageSaveInteractor is not private.
     */
    public static void injectInteractor(EmailHelper instance, ImageSaveInteractor interactor) {
        instance.imageSaveInteractor = interactor;
    }
}
