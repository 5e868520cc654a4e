/*
 * Supplies an outline look for the deprecated base button: its background is a theme drawable
 * attribute, the enabled text color is resolved from a theme attribute, and the disabled one comes
 * from a color resource.
 */
package com.dalveren.ui.component.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.dalveren.ui.component.utils.AttrUtils;
import com.ixbevo.uicomponent.ColorIds;
import com.ixbevo.uicomponent.ThemeIds;

@Deprecated
public class POutLineButton extends BaseButton {
    public POutLineButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public POutLineButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Drawable getBackgroundResId() {
        return AttrUtils.getDrawableAttr(getContext(), ThemeIds.outlineButtonBackground);
    }

    @Override
    public int getBtnTextColor() {
        // Evaluated when the base class builds the view and again after each setEnabled call.
        return isEnabled() ? AttrUtils.resolveColor(getContext(),
                ThemeIds.outlineButtonTextColor) : getContext().getResources().getColor(ColorIds.disabledTextColor);
    }
}
