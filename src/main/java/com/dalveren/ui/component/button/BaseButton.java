/*
 * Builds a deprecated compound button by inflating a layout with an icon and a label into this
 * ConstraintLayout, set up from XML attributes read once in the constructor. Subclasses supply
 * only the background drawable and the text color through the two abstract methods. These are
 * called at construction and again whenever setEnabled runs. A size preset picks padding, height,
 * minimum width, text size and icon size, and onMeasure then uses those values to force or bound
 * the measured dimensions.
 */
package com.dalveren.ui.component.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.ui.component.utils.DisplayUtils;
import com.ixbevo.uicomponent.ButtonViewIds;
import com.ixbevo.uicomponent.TextStyleIds;
import com.ixbevo.uicomponent.ViewIds;

@Deprecated
public abstract class BaseButton extends ConstraintLayout {

    /**
     * Called from the constructor and from setEnabled; because the first call happens inside the
     * superclass constructor, implementations must not depend on fields of their own class, which
     * are not yet assigned then.
     */
    public abstract Drawable getBackgroundResId();

    /**
     * Must return a resolved color value, not a resource id; callers skip a return of 0 and leave
     * the label's current color.
     */
    public abstract int getBtnTextColor();

    private ImageView iconView;
    private String text;
    private View rootView;

    private TextView labelView;
    private Drawable iconDrawable;

    private int iconWidth;
    private int iconHeight;
    private int textSize;
    /**
     * Preset read from XML; -1 means none was given, which selects the default dimensions and the
     * height-floor path in onMeasure.
     */
    private int sizeType = -1;
    private int horizontalPadding;
    private int buttonHeight;
    private int minWidth;

    public BaseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // All three values are copied out before the array is recycled in finally, so it is
        // released even if a read throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, ViewIds.p_BaseButton);
        try {
            sizeType = ta.getInt(ViewIds.p_BaseButton_p_sizeType, -1);
            iconDrawable = ta.getDrawable(ViewIds.p_BaseButton_p_iconDrawable);
            text = ta.getString(ViewIds.p_BaseButton_p_btnText);
        } finally {
            ta.recycle();
        }
        // With attachToRoot true the inflated children are added to this view and the returned
        // view is this button itself, so the findViewById calls below search those children.
        rootView = LayoutInflater.from(context).inflate(TextStyleIds.buttonLayout, this, true);

        rootView.setBackground(getBackgroundResId());
        iconView = (ImageView) findViewById(ButtonViewIds.icon);
        labelView = (TextView) findViewById(ButtonViewIds.label);

        // Without an icon drawable the icon view is GONE, so it takes no space in the layout.
        if (null != iconDrawable) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(iconDrawable);
        } else {
            iconView.setVisibility(GONE);
        }

        labelView.setText(text);
        int colorResId = getBtnTextColor();
        if (colorResId != 0) {
            labelView.setTextColor(colorResId);
        }
        // Runs even when sizeType is -1, so buttonHeight always has a value before onMeasure reads
        // it.
        applySizeType(sizeType);
        setClickable(true);
    }

    private void applySizeType(int sizeType) {
        Context context = getContext();
        // Each case converts dp values through DisplayUtils; case 2 instead takes the full screen
        // width in pixels as its minimum width, and any value other than 0 to 3, including -1,
        // falls to the default case.
        switch (sizeType) {
            case 0:
                // smaller
                horizontalPadding = DisplayUtils.dpToPx(context, 8);
                buttonHeight = DisplayUtils.dpToPx(context, 20);
                minWidth = DisplayUtils.dpToPx(context, 52);
                textSize = 12;
                // icon size : 14
                iconHeight = iconWidth = DisplayUtils.dpToPx(context, 14);
                break;
            case 1:
                // small
                horizontalPadding = DisplayUtils.dpToPx(context, 12);
                buttonHeight = DisplayUtils.dpToPx(context, 28);
                minWidth = DisplayUtils.dpToPx(context, 64);
                textSize = 14;
                // icon size : 16
                iconHeight = iconWidth = DisplayUtils.dpToPx(context, 16);
                break;
            case 2:
                // full
                horizontalPadding = DisplayUtils.dpToPx(context, 16);
                buttonHeight = DisplayUtils.dpToPx(context, 44);
                minWidth = getResources().getDisplayMetrics().widthPixels;
                textSize = 16;
                // icon size : 24
                iconHeight = iconWidth = DisplayUtils.dpToPx(context, 24);
                break;
            case 3:
                // large
                horizontalPadding = DisplayUtils.dpToPx(context, 16);
                buttonHeight = DisplayUtils.dpToPx(context, 36);
                minWidth = DisplayUtils.dpToPx(context, 64);
                textSize = 14;
                // icon size : 24
                iconHeight = iconWidth = DisplayUtils.dpToPx(context, 24);
                break;
            default:
                horizontalPadding = DisplayUtils.dpToPx(context, 16);
                buttonHeight = DisplayUtils.dpToPx(context, 44);
                minWidth = DisplayUtils.dpToPx(context, 64);
                textSize = 16;
                // icon size : 24
                iconHeight = iconWidth = DisplayUtils.dpToPx(context, 24);
        }
        // Padding goes on the root, which is this view, at start and end only, so it follows the
        // layout direction.
        rootView.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0);
        // setTextSize(float) reads the number as sp.
        labelView.setTextSize(textSize);
        // Relies on the inflated icon already having layout params; they are set back so the new
        // size takes effect.
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        layoutParams.width = iconWidth;
        layoutParams.height = iconHeight;
        iconView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures children with the parent's specs to learn the natural size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // With a preset, width is raised to minWidth when smaller (a 40px natural width against a
        // 128px minimum becomes 128, while 200px stays 200) and height is fixed at buttonHeight;
        // the second pass with EXACTLY specs re-measures the children at that size.
        if (sizeType != -1) {
            // 保证width不小于minWidth
            int newWidth = width <= minWidth ? minWidth : width;
            int newWidthSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
            int newHeightSpec = MeasureSpec.makeMeasureSpec(buttonHeight, MeasureSpec.EXACTLY);

            setMeasuredDimension(newWidth, buttonHeight);
            super.onMeasure(newWidthSpec, newHeightSpec);
        } else {
            // Without a preset, height only has a floor: a natural height below the default
            // buttonHeight is raised to it, a taller one is kept, and width keeps the parent's
            // spec.
            int newHeight = height <= buttonHeight ? buttonHeight : height;
            int newHeightSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, newHeightSpec);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Text color and background are fetched again after the state change because the subclass
        // implementations read isEnabled.
        super.setEnabled(enabled);
        labelView.setEnabled(enabled);
        int colorResId = getBtnTextColor();
        if (colorResId != 0) {
            labelView.setTextColor(colorResId);
        }
        rootView.setBackground(getBackgroundResId());
    }

    /**
     * Only the dimensions change; the sizeType field keeps its constructor value, so the branch
     * taken in onMeasure stays the same.
     */
    public void setSizeType(int sizeType) {
        applySizeType(sizeType);
    }

    public void setText(String text) {
        labelView.setText(text);
    }

    public void setTextSize(int size) {
        labelView.setTextSize(size);
    }

    public void setText(int resId) {
        labelView.setText(resId);
    }
}
