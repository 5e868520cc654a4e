package com.dalveren.app.react.modules.ui.navbar;

import android.app.Activity;
import android.text.TextUtils;

import com.dalveren.app.react.modules.base.ReactBaseHelper;
import com.dalveren.app.react.modules.base.ShopeeReactBaseModule;
import com.dalveren.app.react.ReactHostView;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.NavbarMessage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;

/**
 * A React page's navigation bar ("GANavbar"): the page sends its bar as a {@link NavbarMessage}
 * (as web pages and pushed React pages get theirs) and the screen's action bar shows its title; a
 * bar without a title keeps the one shown. Calls from a page that is not the current screen's are
 * dropped.
 */
@ReactModule(name = NavbarModule.NAME)
public class NavbarModule extends ShopeeReactBaseModule<NavbarModule.NavbarHelper> {
    protected static final String NAME = "GANavbar";

    public NavbarModule(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void setNavbar(final int reactTag, final String json) {
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            if (!(activity instanceof BaseActivity2) || !isMatchingReactTag(reactTag)) {
                return;
            }
            NavbarMessage navbar = WebRegister.GSON.fromJson(json, NavbarMessage.class);
            ActionBarController actionBar = ((BaseActivity2) activity).getActionBarController();
            if (navbar != null && actionBar != null && !TextUtils.isEmpty(navbar.getTitle())) {
                actionBar.setTitle(navbar.getTitle());
            }
        });
    }

    @Override
    public NavbarHelper initHelper(ReactHostView host) {
        return new NavbarHelper();
    }

    @Override
    public String getName() {
        return NAME;
    }

    /** The module keeps no state per screen. */
    public static class NavbarHelper extends ReactBaseHelper {
    }
}
