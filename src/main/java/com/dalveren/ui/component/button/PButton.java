/*
 * Defines a single-view button whose look comes from two integer presets read from XML. A type
 * picks the text color and background from theme attributes, colors and drawables, and a size
 * picks padding, text size, height and minimum width. The view's own background at construction is
 * saved so one type can restore it. setEnabled runs the type again so colors follow the enabled
 * state, and onMeasure enforces the size preset using the fields set by applySizeType.
 */
package com.dalveren.ui.component.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.dalveren.ui.component.utils.AttrUtils;
import com.dalveren.ui.component.utils.DisplayUtils;
import com.dalveren.uicomponent.Colors;
import com.dalveren.uicomponent.Drawables;
import com.dalveren.uicomponent.ThemeAttrs;
import com.dalveren.uicomponent.TipsStyleable;

public class PButton extends AppCompatButton {
    /**
     * Last background chosen by applyBtnType; it may be null when a theme attribute resolves to
     * nothing, and the view's background is then left as it is.
     */
    private Drawable background;
    /**
     * Background present after the superclass constructor applied style and attributes, captured
     * before any type replaces it.
     */
    private Drawable defaultBackground;
    private int textColor;
    /**
     * -1 means no size preset and also selects the default case in applySizeType; onMeasure reads
     * this field, so setSizeType keeps it in step.
     */
    private int sizeType = -1;
    private int btnType = -1;
    private int textSize;
    private int horizontalPadding;
    private int buttonHeight;
    private int minWidth;

    public PButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The size preset comes from the iconMedium index and the type from iconSmall, each
        // defaulting to -1 when absent; the array is recycled in finally.
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, TipsStyleable.iconAttrs);
        try {
            sizeType = attributeArray.getInt(TipsStyleable.iconMedium, -1);
            btnType = attributeArray.getInt(TipsStyleable.iconSmall, -1);
        } finally {
            attributeArray.recycle();
        }
        setGravity(Gravity.CENTER);
        // Must run before applyBtnType, which overwrites the background.
        defaultBackground = getBackground();
        // Type is applied before size because setBackground can replace the padding with the new
        // drawable's own padding; applying size last leaves the preset's horizontal padding in
        // place.
        applyBtnType(btnType);
        applySizeType(sizeType);
        setClickable(true);
    }

    private void applySizeType(int sizeType) {
        Context context = getContext();
        switch (sizeType) {
            case 0:
                // smaller
                horizontalPadding = DisplayUtils.dpToPx(context, 8);
                buttonHeight = DisplayUtils.dpToPx(context, 20);
                minWidth = DisplayUtils.dpToPx(context, 52);
                textSize = 12;
                break;
            case 1:
                // small
                horizontalPadding = DisplayUtils.dpToPx(context, 12);
                buttonHeight = DisplayUtils.dpToPx(context, 28);
                minWidth = DisplayUtils.dpToPx(context, 64);
                textSize = 14;
                break;
            case 2:
                // full
                horizontalPadding = DisplayUtils.dpToPx(context, 16);
                buttonHeight = DisplayUtils.dpToPx(context, 44);
                // The full preset uses the screen width in pixels as its minimum width, so
                // onMeasure widens the button to at least the whole display width.
                minWidth = getResources().getDisplayMetrics().widthPixels;
                textSize = 16;
                break;
            case 3:
                // large
                horizontalPadding = DisplayUtils.dpToPx(context, 16);
                buttonHeight = DisplayUtils.dpToPx(context, 36);
                minWidth = DisplayUtils.dpToPx(context, 64);
                textSize = 14;
                break;
            default:
                horizontalPadding = DisplayUtils.dpToPx(context, 16);
                buttonHeight = DisplayUtils.dpToPx(context, 44);
                minWidth = DisplayUtils.dpToPx(context, 64);
                textSize = 16;
        }
        // setTextSize(float) takes sp units, so 16 here means 16sp.
        setTextSize(textSize);
        setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0);
    }

    private void applyBtnType(int btnType) {
        // Text color depends on isEnabled() at call time in every case except 0, which is why
        // setEnabled calls this again; values outside 0 to 4, including -1, get the same look as
        // case 1.
        switch (btnType) {
            // Tertiary uses the background the view had when it was created.
            case 0: //TertiaryButton
                textColor = AttrUtils.resolveColor(getContext(), ThemeAttrs.pTertiaryButtonTextColor);
                background = defaultBackground;
                break;
            case 1: //GhostButton
                textColor = isEnabled() ? getContext().getResources()
                        .getColor(Colors.pGhostButtonEnabledTextColor) : getContext().getResources().getColor(Colors.pDisabledTextColor);
                background = AttrUtils.getDrawableAttr(getContext(), ThemeAttrs.pGhostButtonBackground);
                break;
            case 2: //SecondaryButton
                textColor = isEnabled() ? AttrUtils.resolveColor(getContext()
                        , ThemeAttrs.pSecondaryButtonTextColor) : getContext().getResources().getColor(Colors.pDisabledTextColor);
                background = AttrUtils.getDrawableAttr(getContext(), ThemeAttrs.pSecondaryButtonBackground);
                break;
            case 3: //PrimaryButton
                textColor = isEnabled() ? getContext().getResources()
                        .getColor(Colors.pPrimaryButtonTextColor) : getContext().getResources().getColor(Colors.pDisabledTextColor);
                background = ResourcesCompat
                        .getDrawable(getResources(), Drawables.p_primary_btn_bg, null);
                break;
            case 4: //DangerButton
                // When disabled, this type uses a red disabled color resource for its text.
                textColor = isEnabled() ? getContext().getResources()
                        .getColor(Colors.pGhostButtonEnabledTextColor) : getContext().getResources().getColor(Colors.pButtonRedBackgroundDisabled);
                background = ResourcesCompat
                        .getDrawable(getResources(), Drawables.p_danger_btn_bg, null);
                break;
            default:
                textColor = isEnabled() ? getContext().getResources()
                        .getColor(Colors.pGhostButtonEnabledTextColor) : getContext().getResources().getColor(Colors.pDisabledTextColor);
                background = AttrUtils.getDrawableAttr(getContext(), ThemeAttrs.pGhostButtonBackground);
                break;
        }
        setTextColor(textColor);
        if (background != null) {
            setBackground(background);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // First pass uses the parent's specs to get the natural size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // With a preset, width is at least minWidth and height is exactly buttonHeight; a natural
        // width of 90px against a 128px minimum gives 128, while 300px stays 300. The second pass
        // re-measures with EXACTLY specs so the text is laid out within that box.
        if (sizeType != -1) {
            // 保证width不小于minWidth
            int newWidth = width <= minWidth ? minWidth : width;
            int newWidthSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
            int newHeightSpec = MeasureSpec.makeMeasureSpec(buttonHeight, MeasureSpec.EXACTLY);

            setMeasuredDimension(newWidth, buttonHeight);
            super.onMeasure(newWidthSpec, newHeightSpec);
        } else {
            // Without a preset, the default 44dp height from applySizeType acts only as a floor,
            // and width follows the parent's spec.
            int newHeight = height <= buttonHeight ? buttonHeight : height;
            int newHeightSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, newHeightSpec);
        }
    }

    /**
     * Stores the type so later setEnabled calls apply it again; passing 0 restores the background
     * saved at construction.
     */
    public void setBtnType(int newType) {
        btnType = newType;
        applyBtnType(btnType);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabled state is set first so applyBtnType reads the new value.
        super.setEnabled(enabled);
        applyBtnType(btnType);
    }

    public void setSizeType(int sizeType) {
        // Stored before applying so the next measure pass uses the new preset.
        this.sizeType = sizeType;
        applySizeType(sizeType);
    }
}
