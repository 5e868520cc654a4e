package com.dalveren.ui.component.loading.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The default loading indicator: an indeterminate spinning circle.
 */
public class PDefaultLoader extends ProgressBar {

    public PDefaultLoader(Context context) {
        this(context, null);
    }

    public PDefaultLoader(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public PDefaultLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
