/*
 * Base class for SDK screens. It enables split-install support on each activity, then in onCreate
 * applies theme and language. After that it asks the subclass for its layout and view setup.
 */
package com.dalveren.shopeepaysdk.common;

import android.content.Context;
import android.os.Bundle;

import com.dalveren.shopeepaysdk.common.ui.BaseUiActivity;
import com.dalveren.shopeepaysdk.auth.common.util.LanguageUtils;
import com.dalveren.shopeepaysdk.common.util.LocaleUtils;
import com.dalveren.uicomponent.ThemeIds;

public abstract class BaseActivity2 extends BaseUiActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // SplitCompat.installActivity makes code and resources of installed dynamic feature
        // modules available to this activity.
        com.google.android.play.core.splitcompat.SplitCompat.installActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme and language are applied before setContentView, so the layout is inflated after
        // both.
        setTheme(ThemeIds.attrId);
        LanguageUtils.applyLanguage(this);
        // The screen's own SDK config names its language; where it has one, that one is used.
        String language = getLanguage();
        if (language != null) {
            LocaleUtils.setLocale(this, language);
        }
        // A layout id of 0 skips setContentView, while initView still runs.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initView(savedInstanceState);
    }


    protected abstract String getLanguage();

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);


}
