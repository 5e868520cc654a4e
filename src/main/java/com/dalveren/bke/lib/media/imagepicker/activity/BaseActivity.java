/*
 * Common base for the image picker screens. It applies the SDK theme and language before the
 * activity is created, then sets the status bar. Before normal dispatch, it sets SdkConfig's
 * unauthorized flag on any key or touch input. It also holds the string keys, request codes and
 * source-type constants shared with subclasses.
 */
package com.dalveren.bke.lib.media.imagepicker.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.SeabankActivity;
import com.dalveren.bke.lib.commonui.statusbar.StatusBarUtil;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.media.imagepicker.util.ToastUtils2;
import com.dalveren.bke.lib.toolkit.SdkConfig;

public class BaseActivity extends SeabankActivity {
    public static final String EXTRA_KEY_NEED_CROP = "extra_key_need_crop";
    public static final String EXTRA_KEY_MULTIPLE_CHOICES = "extra_key_multiple_choices";
    public static final String EXTRA_KEY_MAX_CHOICES_COUNT = "extra_key_max_choices_count";
    public static final String EXTRA_SELECTED_IMAGES = "extra_selected_images";
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_FROM_TYPE = "extra_from_type";
    public static final String EXTRA_CROP_ACTIVITY_NAME = "extra_crop_activity_name";
    /**
     * CameraActivity treats this code, like its own REQUEST, as a finished capture when the result
     * is RESULT_OK.
     */
    public static final int REQUEST_CODE_CROP = 1001;

    public static final int TYPE_FROM_CAMERA = 0;
    public static final int TYPE_FROM_GALLERY = 1;

    public static final String EXTRA_SUPPORT_UPLOAD = "extra_support_upload";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and language are applied before super.onCreate so the window and resources created
        // there pick them up.
        setTheme(R.style.SeabankSdk_Theme_Shopee);
        AdapterCore.getInstance().abstractLanguageHandler.changeLanguage(this);
        super.onCreate(savedInstanceState);
        setStatusBar();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showToast(String message) {
        ToastUtils2.getInstance(this).showToast(message);
    }

    public boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event sets the flag and is then dispatched normally. The return value is
        // whatever the superclass decides.
        SdkConfig.getInstance().setUnauthorizedFlag(true);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        SdkConfig.getInstance().setUnauthorizedFlag(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Called from onCreate after super.onCreate. CameraActivity overrides it with an empty body,
     * leaving its status bar to ImmersionBar.
     */
    public void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, 0);
        StatusBarUtil.clearStatusBarDarkMode(this);
    }
}
