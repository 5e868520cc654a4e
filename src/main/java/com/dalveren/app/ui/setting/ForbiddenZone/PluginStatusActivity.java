/*
 * Shows a ReactPluginListView built from an injected BundleDownloader and LoadingOverlay.
 * injectComponent builds a Dagger ReactActivityComponent from the application's component plus an
 * ActivityModule for this activity, then fills the package-private downloadManager and toaster
 * fields. onCreateContent hands both fields to the list view. The component is also exposed
 * through Provider2.get, so code that holds this activity as its context can reach it.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixtefen.reactpush.v4.download.BundleDownloader;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.DaggerReactActivityComponent;
import com.dalveren.app.react.dagger2.ReactActivityComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ReactPluginListView;
import com.dalveren.app.util.Provider2;

public class PluginStatusActivity extends BaseActivity2 implements Provider2<ReactActivityComponent> {

    BundleDownloader downloadManager;
    LoadingOverlay toaster;
    private ReactActivityComponent pluginComponent;

    public static void launch(Context context) {
        // Targets the annotated subclass, which carries the view-change notifier handling;
        // starting PluginStatusActivity directly would leave that out.
        Intent intent = new Intent(context, PluginStatusActivityAnnotated.class);
        context.startActivity(intent);
    }

    @Override
    public ReactActivityComponent get() {
        // Null until injectComponent has run.
        return pluginComponent;
    }

    private ReactPluginListView pluginStatusView;

    @Override
    protected void injectComponent(UserComponent component) {
        pluginComponent =
                DaggerReactActivityComponent.builder()
                                      .appComponent(ReactApplication.get().getComponent())
                                      .activityModule(new ActivityModule(this))
                                      .build();

        // Fills downloadManager and toaster. Both must be set before onCreateContent, or the list
        // view receives nulls.
        pluginComponent.injectForbiddenZone(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        pluginStatusView = new ReactPluginListView(this, downloadManager, toaster);
        setMainView(pluginStatusView);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
        // super runs first, so the home type, title and style set below override whatever it
        // set.
        super.configureActionBar(actionBarConfig);
        actionBarConfig.setType(1);
        actionBarConfig.setTitle("Plugin Status");
        actionBarConfig.setStyle(0);
    }

}
