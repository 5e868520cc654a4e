package com.dalveren.app.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.tracking.trackingv3.model.ViewCommon;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.auth2.whatsapp.proxy.WhatsappUriProxyHandler;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of every screen of the app: it owns the screen's presenters (shown and hidden with it,
 * destroyed with it), tells
 * the app's lifecycle manager about each step of its lifecycle, clears the notification tray when
 * the app comes back to the foreground, and receives WhatsApp sign-in results while in front.
 * The fields are set by the screen's component (BaseMembersInjector) before any content is made.
 */
public abstract class BaseActivity3 extends AppCompatActivity
        implements PresenterScope, WhatsappLoginReceiveController.WhatsappLoginView {

    ActionTracker actionTracker;
    CommonHelper commonHelper;
    TrackingV3Tracker trackingV3Tracker;
    ClearNotificationInteractor clearNotificationInteractor;
    NetworkEventBus networkEventBus;
    LifecycleManager lifecycleManager;
    LoginStore loginStore;
    Navigator navigator;
    LoadingOverlay loadingOverlay;
    Tracker tracker;
    EventBusHelper eventBusHelper;
    UserInfo userInfo;
    WhatsappLoginReceiveController whatsappController;

    private final List<LifecycleCallbacks<?>> presenters = new ArrayList<>();
    private boolean viewTracked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (lifecycleManager != null) {
            lifecycleManager.dispatchActivityCreated(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (lifecycleManager != null) {
            boolean wasInBackground = lifecycleManager.isInBackground();
            lifecycleManager.dispatchActivityStarted(this);
            if (wasInBackground && clearNotificationInteractor != null) {
                clearNotificationInteractor.execute();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycleManager != null) {
            lifecycleManager.dispatchActivityResumed(this);
        }
        if (trackingV3Tracker != null) {
            trackingV3Tracker.onResume();
            if (isTrackingEnabled()) {
                trackingV3Tracker.logView(getPageType(),
                        new ViewCommon(!viewTracked, viewTracked, trackingV3Tracker.getPreviousPage(), null),
                        getTrackingData());
                viewTracked = true;
            }
        }
        // The screen's presenters are shown (onStop) and hidden (onStart) as the first commit's
        // ReactPageHost hands them its resume and pause; most take the UI bus in onStop.
        for (LifecycleCallbacks<?> presenter : new ArrayList<>(presenters)) {
            if (presenter instanceof BasePresenter2) {
                ((BasePresenter2<?>) presenter).onStop();
            }
        }
        if (whatsappController != null) {
            whatsappController.attachView(this);
            whatsappController.registerEventBus();
            String token = WhatsappUriProxyHandler.getPendingToken();
            if (!TextUtils.isEmpty(token)) {
                WhatsappUriProxyHandler.clearPendingToken();
                whatsappController.loginWithToken(token);
            }
        }
    }

    @Override
    protected void onPause() {
        for (LifecycleCallbacks<?> presenter : new ArrayList<>(presenters)) {
            if (presenter instanceof BasePresenter2) {
                ((BasePresenter2<?>) presenter).onStart();
            }
        }
        if (whatsappController != null) {
            whatsappController.unregisterEventBus();
            whatsappController.detachView();
        }
        if (lifecycleManager != null) {
            lifecycleManager.dispatchActivityPaused(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (lifecycleManager != null) {
            lifecycleManager.dispatchActivityStopped(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (LifecycleCallbacks<?> presenter : new ArrayList<>(presenters)) {
            presenter.onDestroy();
        }
        presenters.clear();
        if (loadingOverlay != null) {
            loadingOverlay.hide();
        }
        if (lifecycleManager != null) {
            lifecycleManager.dispatchActivityDestroyed(this);
        }
        super.onDestroy();
    }

    @Override
    public void register(LifecycleCallbacks<?> presenter) {
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    @Override
    public void removePresenter(LifecycleCallbacks<?> presenter) {
        presenters.remove(presenter);
    }

    /** The screen's BI tracker. */
    /** The name the screen is tracked under; the class name unless the screen names itself. */
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    /** The address of the web page the screen shows; null for a screen that shows none. */
    public String getUrl() {
        return null;
    }

    /** False for a screen that ignores the back key. */
    public boolean isBackPressEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (isBackPressEnabled()) {
            super.onBackPressed();
        }
    }

    /** True for a screen whose page view is sent each time it comes to the front. */
    public boolean isTrackingEnabled() {
        return false;
    }

    /** The page type the screen's views are sent under: its tracker's page, else its screen name. */
    public String getPageType() {
        String pageType = trackingV3Tracker == null ? null : trackingV3Tracker.getPageType();
        return TextUtils.isEmpty(pageType) ? getScreenName() : pageType;
    }

    /** The data sent with the screen's page view; none by default. */
    protected JsonObject getTrackingData() {
        return null;
    }

    /** The loading layout over the screen; null while it has not been shown. */
    public View loadingLayout() {
        return loadingOverlay == null ? null : loadingOverlay.getView();
    }

    public TrackingV3Tracker getTracker() {
        return trackingV3Tracker;
    }

    public ActionTracker getActionTracker() {
        return actionTracker;
    }

    public LoadingOverlay getLoadingOverlay() {
        return loadingOverlay;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void showProgress() {
        if (loadingOverlay != null) {
            loadingOverlay.show();
        }
    }

    public void hideProgress() {
        if (loadingOverlay != null) {
            loadingOverlay.hide();
        }
    }

    @Override
    public void showError(String message) {
        hideProgress();
        ToastManager.getInstance().showToast(message);
    }

    @Override
    public void onAccountLimitReached() {
        hideProgress();
        ToastManager.getInstance().showResourceToast(R.string.sp_switch_account_limit_reached);
    }

    /** Another saved account owns the WhatsApp link: ask before switching to it. */
    @Override
    public void switchAccount(int userId, String token) {
        hideProgress();
        if (whatsappController != null && !isFinishing()) {
            whatsappController.showSwitchAccountDialog(this, userId, token);
        }
    }

    @Override
    public WhatsappLoginReceiveController.LoginState getLoginState() {
        return new WhatsappLoginReceiveController.LoginState(userInfo != null && userInfo.isLoggedIn());
    }
}
