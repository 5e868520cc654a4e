package com.dalveren.pluginaccount.ui.editprofile;

import com.dalveren.pluginaccount.di.activity.ActivityModule;
import com.dalveren.pluginaccount.di.plugin.PluginComponent;
import com.dalveren.pluginaccount.domain.interactor.identity.IdentityInformationInteractor;
import com.dalveren.pluginaccount.ui.editprofile.identity.IdentityInformationActivity;
import com.dalveren.pluginaccount.ui.editprofile.identity.IdentityPresenter;
import com.dalveren.sdk.ui.LoadingOverlay;

import java.util.Objects;

/**
 * The edit-profile pages' graph, on the plug-in graph and the page's activity module: the app's
 * navigator and application facts, a loading overlay on the page, and the identity presenter over the
 * plug-in's API.
 */
public final class DaggerEditProfileComponent {

    private final PluginComponent pluginComponent;

    private final ActivityModule activityModule;

    private DaggerEditProfileComponent(ActivityModule activityModule, PluginComponent pluginComponent) {
        this.activityModule = activityModule;
        this.pluginComponent = pluginComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private IdentityPresenter identityPresenter() {
        return new IdentityPresenter(new IdentityInformationInteractor(
                Objects.requireNonNull(pluginComponent.coroutineDispatcher(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(pluginComponent.httpApiService(), "Cannot return null from a non-@Nullable component method")));
    }

    public void inject(IdentityInformationActivity instance) {
        instance.navigator = Objects.requireNonNull(pluginComponent.navigator(), "Cannot return null from a non-@Nullable component method");
        instance.applicationProvider = Objects.requireNonNull(pluginComponent.applicationHelper(), "Cannot return null from a non-@Nullable component method");
        instance.loadingProgress = new LoadingOverlay(activityModule.provideActivity());
        instance.presenter = identityPresenter();
    }

    public static final class Builder {
        private ActivityModule activityModule;

        private PluginComponent pluginComponent;

        private Builder() {
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Objects.requireNonNull(activityModule);
            return this;
        }

        public Builder pluginComponent(PluginComponent pluginComponent) {
            this.pluginComponent = Objects.requireNonNull(pluginComponent);
            return this;
        }

        public DaggerEditProfileComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (pluginComponent == null) {
                throw new IllegalStateException(PluginComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerEditProfileComponent(activityModule, pluginComponent);
        }
    }
}
