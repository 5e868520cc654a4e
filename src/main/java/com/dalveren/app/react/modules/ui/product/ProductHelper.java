package com.dalveren.app.react.modules.ui.product;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.react.modules.base.ReactBaseHelper;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.util.Navigator;

/**
 * The product module's state for one React screen: the signed-in user, the tracker, the screen
 * and the app's navigator (made by ProductHelperFactory, then filled again by the screen's
 * component).
 */
public class ProductHelper extends ReactBaseHelper {

    UserInfo userInfo;
    Tracker tracker;
    Navigator navigator;
    final Activity activity;

    public ProductHelper(UserInfo userInfo, Tracker tracker, Activity activity, Navigator navigator) {
        this.userInfo = userInfo;
        this.tracker = tracker;
        this.activity = activity;
        this.navigator = navigator;
    }
}
