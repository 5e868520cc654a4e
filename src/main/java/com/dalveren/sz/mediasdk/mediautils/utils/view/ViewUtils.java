package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.mediautils.R;

/**
 * Layout chores of the media screens: top margins and heights from the screen's adapted region,
 * measuring pop-up content, detaching views.
 */
public class ViewUtils {

    /**
     * Sets the top margin of each view.
     */
    public static void adjustMarginTop(int marginTop, View... views) {
        for (View view : views) {
            setMarginTop(marginTop, view);
        }
    }

    /**
     * Sets the top margin to the one the layout gave the view plus marginTop. The layout's margin
     * is kept in the view's tag tagId, so calling again does not add up.
     */
    public static void adjustMarginTop(View view, int marginTop, int tagId) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        Object original = view.getTag(tagId);
        if (!(original instanceof Integer)) {
            original = params.topMargin;
            view.setTag(tagId, original);
        }
        setMarginTop((Integer) original + marginTop, view);
    }

    public static void setMarginTop(int marginTop, View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = marginTop;
            view.requestLayout();
        }
    }

    public static void adjustHeight(int height, View view) {
        if (view != null && view.getLayoutParams() != null) {
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }

    /**
     * A measure spec for pop-up content from a window size: exact, or unbounded for WRAP_CONTENT.
     */
    public static int makeDropDownMeasureSpec(int size) {
        int mode = size == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode);
    }

    public static void removeParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Text views inflated with this context from now on scroll text that does not fit.
     */
    public static void setMarqueeStyle(Context context) {
        if (context != null) {
            context.getTheme().applyStyle(R.style.MediaSdkMarqueeTextTheme, true);
        }
    }
}
