/*
 * Gives a React Native view group a shadow background, picked by depth from drawables in the app's
 * own resources and optionally inset on each side.
 */
package com.ixtefen.library.reactshadow.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import com.facebook.react.views.view.ReactViewGroup;

import java.util.Locale;

public class ShadowViewGroup extends ReactViewGroup {
    public ShadowViewGroup(Context context) {
        super(context);
    }

    /**
     * Clamps the depth to -1..9 and maps it to a resource name. For example, 12 becomes 9 and
     * gives ms9_composite_shadow_z9, -5 becomes -1 and gives the bottom suffix, and 0 gives the
     * header suffix.
     */
    private Drawable getShadowDrawable(int zIndex) {
        zIndex = Math.max(-1, Math.min(zIndex, 9));
        String index = zIndex == -1 ? "bottom" : zIndex == 0 ? "header" : String.valueOf(zIndex);
        String resourceName = String.format(Locale.ENGLISH, "ms9_composite_shadow_z%1$s", index);
        // The lookup is by name at runtime, so the resource must exist in this app's package under
        // exactly that name.
        int resourceId = getResources().getIdentifier(resourceName, "drawable", getContext().getPackageName());
        //noinspection deprecation
        return getResources().getDrawable(resourceId);
    }

    /**
     * The inset arguments come in left, top, right, bottom order and are passed straight to
     * InsetDrawable.
     */
    public void applyShadow(int index, int ins_l, int ins_t, int ins_r, int ins_b) {
        Drawable drawable = getShadowDrawable(index);

        // With all insets zero, the shadow drawable is used unwrapped.
        if (ins_l == 0 && ins_r == 0 && ins_t == 0 && ins_b == 0) {
            this.setTranslucentBackgroundDrawable(drawable);
        } else {
            this.setTranslucentBackgroundDrawable(new InsetDrawable(drawable, ins_l, ins_t, ins_r, ins_b));
        }
    }
}
