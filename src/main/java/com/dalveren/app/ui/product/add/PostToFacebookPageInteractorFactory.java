package com.dalveren.app.ui.product.add;

import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

public final class PostToFacebookPageInteractorFactory implements Factory<PostToFacebookPageInteractor> {
    /**
     * The interactor's constructor is protected, so code outside the package creates it through
     * this factory.
     */
    public static PostToFacebookPageInteractor newInstance(NetworkEventBus eventBus, UiStatusStore shopStore){
        return new PostToFacebookPageInteractor(eventBus,shopStore);
    }
}
