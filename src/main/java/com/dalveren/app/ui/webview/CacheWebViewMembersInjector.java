package com.dalveren.app.ui.webview;

import android.app.Activity;
import com.dalveren.addon.datastore.DataStorePackage;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.web.bridge.WebBridge;

/**
 * Static setters for CacheWebView's injected fields; the components (web page screens, home) call
 * them field by field when the view binds itself.
 */
public final class CacheWebViewMembersInjector {
  private CacheWebViewMembersInjector() {
  }

  public static void injectActivity(CacheWebView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectPresenter(CacheWebView instance, WebPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNavigator(CacheWebView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenterScope(CacheWebView instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }

  public static void injectActionBarController(CacheWebView instance, ActionBarController actionBarController) {
    instance.actionBarController = actionBarController;
  }

  public static void injectLoadingOverlay(CacheWebView instance, LoadingOverlay loadingOverlay) {
    instance.loadingOverlay = loadingOverlay;
  }

  public static void injectUserInfo(CacheWebView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectUiStatusStore(CacheWebView instance, UiStatusStore uiStatusStore) {
    instance.uiStatusStore = uiStatusStore;
  }

  public static void injectShareConfigStore(CacheWebView instance, ShareConfigStore shareConfigStore) {
    instance.shareConfigStore = shareConfigStore;
  }

  public static void injectLoginStore(CacheWebView instance, LoginStore loginStore) {
    instance.loginStore = loginStore;
  }

  public static void injectLoginSessionManager(CacheWebView instance, LoginSessionManager loginSessionManager) {
    instance.loginSessionManager = loginSessionManager;
  }

  public static void injectCommonHelper(CacheWebView instance, CommonHelper commonHelper) {
    instance.commonHelper = commonHelper;
  }

  public static void injectLoginPresenter(CacheWebView instance, LoginPresenter2 loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectMeCounter(CacheWebView instance, MeCounter meCounter) {
    instance.meCounter = meCounter;
  }

  public static void injectWebBridge(CacheWebView instance, WebBridge webBridge) {
    instance.webBridge = webBridge;
  }

  public static void injectDataStoreAddon(CacheWebView instance, DataStorePackage dataStoreAddon) {
    instance.dataStoreAddon = dataStoreAddon;
  }

  public static void injectCertPinningEnforcer(CacheWebView instance, CertPinningEnforcer certPinningEnforcer) {
    instance.certPinningEnforcer = certPinningEnforcer;
  }

  public static void injectPermissionBridge(CacheWebView instance, PermissionService permissionBridge) {
    instance.permissionBridge = permissionBridge;
  }
}
