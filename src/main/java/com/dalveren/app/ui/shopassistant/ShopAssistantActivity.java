/*
 * Hosts the shop assistant screen. It builds a ShopAssistantComponent from the user component and
 * an ActivityModule bound to itself, then injects itself. It shows a ShopAssistantView as its
 * content and exposes the component to the view tree through get().
 */
package com.dalveren.app.ui.shopassistant;

import android.app.Activity;
import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ChatActionItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class ShopAssistantActivity extends BaseActivity2 implements Provider2<ShopAssistantComponent> {

    /**
     * Assigned in injectComponent, so get() returns null until that method has run.
     */
    private ShopAssistantComponent component;

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = ShopAssistantComponentImpl.newBuilder()
                .userComponent(userComponent)
                .module(new ActivityModule(this))
                .build();
        component.injectActivity(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The view is built in code rather than inflated, and build runs its finish-inflate setup
        // itself.
        setMainView(ShopAssistantView.build(this));
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_seller_assistant);
        config.addAction(new ChatActionItem(this));
        config.setStyle(0);
    }

    // Shows a confirmation toast when the result is OK
    void onPhoneChangedResult(int resultCode) {
        // Any other result code, including a cancelled one, shows nothing.
        if (resultCode == Activity.RESULT_OK)
            ToastManager.getInstance().showResourceToast(R.string.sp_phone_changed);
    }

    @Override
    public ShopAssistantComponent get() {
        return component;
    }


}
