package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.View;

import com.dalveren.ui.component.loading.base.PDefaultLoader;

/**
 * The loading mark that list screens lay over their content while a search runs: the UI kit's
 * default spinner. The caller adds the view to its layout and shows or hides it.
 */
public class LoadingAnimation {

    public View show(Context context) {
        return new PDefaultLoader(context);
    }
}
