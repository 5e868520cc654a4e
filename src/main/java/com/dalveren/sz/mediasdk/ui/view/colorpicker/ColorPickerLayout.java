/*
 * A horizontal row of colour swatches for picking a colour. addColors appends one ColorSwatchView
 * per colour id and gives each an equal share of the width. A click on a swatch goes through a
 * ColorItemForwarder to the registered ColorSelectCallback, together with the index given to
 * addColors. Selection is shown by each child's selected state, while itemSelected is a separate
 * flag that only callers set and read.
 */
package com.dalveren.sz.mediasdk.ui.view.colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

public class ColorPickerLayout extends LinearLayout {
    private ColorPickerLayout.ColorSelectCallback callback;
    /**
     * Only setItemSelected changes this flag; it does not follow or change the children's selected
     * state.
     */
    private boolean itemSelected = false;

    public ColorPickerLayout(Context context) {
        this(context, null);
    }

    public ColorPickerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();
    }

    private void initOrientation() {
        setOrientation(HORIZONTAL);
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    /**
     * Resets every child, whatever its type, so no swatch shows as selected.
     */
    public void clearSelection() {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            child.setSelected(false);
        }
    }

    /**
     * Appends to existing children and stops at the first zero id, so {a, b, 0, c} adds two
     * swatches. Every swatch from one call reports the same index.
     */
    public void addColors(int[] array, int index) {
        int len = array.length;
        for (int i = 0; i < len; ++i) {
            int id = array[i];
            if (id == 0) {
                break;
            }
            ColorSwatchView colorSwatchView = new ColorSwatchView(getContext());
            colorSwatchView.setColorId(id);
            colorSwatchView.setColorPickerItemCallback(new ColorItemForwarder(this, index));
            // -2 is WRAP_CONTENT; weight 1 splits the leftover horizontal space equally among the
            // swatches.
            LayoutParams params = new LayoutParams(-2, -2);
            params.weight = 1.0f;
            addView(colorSwatchView, params);
        }
    }

    public void setColorPickerViewCallback(ColorPickerLayout.ColorSelectCallback callback) {
        this.callback = callback;
    }

    public void setItemSelected(boolean selected) {
        itemSelected = selected;
    }

    /**
     * Marks only the first child with a matching id and leaves the other children's state as it
     * is. The cast throws if any child is not a ColorSwatchView.
     */
    public void setSelectColor(int colorId) {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            ColorSwatchView child = (ColorSwatchView) getChildAt(i);
            if (child.getColorId() == colorId) {
                child.setSelected(true);
                break;
            }
        }
    }

    public interface ColorSelectCallback {
        void onColorSelected(int colorId, int index);
    }

    /**
     * Reads the outer callback field at click time, so a callback set after addColors still
     * receives clicks.
     */
    private class ColorItemForwarder implements ColorSwatchView.OnColorSwatchClickListener {
        private final int index;

        public ColorItemForwarder(ColorPickerLayout layout, int index) {
            new WeakReference<>(layout);
            this.index = index;
        }

        @Override
        public void onColorClick(int colorId) {
            // With no callback registered, the click is dropped.
            if (callback != null) {
                callback.onColorSelected(colorId, index);
            }

        }
    }
}
