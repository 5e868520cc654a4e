/*
 * Hosts one web page in its own screen. injectComponent builds a web-view component, and get()
 * hands it out as the CallbackRegistry. onCreateContent then creates the page layout, loads url
 * (using the cache only if useCache is set) and makes it the main view. The same url becomes the
 * action-bar subtitle, the page name, the auto-tracking config and the page-tracking span. Results
 * of started activities go to the injected file picker's provider, and picked image paths reach
 * the layout through onImagePickerResult. url, title, useCache and confirmOnBack are read here but
 * never assigned, so they must hold their values before onCreateContent runs.
 */
package com.dalveren.app.ui.webview.simpleweb;

import android.content.Intent;
import android.os.Bundle;

import com.dalveren.addon.filepicker.FilePickerFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.tracking.autotrack.AutoTrackConfig;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.webview.CallbackRegistry;
import com.dalveren.app.ui.webview.WebViewComponentImpl;
import com.dalveren.app.util.Provider2;
import com.dalveren.autotracker.interfaces.TrackConfig;
import com.dalveren.autotracker.interfaces.TrackingInfoProvider;
import com.dalveren.hamster.sg.monitor.fps.PageTracking;
import com.dalveren.hamster.sg.monitor.fps.PageTrackingHolder;
import com.dalveren.hamster.sg.monitor.fps.PageTrackingInfo;

import java.util.ArrayList;

public class SimpleWebActivity extends BaseActivity2 implements Provider2<CallbackRegistry>, TrackingInfoProvider, PageTrackingHolder {
    String url;
    String title;
    boolean useCache;
    boolean confirmOnBack;
    /** Opened for a link outside the app's own domain (the chat's message links). */
    boolean isExternalLink;

    /**
     * Stays null until injectComponent runs, so get() returns null before injection.
     */
    private CallbackRegistry presenter;

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public CallbackRegistry get() {
        return presenter;
    }

    FilePickerFactory filePicker;

    private SimpleWebContainer layout;

    private AutoTrackConfig autoTracker;

    /**
     * The extras are read only on RESULT_OK. Any other result code passes an empty list, so the
     * layout is still told the pick ended. Both branches do nothing while layout is null, which is
     * the case before onCreateContent.
     */
    void onImagePickerResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra("add_product_image_uri_list");
            if (layout != null) {
                layout.onImagesSelected(resultCode, paths);
            }
        } else {
            if (layout != null) {
                layout.onImagesSelected(resultCode, new ArrayList<String>());
            }
        }
    }

    @Override
    public String getPageName() {
        return url;
    }

    private PageTracking pageTracking = new PageTracking() {
        @Override
        public PageTrackingInfo getTracker() {
            // When url is null the span is named after the screen name, otherwise after the page
            // URL itself.
            String spanName = (url == null) ? (getScreenName()) : (url);
            return new PageTrackingInfo(spanName, false);
        }
    };

    @Override
    protected void injectComponent(UserComponent UserComponent) {
        WebViewComponentImpl.Builder builder = WebViewComponentImpl.builder();
        builder.userComponent(UserComponent);
        builder.activity(new ActivityModule(this));
        presenter = builder.build();
        // The component is stored in presenter before binding, so get() already returns it while
        // the binding runs.
        presenter.bindSimpleWebActivity(this);
    }

    @Override
    public PageTracking getPageTracking() {
        return pageTracking;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This depends on filePicker having been set by SimpleWebActivityInjector before any
        // result arrives.
        filePicker.getProvider().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When confirmOnBack is set, the application is told the web page is being left, and then
        // normal back handling runs.
        if (confirmOnBack) {
            ShopeeApplication.get().onExitWebPage();
        }
        super.onBackPressed();
    }

    @Override
    public TrackConfig getTrackingInfo() {
        return autoTracker;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        layout = SimpleWebPageLayout.create(this);
        layout.loadPage(new WebPageModel(url), useCache);
        setMainView(layout);
        // The tracking config is created only here, so getTrackingInfo returns null before
        // onCreateContent.
        autoTracker = new AutoTrackConfig(url);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBar) {
        actionBar.setType(1);
        actionBar.setStyle(0);
        actionBar.setTitleAndUrl(title, url);
    }
}
