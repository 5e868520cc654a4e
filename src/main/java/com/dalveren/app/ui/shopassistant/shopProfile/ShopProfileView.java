package com.dalveren.app.ui.shopassistant.shopProfile;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * The seller's shop profile screen (the SHOP_PROFILE route starts {@link ShopProfileActivity_}): it
 * owns the shop profile graph and shows the shop profile page.
 */
public class ShopProfileView extends BaseActivity2 implements Provider2<ShopProfileComponent> {

    private ShopProfileComponent component;

    @Override
    public ShopProfileComponent get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = ShopProfileComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .userComponent(userComponent)
                .build();
        component.injectShopProfileInterface(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setMainView(new ShopAssistantFragment(this));
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setStyle(0);
        config.setTitle(R.string.sp_label_my_shop);
    }
}
