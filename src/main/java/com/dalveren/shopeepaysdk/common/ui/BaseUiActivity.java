package com.dalveren.shopeepaysdk.common.ui;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.shopeepaysdk.common.util.StatusBarUtilsKt;

/**
 * Base of the pay SDK's screens: a light status bar (white, dark icons) over the SDK's white
 * pages.
 */
public abstract class BaseUiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtilsKt.setStatusBarColor(this, Color.WHITE);
        StatusBarUtilsKt.setStatusDarkFontColor(this, true);
    }
}
