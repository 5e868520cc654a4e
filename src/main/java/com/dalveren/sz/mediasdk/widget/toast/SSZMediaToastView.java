package com.dalveren.sz.mediasdk.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A tip shown over the media page. Each tip has a type; showing one replaces the tip on screen,
 * and hiding a type hides the tip only while that type is the one shown. A tip that is not
 * persistent hides itself after its duration.
 */
public class SSZMediaToastView extends FrameLayout {

    private final TextView textView;
    private int shownType = -1;
    private final Runnable hideRunnable = () -> hide(shownType);

    public SSZMediaToastView(Context context) {
        this(context, null);
    }

    public SSZMediaToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(padding);
        textView.setBackground(background);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(View.GONE);
    }

    /**
     * Shows text as a tip of the given type. Example: show(1, false, "Hold to record", 5000)
     * shows the tip for five seconds.
     */
    public void show(int type, boolean persistent, String text, long durationMs) {
        removeCallbacks(hideRunnable);
        shownType = type;
        textView.setText(text);
        setVisibility(View.VISIBLE);
        if (!persistent) {
            postDelayed(hideRunnable, durationMs);
        }
    }

    public void hide(int type) {
        if (type != shownType) {
            return;
        }
        removeCallbacks(hideRunnable);
        shownType = -1;
        setVisibility(View.GONE);
    }

    /** Drops a pending hide, so nothing runs after the page is gone. */
    public void release() {
        removeCallbacks(hideRunnable);
    }
}
