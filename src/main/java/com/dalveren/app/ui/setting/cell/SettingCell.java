package com.dalveren.app.ui.setting.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.co.R;

/**
 * One row of a settings page: optional badges, a primary and a secondary text, a checkbox and an
 * arrow. The primary text may come from the layout's android:text.
 */
public class SettingCell extends LinearLayout {
    private static final float DISABLED_ALPHA = 0.4f;

    protected TextView badge;
    protected TextView secondaryBadge;
    protected TextView textPrimary;
    protected TextView textSecondary;
    protected CheckBox checkbox;
    protected TextView arrow;
    private boolean built;

    public SettingCell(Context context) {
        this(context, null);
    }

    public SettingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.checkable});
            CharSequence text = a.getText(0);
            setCheckboxVisible(a.getBoolean(1, false));
            a.recycle();
            if (text != null) {
                setTextPrimary(text);
            }
        }
    }

    /** Builds the row's children once; later calls do nothing. */
    public void init() {
        if (built) {
            return;
        }
        built = true;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(14);
        setPadding(padding, dp(12), dp(4), dp(12));
        setBackgroundResource(R.drawable.read_bg_with_highlight_new);

        badge = badge(R.color.primary);
        secondaryBadge = badge(R.color.component_blue2);
        addView(badge);
        addView(secondaryBadge);

        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        textPrimary = new TextView(getContext());
        textPrimary.setTextColor(getResources().getColor(R.color.black87, null));
        textPrimary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textSecondary = new TextView(getContext());
        textSecondary.setTextColor(getResources().getColor(R.color.black54, null));
        textSecondary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textSecondary.setVisibility(GONE);
        texts.addView(textPrimary);
        texts.addView(textSecondary);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        checkbox = new CheckBox(getContext());
        checkbox.setVisibility(GONE);
        addView(checkbox);

        arrow = new TextView(getContext());
        arrow.setText(">");
        arrow.setTextColor(getResources().getColor(R.color.black54, null));
        arrow.setPadding(dp(8), 0, dp(8), 0);
        arrow.setVisibility(GONE);
        addView(arrow);
    }

    private TextView badge(int colorRes) {
        TextView view = new TextView(getContext());
        view.setTextColor(getResources().getColor(R.color.white, null));
        view.setBackgroundColor(getResources().getColor(colorRes, null));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setPadding(dp(4), 0, dp(4), 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(dp(4));
        view.setLayoutParams(params);
        view.setVisibility(GONE);
        return view;
    }

    protected int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setTextPrimary(CharSequence text) {
        textPrimary.setText(text);
    }

    public CharSequence getTextPrimary() {
        return textPrimary.getText();
    }

    public void setTextPrimaryColor(int color) {
        textPrimary.setTextColor(color);
    }

    /** An empty text hides the second line. */
    public void setTextSecondary(CharSequence text) {
        textSecondary.setText(text);
        textSecondary.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public boolean isChecked() {
        return checkbox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkbox.setChecked(checked);
    }

    /** A tap on a row that shows a clickable checkbox switches it first, so the row's listener reads the new state. */
    @Override
    public boolean performClick() {
        if (checkbox.getVisibility() == VISIBLE && checkbox.isClickable() && checkbox.isEnabled()) {
            checkbox.toggle();
        }
        return super.performClick();
    }

    public void setCheckboxVisible(boolean visible) {
        checkbox.setVisibility(visible ? VISIBLE : GONE);
    }

    /** A checkbox that is not clickable leaves taps to the row. */
    public void setCheckboxClickable(boolean clickable) {
        checkbox.setClickable(clickable);
        checkbox.setFocusable(clickable);
    }

    public void setCheckboxOnClickListener(View.OnClickListener listener) {
        checkbox.setOnClickListener(listener);
    }

    public void setArrowVisible(boolean visible) {
        arrow.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBadge(String text, int visibility) {
        badge.setText(text);
        badge.setVisibility(visibility);
    }

    public void setSecondaryBadge(String text, int visibility) {
        secondaryBadge.setText(text);
        secondaryBadge.setVisibility(visibility);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /** Greys the row out and stops its controls; the row keeps its listeners. */
    public void setViewVisualEnabled(boolean enabled) {
        setAlpha(enabled ? 1f : DISABLED_ALPHA);
        setEnabled(enabled);
        checkbox.setEnabled(enabled);
    }
}
