package com.dalveren.design.fab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.co.R;

/** A round action button with an icon and, when given a title, a label on its left. */
public class FloatingActionButton extends LinearLayout {
    private final TextView titleView;
    private final ImageView iconView;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;
        titleView = new TextView(context);
        titleView.setTextColor(Color.DKGRAY);
        GradientDrawable label = new GradientDrawable();
        label.setColor(Color.WHITE);
        label.setCornerRadius(4 * density);
        titleView.setBackground(label);
        int padding = Math.round(6 * density);
        titleView.setPadding(2 * padding, padding, 2 * padding, padding);
        titleView.setVisibility(GONE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.setMarginEnd(2 * padding);
        addView(titleView, titleParams);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.primary));
        iconView.setBackground(circle);
        int size = Math.round(56 * density);
        addView(iconView, new LayoutParams(size, size));
    }

    /** The diameter of the round button, in pixels. */
    public void setSize(int size) {
        LayoutParams params = (LayoutParams) iconView.getLayoutParams();
        params.width = size;
        params.height = size;
        iconView.setLayoutParams(params);
    }

    public void setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }
}
