package com.dalveren.app.ui.wallet;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dalveren.app.activity.ActivityComponentImpl;
import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.navigator.NavigationPath;

/**
 * Asks the user to confirm activating the wallet. Confirming opens the wallet's activation page
 * (the React page {@code rn/WALLET}, as the sign-up's wallet redirect opens it) with the screen
 * that asked ({@code caller_screen_name}) as referrer and its id ({@code caller_screen_id}) as the
 * tracking source, and closes this screen; declining only closes it.
 */
public abstract class ConfirmActiveWalletBase extends BaseActivity2 implements Provider2<ActivityHost> {

    protected String callerScreenId;

    protected String callerScreenName;

    private ActivityHost component;

    @Override
    public ActivityHost get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = ActivityComponentImpl.builder()
                .setUserComponent(userComponent)
                .setActivity(new ActivityModule(this))
                .build();
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_activate_shopeepay);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        int padding = getResources().getDimensionPixelSize(R.dimen.dp16);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);

        TextView info = new TextView(this);
        info.setText(R.string.sp_shopeepay_info);
        content.addView(info);

        Button confirm = new Button(this);
        confirm.setText(R.string.sp_activate_shopeepay);
        confirm.setOnClickListener(v -> onConfirm());
        content.addView(confirm);

        Button decline = new Button(this);
        decline.setText(R.string.cancel);
        decline.setOnClickListener(v -> finish());
        content.addView(decline);

        setMainView(content);
    }

    /** Opens the activation page for the screen that asked, then closes. */
    void onConfirm() {
        JsonObject trackingData = new JsonObject();
        trackingData.addProperty("from_source", callerScreenId);
        JsonObject data = new JsonObject();
        data.addProperty("referrer", callerScreenName);
        data.addProperty("version", 2);
        data.addProperty("trackingData", trackingData.toString());
        ShopeeApplication.get().getComponent().navigator2()
                .pushWithData(this, NavigationPath.ofPath("rn/WALLET"), data);
        finish();
    }
}
