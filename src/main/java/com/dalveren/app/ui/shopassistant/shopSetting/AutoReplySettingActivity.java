/*
 * Hosts the auto reply editor: it builds the shop setting component, injects itself, exposes the
 * component through get() so the view can inject itself from its context, and hands the view both
 * the content slot and back presses.
 */
package com.dalveren.app.ui.shopassistant.shopSetting;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import org.androidannotations.annotations.Extra;

/**
 * Setting Activity for Auto Reply
 */
public class AutoReplySettingActivity extends BaseActivity2 implements Provider2<ShopSettingComponent> {

    /**
     * Filled from the launching intent and passed unchanged to the view, which compares each edit
     * against it.
     */
    @Extra
    String initialText;
    private AutoReplySettingView presenter;

    @Override
    protected void injectComponent(UserComponent component) {
        this.component = ActivityShopSettingComponent.builder().userComponent(component).activityModule(new ActivityModule(this)).build();
        this.component.injectAutoReplySettingActivity(this);
    }

    @Override
    public void onBackPressed() {
        presenter.onBackClicked();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        presenter = AutoReplySettingView_.build(this, initialText);
        setPresenter(presenter);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        // The submit action registered here uses the same id and icon as the enabled and dimmed
        // items that the view later swaps in.
        config.setType(1);
        config.setTitle(R.string.sp_auto_reply_title);
        config.addAction(
                "SUBMIT_AUTO_REPLY",
                R.drawable.com_ixtefen_shopee_ic_done);
        config.setType(0);

    }

    private ShopSettingComponent component;

    @Override
    public ShopSettingComponent get() {
        return component;
    }
}
