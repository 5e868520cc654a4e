package com.dalveren.sz.mediasdk.ui.view.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * An image view with rounded corners whose radius is given in dp (the tool icons).
 */
public class RadiusImageView extends RoundedImageView {

    public RadiusImageView(Context context) {
        super(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param radiusDp the corner radius in dp */
    public void setRadius(int radiusDp) {
        setCornerRadius(radiusDp * getResources().getDisplayMetrics().density);
    }
}
