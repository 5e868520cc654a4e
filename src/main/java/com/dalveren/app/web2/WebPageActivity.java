/*
 * Hosts a web page in an activity. Injection supplies a bridge builder and a file picker.
 * onCreateContent configures the builder (an optional bridge whitelist and a URL checker), builds
 * the bridge, then builds the page view with the config message and installs it. If any of that
 * throws, it shows a blank view and an error dialog instead. Lifecycle events (results, permission
 * answers, back, pause, resume, destroy) are passed to the handlers, the built bridge and the
 * optional app bridge, each only when present. The starting URL is saved and restored across state
 * loss, and page tracking uses it.
 */
package com.dalveren.app.web2;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.addon.filepicker.FilePickerFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.tracking.autotrack.AutoTrackConfig;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.home.handler.CompositeHandler;
import com.dalveren.app.ui.setting.contextualizeForbiddenZone.helper.ForbiddenZoneHelper;
import com.dalveren.app.ui.webview.CallbackRegistry;
import com.dalveren.app.ui.webview.WebViewComponentImpl;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.activity.UiTaskHandler;
import com.dalveren.app.web.UrlWhiteListUtils;
import com.dalveren.autotracker.interfaces.TrackConfig;
import com.dalveren.autotracker.interfaces.TrackingInfoProvider;
import com.dalveren.co.R;
import com.dalveren.hamster.sg.monitor.fps.PageTracking;
import com.dalveren.hamster.sg.monitor.fps.PageTrackingHolder;
import com.dalveren.hamster.sg.monitor.fps.PageTrackingInfo;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.web.sdk.bridge.internal.Checker;
import com.dalveren.web.sdk.bridge.internal.WebBridge;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest;

import java.util.ArrayList;
import java.util.List;

public class WebPageActivity extends BaseActivity2 implements Provider2<CallbackRegistry>,
        TrackingInfoProvider, PageTrackingHolder {

    // Filled from the intent by ui.webview.WebPageActivity_, which lives in another package.
    protected String url;

    protected String title;

    /**
     * When set, a finishing page slides out downward (see onPause).
     */
    protected boolean slideOutOnExit;

    private boolean showAsPopup;

    private boolean openedSettings;

    /**
     * Script handed to the page view in onCreateContent and then cleared, so the activity no
     * longer holds it.
     */
    protected String lastPageJs;

    /**
     * Read in onCreateContent to configure the bridge and passed to the page view; may be null.
     */
    protected ConfigurePageRequest.ConfigMessage configMessage;

    /**
     * Its provider receives every activity result; onActivityResult uses it without a null check,
     * so it must be injected before any result arrives.
     */
    FilePickerFactory filePicker;

    /**
     * Built from bridgeBuilder in onCreateContent; stays null before that or if building throws,
     * hence the null checks in the forwarders.
     */
    WebBridge bridge;

    WebBridge.Builder bridgeBuilder;

    /**
     * The graph's own app web bridge ({@code web.bridge}), when the page is bound through the web-fragment
     * path that hands one: its modules hear the page's results, permission answers and end as well.
     */
    com.dalveren.app.web.bridge.WebBridge appBridge;

    /**
     * Set only after the page view is built and installed; null if onCreateContent failed, so
     * callers check it.
     */
    private WebPageView view;
    private CallbackRegistry component;
    private CompositeHandler activityHandler = new CompositeHandler();
    private UiTaskHandler uiTaskHandler = new UiTaskHandler();
    private AutoTrackConfig autoTracker;

    /**
     * URL checker given to the bridge: allows everything while no web view exists, otherwise asks
     * the URL whitelist about the view's URL and logs the answer; an exception while checking
     * denies.
     */
    private final Checker whitelistCallback = new Checker() {
        @Override
        public boolean check() {
            try {
                if (view == null || view.webView == null) {
                    return true;
                }
                boolean access = UrlWhiteListUtils.INSTANCE.isAccessible(view.url);
                Logger2.log(UrlWhiteListUtils.INSTANCE.getTAG() + " -- url = " + view.url + " access = " + access);
                return access;
            } catch (Exception e) {
                Logger2.logException(e);
            }
            return false;
        }
    };

    /** The page's bridge (null until the page is made); plug-ins add their packages to it. */
    public WebBridge getWebBridge() {
        return bridge;
    }

    /** A transparent page lets the screen behind show around its content. */
    public void setTransparent(boolean transparent) {
        getWindow().setBackgroundDrawable(new ColorDrawable(transparent ? Color.TRANSPARENT : Color.WHITE));
    }

    /** Set when the location prompt sent the user from this page to the system settings. */
    public void setOpenedSettings(boolean openedSettings) {
        this.openedSettings = openedSettings;
    }

    /** A page shown as a popup over the screen behind leaves without the exit animation. */
    public void setShowAsPopup(boolean showAsPopup) {
        this.showAsPopup = showAsPopup;
    }

    /**
     * Messages sent before the page view exists are dropped.
     */
    public void sendConfigMessage(ConfigurePageRequest.ConfigMessage message) {
        if (view != null) {
            view.applyConfigMessage(message);
        }
    }

    /** The address of the page the screen shows (its tracked screen carries it). */
    @Override
    public String getUrl() {
        // Falls back to the intent URL until the view is built.
        return view != null ? view.getCurrentUrl() : url;
    }

    /**
     * Returns the component built in injectComponent; null before it runs.
     */
    @Override
    public CallbackRegistry get() {
        return component;
    }

    void onMediaPicked(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            List<String> uris = new ArrayList<>();
            List<String> imageUris = data.getStringArrayListExtra("add_product_image_uri_list");
            if (!ListUtils.isNullOrEmpty(imageUris)) {
                uris.addAll(imageUris);
            }
            List<String> videoUris = data.getStringArrayListExtra("add_product_video_uri_list");
            if (!ListUtils.isNullOrEmpty(videoUris)) {
                uris.add("file:///" + videoUris.get(0));
            }
            if (view != null) {
                view.onFilesPicked(resultCode, uris);
            }
        } else if (view != null) {
            view.onFilesPicked(resultCode, new ArrayList<>());
        }
    }

    /**
     * Rebuilds the action bar with the same type and style as configureActionBar, changing only
     * the title; the intent URL is kept.
     */
    public void setActionBarTitle(String actionBarTitle) {
        ActionBarController.ActionBarConfig config = new ActionBarController.ActionBarConfig();
        config.setType(1);
        config.setStyle(0);
        config.setTitleAndUrl(actionBarTitle, url);
        getActionBarController().applyConfig(config);
    }

    public String getPageUrl() {
        return url;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        // Builds the web component from the user component and an activity module, then binds this
        // activity to it; get() hands it out afterwards.
        WebViewComponentImpl.Builder builder = WebViewComponentImpl.builder();
        builder.userComponent(userComponent);
        builder.activity(new ActivityModule(this));
        component = builder.build();
        component.bindWeb2Activity(this);
    }

    @Override
    protected boolean usesCustomLayout() {
        return false;
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionConfig) {
        actionConfig.setType(1);
        actionConfig.setStyle(0);
        actionConfig.setTitleAndUrl(title, url);
    }

    private PageTracking pageTracking = new PageTracking() {
        private String getPageIdentifier() {
            // Tracks the page by its URL, or by the page name when no URL was given.
            return url == null ? getPageName() : url;
        }

        @Override
        public PageTrackingInfo getTracker() {
            return new PageTrackingInfo(getPageIdentifier(), false);
        }
    };

    @Override
    public PageTracking getPageTracking() {
        return pageTracking;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to the handlers, both bridges, the navigator and the file picker, in
        // that order.
        activityHandler.onActivityResult(this, requestCode, resultCode, data);
        if (bridge != null) {
            bridge.onActivityResult(this, requestCode, resultCode, data);
        }
        if (appBridge != null) {
            appBridge.onActivityResult(this, requestCode, resultCode, data);
        }
        ShopeeSdk.getModules().getNavigator().onActivityResult(this, requestCode, resultCode, data);
        filePicker.getProvider().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The bridge gets the first chance at back; only when it is absent or declines does the
        // activity go back.
        if (bridge == null || !bridge.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The page view is destroyed before the activity's own teardown, then the handlers and
        // both bridges.
        if (view != null) {
            view.destroy();
        }
        super.onDestroy();
        activityHandler.onDestroy();
        if (bridge != null) {
            bridge.onDestroy();
        }
        if (appBridge != null) {
            appBridge.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        activityHandler.onPause();
        // Exit animations are chosen only while finishing; with both flags set, the popup's
        // zero-animation override is the later call.
        if (isFinishing() && slideOutOnExit) {
            this.overridePendingTransition(R.anim.not_move_ani, R.anim.slide_out_from_bottom_fast);
        }
        if (isFinishing() && showAsPopup) {
            this.overridePendingTransition(0, 0);
        }
        // The UI task handler is released on pause and flushed again in onResume.
        uiTaskHandler.release();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (bridge != null) {
            bridge.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
        if (appBridge != null) {
            appBridge.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String url = savedInstanceState.getString("url");
        // An empty or missing saved URL keeps the one from the intent.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityHandler.onResume();
        uiTaskHandler.flushTasks();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the starting URL, not the page's current one, so a restored page reopens its
        // starting address.
        outState.putString("url", url);
    }

    @Override
    public TrackConfig getTrackingInfo() {
        return this.autoTracker;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        try {
            // webview type 2 only exposes the whitelisted bridge methods
            if (configMessage != null
                    && configMessage.getWebviewType() == 2) {
                // A null whitelist becomes an empty list, so the builder always receives a list.
                List<String> bridgeWhitelist = configMessage.getBridgeWhitelist();
                if (bridgeWhitelist == null) {
                    bridgeWhitelist = new ArrayList<>();
                }
                bridgeBuilder.setBridgeWhitelist(bridgeWhitelist);
            }
            // The URL checker is set for every webview type, not only the restricted one.
            bridgeBuilder.setUrlChecker(whitelistCallback);
            bridge = bridgeBuilder.build();
            WebPageView pageView = WebPageViewImpl.build(this, configMessage, bridge);
            pageView.setPageModel(new WebPageModel(this.url));
            pageView.setLastPageJs(lastPageJs);
            lastPageJs = null;
            view = pageView;
            setMainView(pageView);
        } catch (Exception e) {
            // A failure while building leaves a blank view, shows the message as a toast and opens
            // a dialog whose OK restarts the application.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            setMainView(new View(this));
            DialogHelper.showDialog(this, 0, R.string.sp_label_webview_error, 0, R.string.sp_label_ok,
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ShopeeApplication.restart(false);
                        }
                    });
        }
        // Runs whether or not the page was built, so tracking and the forbidden-zone check always
        // get the URL.
        autoTracker = new AutoTrackConfig(url);
        ForbiddenZoneHelper.check(this, url);
    }
}
