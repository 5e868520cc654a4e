package com.dalveren.ui.component.loading;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.ui.component.loading.base.PDefaultLoader;

/**
 * A small spinner for inline waits (inside a dialog or beside a field).
 */
public class PSpinnerLoader extends PDefaultLoader {

    public PSpinnerLoader(Context context) {
        this(context, null);
    }

    public PSpinnerLoader(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleSmall);
    }
}
