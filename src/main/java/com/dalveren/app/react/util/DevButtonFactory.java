package com.dalveren.app.react.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * The small round button a React page shows in a non-production build, at its bottom end corner;
 * the page opens React Native's developer menu from it.
 */
public final class DevButtonFactory {
    private DevButtonFactory() {
    }

    public static Button createDevButton(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(48 * density);
        int margin = Math.round(16 * density);

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#CC37474F"));

        Button button = new Button(context);
        button.setText("DEV");
        button.setTextColor(Color.WHITE);
        button.setBackground(background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        button.setLayoutParams(params);
        return button;
    }
}
