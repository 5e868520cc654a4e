/*
 * Builds a bare View whose background is splash_screen_drawable; the context only creates the
 * view, while the drawable is fetched through ResourceHelper.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.co.R;

public class SplashViewFactory {

    public View createSplashView(Context context) {
        View splashView = new View(context);
        Drawable background = ResourceHelper.getDrawable(R.drawable.splash_screen_drawable);
        splashView.setBackground(background);

        return splashView;
    }
}
