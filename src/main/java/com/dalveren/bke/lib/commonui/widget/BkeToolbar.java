package com.dalveren.bke.lib.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/** The toolbar of the SDK's screens (id {@code toolbar} in their layouts); the screens set its back icon and menu. */
public class BkeToolbar extends Toolbar {

    public BkeToolbar(Context context) {
        super(context);
    }

    public BkeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BkeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
