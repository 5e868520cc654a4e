package com.dalveren.app.ui.webview;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.helper.BottomSheetClient;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.SearchTabBase;
import com.dalveren.app.ui.common.buy.BuyNowView;
import com.dalveren.app.ui.filepreview.FilePreviewBaseActivity;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebActivity;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebContainer;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.bridge.WebBridgeModule;
import com.dalveren.app.web.bridge.modules.FacebookConnectAccountModule;
import com.dalveren.app.web.bridge.modules.FacebookConnectStatusModule;
import com.dalveren.app.web.bridge.modules.NavigateAppRLModule;
import com.dalveren.app.web.bridge.modules.RequestAuthCodeFromCoreAuthModule;
import com.dalveren.app.web2.WebPageActivity;
import com.dalveren.app.web2.WebPageView;
import com.dalveren.app.web2.bridge.navigate.JumpModule;
import com.dalveren.app.web2.bridge.navigate.NavigateAppPathModule;
import com.dalveren.app.web2.bridge.navigate.NavigatePageModule;

/**
 * The web screens' component as their views see it (WebViewComponentImpl builds it; the home
 * component is one too): each method fills the members of one web screen, view or bridge module.
 * The web page's navigation modules ask it as their {@link com.dalveren.app.web2.bridge.WebBridgeSdkInjector}.
 */
public interface CallbackRegistry extends com.dalveren.app.web2.bridge.WebBridgeSdkInjector {
    void injectActionBarView(ActionBarView2 actionBarView);

    void bindAvatarView(AvatarView avatarView);

    void bindBottomSheet(BottomSheetClient bottomSheetClient);

    void bindBuyView(BuyNowView buyNowView);

    void bindCommonFragment(SearchTabBase searchTabBase);

    void bindErrorView(WebPageErrorView webPageErrorView);

    void bindFilePreviewActivity(FilePreviewBaseActivity filePreviewBaseActivity);

    void bindFilePreviewFragment(FilePreviewView filePreviewView);

    void bindMaterialTabView(MaterialTabView materialTabView);

    void bindNavigateEvent(NavigatePageModule navigatePageModule);

    void bindNavigateLink(NavigateAppPathModule navigateAppPathModule);

    void injectOptionRow(OptionRow optionRow);

    void bindScamActivity(ScamPopupView scamPopupView);

    void bindSimpleWebActivity(SimpleWebActivity simpleWebActivity);

    void bindSimpleWebFragment(SimpleWebContainer simpleWebContainer);

    void bindWeb2Activity(WebPageActivity web2PageActivity);

    void bindWeb2Fragment(WebPageView webPageView);

    void bindWebFragment(WebPageActivity webPageActivity);

    void bindWebPresenter(FileChooserHandler fileChooserHandler);

    void bindWebView(CacheWebView cacheWebView);

    Navigator getImageLoader();

    PermissionService getPermissionBridge();

    ShopeeInAppUpdateProvider getInAppUpdateProvider();

    void inject(FacebookConnectAccountModule module);

    void inject(FacebookConnectStatusModule module);

    void inject(NavigateAppRLModule module);

    void inject(RequestAuthCodeFromCoreAuthModule module);

    void inject(WebBridgeModule module);

    void navigateToAction(JumpModule jumpModule);
}
