/*
 * Landscape scanner screen that builds its own ScannerComponent from the user component, injects
 * itself into it, and shows a ScannerView2 with the action bar hidden. The component is handed out
 * through get(), so code running under this activity can reach it.
 */
package com.dalveren.app.ui.scanner;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class ScannerActivity extends BaseActivity2 implements
        Provider2<ScannerComponent> {
    /**
     * Null until injectComponent has run; get() returns it as is.
     */
    private ScannerComponent scannerComponent;

    @Override
    public ScannerComponent get() {
        return scannerComponent;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        // Each activity instance builds a fresh component. A null user component throws at
        // b.userComponent, before build().
        ScannerComponentImpl.Builder b = ScannerComponentImpl.builder();
        b.userComponent(userComponent);
        b.module(new ActivityModule(this));
        // Stored before injecting this activity, so get() already returns the component while
        // injection runs.
        scannerComponent = b.build();
        scannerComponent.injectScannerActivity(this);
    }

    // The scanner screen is always shown in landscape, whatever is requested.
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The content view is set first, then the action bar controller's view is hidden.
        setMainView(ScannerView2.create(this));
        getActionBarController().setVisibility(View.GONE);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_settings);
        config.setStyle(0);
    }
}
