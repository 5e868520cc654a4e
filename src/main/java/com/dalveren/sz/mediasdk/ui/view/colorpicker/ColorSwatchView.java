/*
 * Draws one palette color as a circular swatch whose look switches with the view's selected state,
 * and reports taps with its color resource id. setColorId must be called before the swatch has a
 * drawable; it builds both circle sizes and wraps them in a state list. A tap marks the view
 * selected only when a listener is set.
 */
package com.dalveren.sz.mediasdk.ui.view.colorpicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;

public class ColorSwatchView extends FrameLayout {

    /**
     * A color resource id, not a color value; it is resolved through getResources().getColor.
     */
    private int colorId;
    private ImageView colorImage;

    public interface OnColorSwatchClickListener {
        void onColorClick(int colorId);
    }

    private OnColorSwatchClickListener colorSelectListener;

    public ColorSwatchView(Context context) {
        this(context, null);
    }

    public ColorSwatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSwatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * width and height set the size and strokeWidth the ring width. The fill reads colorId as a color
     * resource, and the ring always uses paletteColor1.
     */
    private Drawable createCircleDrawable(int width, int height, int strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setUseLevel(false);
        gradientDrawable.setColor(getResources().getColor(colorId));
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setStroke(strokeWidth, getResources().getColor(MediaSdkColors.paletteColor1));
        gradientDrawable.setSize(width, height);
        return gradientDrawable;
    }

    private void initViews() {
        View swatchView = LayoutInflater.from(getContext()).inflate(LayoutIds.colorSwatchItem, this, true);
        colorImage = (ImageView) swatchView.findViewById(IdRes.colorImage);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap changes nothing, and nothing in this class clears the
                // selected state again.
                if (colorSelectListener != null) {
                    setSelected(true);
                    colorSelectListener.onColorClick(colorId);
                }
            }
        });
    }

    /**
     * The second drawable is shown when selected and the first otherwise; the two state sets
     * exclude each other, so exactly one entry matches.
     */
    private Drawable createSelectorDrawable(Drawable drawable, Drawable drawable2) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawable2);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, drawable);
        return stateListDrawable;
    }

    public int getColorId() {
        return colorId;
    }

    // Shows a smaller circle normally and a larger one with a thicker ring when selected.
    public void setColorId(int colorId) {
        this.colorId = colorId;
        // Both drawables are rebuilt on every call, so a new id replaces the old look at once.
        colorImage.setImageDrawable(createSelectorDrawable(
                createCircleDrawable(ScreenUtils.dip2px(getContext(), 22), ScreenUtils.dip2px(getContext(), 22), ScreenUtils.dip2px(getContext(), 2)),
                        createCircleDrawable(ScreenUtils.dip2px(getContext(), 26), ScreenUtils.dip2px(getContext(), 26), ScreenUtils.dip2px(getContext(), 4))));
    }

    /**
     * Replaces any earlier listener; passing null turns tap handling off.
     */
    public void setColorPickerItemCallback(OnColorSwatchClickListener listener) {
        this.colorSelectListener = listener;
    }
}
