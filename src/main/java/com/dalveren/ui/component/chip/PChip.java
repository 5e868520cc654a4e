/*
 * Checkable chip button whose look follows its checked and enabled state. The constructor reads a
 * styled boolean that turns on a right-hand arrow icon, applies background, gravity and minimum
 * width, then calls refresh. Every later setChecked or setEnabled call runs refresh again, which
 * recolours the text, swaps the overlay bitmap and reloads the arrow. onDraw paints that overlay
 * bitmap at the top-left corner over the normal button drawing.
 */
package com.dalveren.ui.component.chip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

import androidx.core.content.res.ResourcesCompat;

import com.dalveren.ui.component.utils.AttrUtils;
import com.dalveren.ui.component.utils.DisplayUtils;
import com.dalveren.uicomponent.Attrs;
import com.dalveren.uicomponent.Colors;
import com.dalveren.uicomponent.Drawables;
import com.dalveren.uicomponent.Styleables;

/**
 * Chip that implements a checked state
 */
public class PChip extends CompoundButton {

    /**
     * Read once from the PChip_icon_enabled attribute; while false, updateIcon leaves the compound
     * drawables untouched.
     */
    private boolean iconEnabled = false;
    /**
     * Checked-mark bitmap painted by onDraw; only updateTextColor assigns it, and it is null while
     * the chip is enabled and unchecked.
     */
    private BitmapDrawable overlayDrawable;

    public PChip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so isChecked and isEnabled already reflect the XML attributes when
        // refresh reads them.
        initAttrs(context, attrs);
    }

    private void updateIcon() {
        if (!iconEnabled) {
            return;
        }

        Drawable drawable;
        // The checked and unchecked states use different arrow drawables, reloaded from resources
        // on each refresh.
        if (isChecked()) {
            drawable = ResourcesCompat.getDrawable(getResources(), Drawables.ic_arrow_checked, null);
        } else {
            drawable = ResourcesCompat.getDrawable(getResources(), Drawables.ic_arrow_default, null);
        }

        // setCompoundDrawables draws the drawable with its own bounds, so they are set first to a
        // 12dp square; the same 12dp is used as the gap to the text.
        drawable.setBounds(0, 0,
                DisplayUtils.dpToPx(getContext(), 12),
                DisplayUtils.dpToPx(getContext(), 12));
        setCompoundDrawables(null, null, drawable, null);
        setCompoundDrawablePadding(DisplayUtils.dpToPx(getContext(), 12));
    }

    private void updateTextColor() {
        // A disabled chip gets the disabled text colour whatever its checked state.
        if (isEnabled()) {
            if (isChecked()) {
                setTextColor(AttrUtils.getCachedAttrId(getContext()));
                overlayDrawable = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(), Drawables.chip_checked_mark, null);
            } else {
                setTextColor(getResources().getColor(Colors.text_default));
                overlayDrawable = null;
            }
        } else {
            setTextColor(getResources().getColor(Colors.text_disabled));
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        setBackground(AttrUtils.getDrawableAttr(getContext(), Attrs.chip_background));
        setGravity(Gravity.CENTER);
        setMinWidth(DisplayUtils.dpToPx(context, 64));

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.PChip);

        // The TypedArray is recycled in finally, so it is returned even if reading the attribute
        // throws.
        try {
            iconEnabled = typedArray.getBoolean(Styleables.PChip_icon_enabled, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }

        // refresh must run after iconEnabled is read, because updateIcon returns early while it is
        // false.
        refresh();
        setClickable(true);

    }

    private void refresh() {
        updateTextColor();
        updateIcon();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super so the mark sits on top of background and text, unscaled at the view's
        // origin.
        if (overlayDrawable != null) {
            canvas.drawBitmap(overlayDrawable.getBitmap(),
                    0,
                    0, null);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Each state change reapplies text colour, overlay and icon so they match the new state.
        refresh();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refresh();
    }
}
