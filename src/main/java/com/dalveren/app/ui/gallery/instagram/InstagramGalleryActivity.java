/*
 * Hosts the Instagram gallery screen. injectComponent builds the component from the user component
 * and injects this activity. onCreateContent then creates the gallery view from the current mode
 * and source and installs it as the main view. get() returns the built component, so it is null
 * until injectComponent has run. applyGalleryData passes restored selections on to the view, and
 * onAuthResult hands authorization results to the client's auth manager.
 */
package com.dalveren.app.ui.gallery.instagram;

import android.content.Intent;
import android.os.Bundle;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.gallery.GalleryData;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.social.instagram.InstagramClient;

import java.util.ArrayList;

public class InstagramGalleryActivity extends BaseActivity2
        implements ComponentProvider<InstagramGalleryComponent> {
    private InstagramGalleryComponent component;
    private InstagramGalleryBaseView view;

    /**
     * Passed unchanged to the view factory in onCreateContent, so it must be set before that runs.
     */
    int mode = 1;
    InstagramClient instagramClient;
    /**
     * Defaults to empty and is passed to the view as is.
     */
    String source = "";

    @Override
    public InstagramGalleryComponent get() {
        return component;
    }

    /**
     * The view's maximum selection is updated only when afterGC is true; otherwise only the
     * selections are restored.
     */
    void applyGalleryData(ArrayList<GalleryData> datas, boolean afterGC, int maxSelection) {
        view.restoreSelection(datas);
        if (afterGC) {
            view.setMaxSelection(maxSelection);
        }
    }

    void onAuthResult(int resultCode, Intent data) {
        // 1392 is the request code of the Instagram authorization flow
        instagramClient
                .authManager()
                .onActivityResult(1392, resultCode, data);
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component =
                InstagramComponent.builder()
                        .userComponent(userComponent)
                        .setActivity(new ActivityModule(this))
                        .build();
        component.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // isNew is true only on a fresh start, that is, when there is no saved state to restore
        // from.
        view =
                InstagramGalleryView.create(
                        this, mode, savedInstanceState == null, source
                );
        setMainView(view);
        getRootView()
                .setBackgroundColor(ResourceHelper.getColor(com.dalveren.co.R.color.secondary_dark));
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
        actionBarConfig.setType(1);
        actionBarConfig.setStyle(0);
        actionBarConfig.setBackgroundColor(com.dalveren.co.R.color.white);
        actionBarConfig.setTitle("Instagram");
    }
}
