package com.dalveren.ui.component.loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dalveren.ui.component.loading.base.PDefaultLoader;
import com.dalveren.ui.component.utils.DisplayUtils;

/**
 * The default loader on a dark rounded box, for waits that cover a page. A box declared without a
 * child gets its own {@link PDefaultLoader}.
 */
public class PDefaultLoaderBox extends FrameLayout {

    public PDefaultLoaderBox(Context context) {
        this(context, null);
        addLoader();
    }

    public PDefaultLoaderBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.argb(0xB3, 0, 0, 0));
        box.setCornerRadius(DisplayUtils.dpToPx(context, 8));
        setBackground(box);
        int padding = DisplayUtils.dpToPx(context, 16);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            addLoader();
        }
    }

    private void addLoader() {
        addView(new PDefaultLoader(getContext()),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
