/*
 * Wraps a subclass's content under an AuthTitleBar in a vertical container. onCreate applies
 * theme, language and orientation before the platform's onCreate, then removes the window title.
 * Next it builds the container from getLayoutId when that is non-zero, and finally calls the
 * subclass's initView. A subclass returning 0 can instead pass its own view to setContentView,
 * which builds the same wrapper. Back on the title bar finishes the activity and hides the
 * keyboard for the content view.
 */
package com.dalveren.shopeepaysdk.auth.common.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.dalveren.shopeepaysdk.auth.ActionCodes;
import com.dalveren.shopeepaysdk.auth.ResultCodes;
import com.dalveren.shopeepaysdk.auth.common.util.KeyboardUtils;
import com.dalveren.shopeepaysdk.auth.common.util.LanguageUtils;
import com.dalveren.shopeepaysdk.common.ui.BaseUiActivity;

public abstract class BaseAuthActivity extends BaseUiActivity implements Handler.Callback {

    protected AuthTitleBar titleBar;

    private LinearLayout contentLayout;

    private View contentView;

    public BaseAuthActivity() {
        new Handler(this);
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    private void onTitleBackClick(View view) {
        BaseAuthActivity.this.finish();
        KeyboardUtils.hideKeyboard(BaseAuthActivity.this, getContentView());
    }

    private void onBackButtonClick(View v) {
        BaseAuthActivity.this.finish();
        KeyboardUtils.hideKeyboard(BaseAuthActivity.this, getContentView());
    }

    private void setupContainer() {
        titleBar = new AuthTitleBar(this, getTitleBarType());
        // onBackButtonClick and onTitleBackClick do the same thing, so both construction paths
        // give identical back behaviour.
        titleBar.setBackClickListener(v -> onBackButtonClick(v));

        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getTitleBarDimenHeight()));

        if (getLayoutId() != 0) {
            this.contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
            contentLayout.addView(this.contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // Calls the superclass version so the container is not wrapped a second time by this
            // class's setContentView(View) override.
            super.setContentView(contentLayout);
        }
        setTitleBarVisible(true);
    }

    protected abstract int getLayoutId();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Lets this activity use code and resources from installed split modules through Play
        // Core's SplitCompat; it needs the base context attached first.
        com.google.android.play.core.splitcompat.SplitCompat.installActivity(this);
    }

    protected int getTitleBarDimenHeight() {
        // getDimension returns pixels as a float, and the cast truncates, so 72.9 becomes 72.
        return (int) getResources().getDimension(ResultCodes.RESULT_CODE_OK);
    }

    public View getContentView() {
        return contentView;
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected boolean isPortraitOnly() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and language are set before super.onCreate so that views inflated afterwards pick
        // them up.
        getTheme().applyStyle(ActionCodes.ACTION_CODE_CHANGE, true);
        setTheme(ActionCodes.ACTION_CODE_VERIFY);
        LanguageUtils.applyLanguage(this);
        if (isPortraitOnly()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before any content is set, because requesting a window
        // feature after content is set throws.
        requestNoTitleFeature();
        if (getLayoutId() != 0) {
            setupContainer();
        }

        // Runs in both cases; when a layout id is given the container already exists, so
        // subclasses can look up their views here.
        initView(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one rather than
        // the one that started the activity.
        this.setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void requestNoTitleFeature() {
        if (!getWindow().hasFeature(Window.FEATURE_NO_TITLE)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    public void setTitleText(String titleText) {
        if (titleBar != null) {
            titleBar.setTitleText(titleText);
        }
    }

    /**
     * 0 gives AuthTitleBar's standard layout; a subclass returns 1 for the alternative one.
     */
    protected int getTitleBarType() {
        return 0;
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setContentView(View view) {
        // Each call builds a fresh title bar and container, replacing the previous ones, and
        // records the passed view as contentView.
        titleBar = new AuthTitleBar(this, getTitleBarType());
        titleBar.setBackClickListener(v -> onTitleBackClick(v));

        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getTitleBarDimenHeight()));

        this.contentView = view;

        contentLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        super.setContentView(contentLayout);
        setTitleBarVisible(true);
    }

    @Override
    public void setTitle(int titleId) {
        if (titleBar != null) {
            titleBar.setTitleText(getString(titleId));
        }
    }

}
