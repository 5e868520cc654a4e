/*
 * Passes start and stop on to the web page view and, on stop, logs the page's current URL; init
 * and destroy do nothing.
 */
package com.dalveren.app.web2;

import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.logs.LogHelper;

public class WebPagePresenter extends BasePresenter2<WebPageView> {
    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {
        view.onStart();
    }

    @Override
    public void onStop() {
        view.onStop();
        LogHelper.logUrl(view.getCurrentUrl());
    }

    @Override
    public void onDestroy() {

    }
}
