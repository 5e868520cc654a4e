package com.dalveren.app.util;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.co.R;

import java.util.Locale;

/**
 * Backgrounds set on padded views (the chat bubbles): a nine-patch background replaces the
 * view's padding with its own, so the padding the view had is put back.
 */
public final class ViewUtil {
    /** Whether the app's language is written right to left (the tutorial pages run backwards then). */
    public static boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;

    private ViewUtil() {
    }

    /** Sets the view's layout height (pixels or WRAP_CONTENT/MATCH_PARENT) and lays it out again. */
    public static void setHeight(View view, int height) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setBackgroundResource(View view, int resId) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(left, top, right, bottom);
    }

    /** A screen's own back button drawn as the app bar's: the back arrow in the light bar's tint. */
    public static void styleHomeButton(ImageView button) {
        button.setImageResource(R.drawable.com_ixtefen_shopee_ic_back);
        button.setColorFilter(ResourceHelper.getColor(R.color.black87), PorterDuff.Mode.SRC_IN);
    }

    /** An input bar's action button: its icon in the primary colour while enabled, greyed while disabled. */
    public static void setupButton(ImageButton button) {
        int[][] states = {{-android.R.attr.state_enabled}, {}};
        int[] colors = {ResourceHelper.getColor(R.color.black26), ResourceHelper.getColor(R.color.primary)};
        button.setImageTintList(new ColorStateList(states, colors));
    }
}
