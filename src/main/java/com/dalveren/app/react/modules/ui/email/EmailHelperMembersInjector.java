/*
 * Dagger members injector that fills EmailHelper's package-private imageSaveInteractor field,
 * which it can write because it lives in the same package. injectMembers takes a value from the
 * provider on each call and hands it to injectInteractor. Callers can also call injectInteractor
 * directly with an interactor of their own.
 */
package com.dalveren.app.react.modules.ui.email;

import com.dalveren.app.domain.interactor.ImageSaveInteractor;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class EmailHelperMembersInjector implements MembersInjector<EmailHelper> {
    private final Provider<ImageSaveInteractor> imageSaveInteractorProvider;

    public EmailHelperMembersInjector(Provider<ImageSaveInteractor> imageSaveInteractorProvider) {
        this.imageSaveInteractorProvider = imageSaveInteractorProvider;
    }

    public static MembersInjector<EmailHelper> create(Provider<ImageSaveInteractor> imageSaveInteractorProvider) {
        return new EmailHelperMembersInjector(imageSaveInteractorProvider);
    }

    @Override
    public void injectMembers(EmailHelper instance) {
        injectInteractor(instance, imageSaveInteractorProvider.get());
    }

    public static void injectInteractor(EmailHelper instance, ImageSaveInteractor interactor) {
        instance.imageSaveInteractor = interactor;
    }
}
