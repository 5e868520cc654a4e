/*
 * Supplies a filled look for the deprecated base button: the background comes from a theme
 * drawable attribute, and the text color switches between a filled and a disabled color resource
 * by enabled state.
 */
package com.dalveren.ui.component.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.dalveren.ui.component.utils.AttrUtils;
import com.ixbevo.uicomponent.ColorIds;
import com.ixbevo.uicomponent.ThemeIds;

@Deprecated
public class PFilledButton extends BaseButton {

    public PFilledButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PFilledButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Drawable getBackgroundResId() {
        return AttrUtils.getDrawableAttr(getContext(), ThemeIds.filledButtonBackground);
    }

    @Override
    public int getBtnTextColor() {
        // Read by the base class at construction and after each setEnabled, so the color tracks
        // the current state.
        return isEnabled() ? getContext().getResources()
                .getColor(ColorIds.filledButtonTextColor) : getContext().getResources().getColor(ColorIds.disabledTextColor);
    }
}
