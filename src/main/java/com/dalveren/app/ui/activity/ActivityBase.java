package com.dalveren.app.ui.activity;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.HomeActivityComponent;
import com.dalveren.app.ui.home.HomeComponentImpl;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * The activities screen the action box's activity folder opens (its generated subclasses are the
 * two ActivityActivity_): the activity tabs under the action bar. The tabs and their rows inject
 * from the home screen's graph, so the screen builds one of its own, as the home screen does.
 */
public class ActivityBase extends BaseActivity2 implements Provider2<HomeActivityComponent> {
    private HomeActivityComponent component;

    @Override
    public HomeActivityComponent get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = HomeComponentImpl.builder()
                .component(ReactApplication.getInstance().getComponent())
                .setActivity(new ActivityModule(this))
                .build();
        component.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setMainView(new ActivityTabView(this));
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setTitleRes(R.string.sp_activities);
    }
}
