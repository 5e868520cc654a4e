/*
 * Activity that shows a generic error screen. It builds its own home-scoped component and injects
 * itself through it, uses a GenericErrorView as the main content, and shows errorTitle in the
 * action bar. Other code can reach that component through get(), which returns null until
 * injectComponent has run.
 */
package com.dalveren.app.ui.error;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.HomeActivityComponent;
import com.dalveren.app.ui.home.HomeComponentImpl;
import com.dalveren.app.util.Provider2;

public class BaseErrorActivity extends BaseActivity2 implements Provider2<HomeActivityComponent> {
    private HomeActivityComponent homeComponent;

    /**
     * Defaults to "404". ErrorActivity_ overwrites it with the intent extra "errorTitle" whenever
     * that key is present.
     */
    String errorTitle = "404";

    @Override
    public HomeActivityComponent get() {
        return this.homeComponent;
    }

    @Override
    protected void injectComponent(UserComponent appComponent) {
        // Combines the application component with an ActivityModule for this activity. The result
        // is kept for get() before this activity is injected through it.
        HomeComponentImpl.Builder builder = HomeComponentImpl.builder();
        builder.component(ReactApplication.getInstance().getComponent());
        builder.setActivity(new ActivityModule(this));
        homeComponent = builder.build();
        homeComponent.inject11(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setMainView(GenericErrorView.create(this));
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setStyle(0);
        config.setTitle(errorTitle);
    }

    public interface Injector {
        void inject11(BaseErrorActivity activity);
    }
}
