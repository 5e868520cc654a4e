/*
 * A compact variant of the base tool item that keeps the base setup order but swaps in a plain
 * 28dp centre-cropped icon and a 45dp-wide marquee title with a shadow, and adds no bottom
 * padding.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView;

public class SSZSubToolItemView extends ToolItemView {

    public SSZSubToolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Left empty, so the base 8dp bottom padding is not applied.
     */
    @Override
    protected void applyPadding() {
    }

    /**
     * Called from the base constructor through initViews, so neither factory here may rely on
     * fields of this subclass; no margins are set, unlike the base icon.
     */
    @Override
    protected ImageView createIconView() {
        Context context = getContext();
        ImageView imageView = new AppCompatImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(ScreenUtils.dip2px(context, 28), ScreenUtils.dip2px(context, 28));
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    protected TextView createTitleView() {
        Context context = getContext();
        SSZMarqueeTextView titleView = new SSZMarqueeTextView(context);
        // A 4dp shadow radius with zero x and y offset spreads the shadow evenly around the white
        // text.
        titleView.setShadowLayer(ScreenUtils.dip2px(context, 4), 0f, 0f, context.getResources().getColor(MediaSdkColors.textShadow));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        // With no icon margins, this 3dp top padding is the only gap between icon and title.
        titleView.setPadding(0, ScreenUtils.dip2px(context, 3), 0, 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
            ScreenUtils.dip2px(context, 45), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        return titleView;
    }

    /**
     * Only defers to the base rule: hidden when the mode is unsupported or the wrapper asks to
     * hide tools.
     */
    @Override
    public void onModeChanged(int mode) {
        super.onModeChanged(mode);
    }
}
