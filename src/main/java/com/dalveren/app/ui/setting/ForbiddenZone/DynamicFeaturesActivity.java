/*
 * Screen that hosts a DynamicFeatureModuleView with its own React activity component.
 * injectComponent builds the component and injects this activity, onCreateContent sets the module
 * view as main content, and configureActionBar sets up the bar with a fixed title. get hands the
 * component to any caller that uses this activity as a Provider2.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.DaggerReactActivityComponent;
import com.dalveren.app.react.dagger2.ReactActivityComponent;
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.setting.ForbiddenZone.view.DynamicFeatureModuleView;
import com.dalveren.app.util.Provider2;

public class DynamicFeaturesActivity extends BaseActivity2 implements Provider2<ReactActivityComponent> {

    private DynamicFeatureModuleView view;
    private ReactActivityComponent component;

    public static void start(Context context) {
        // The intent targets the Injected subclass rather than this class, so its view-change
        // hooks run.
        Intent intent = new Intent(context, DynamicFeaturesActivityInjected.class);
        context.startActivity(intent);
    }

    @Override
    public ReactActivityComponent get() {
        // This is null until injectComponent has run.
        return this.component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        // The userComponent argument is not used. The graph is built from the application's app
        // component plus an ActivityModule bound to this activity.
        DaggerReactActivityComponent.Builder b;
        (b = DaggerReactActivityComponent.builder()).appComponent(ReactApplication.getInstance().getAppComponent());
        b.activityModule(new ActivityModule(this));
        this.component = b.build();
        this.component.injectForbiddenZoneDialog(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        view = new DynamicFeatureModuleView(this);
        this.setMainView(view);
    }

    @Override
    protected void configureActionBar(ActionBarConfig config) {
        super.configureActionBar(config);
        config.setType(1);
        config.setTitle("Dynamic Features Modules Manager");
        config.setStyle(0);
    }
}
