/*
 * Lists the injection targets of the shop setting screens; both activities build one and return it
 * from get() so that their views can inject themselves.
 */
package com.dalveren.app.ui.shopassistant.shopSetting;

import com.dalveren.app.activity.ActivityHost;

public interface ShopSettingComponent extends ActivityHost {
    void injectShopSettingActivity(ShopSettingBaseActivity shopSettingActivity);
    void injectAutoReplySettingActivity(AutoReplySettingActivity activity);
    void injectShopSettingPresenter(ShopSettingView shopSettingView);
    void injectAutoReplySettingView(AutoReplySettingView autoReplySettingView);
}
