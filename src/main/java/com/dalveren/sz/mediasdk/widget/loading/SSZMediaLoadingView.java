package com.dalveren.sz.mediasdk.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.trim.IdRes;
import com.dalveren.sz.mediasdk.trim.view.LoadingView;

/**
 * The media screens' loading indicator: the trim loading view (bouncing dots under a text) whose
 * text colour the screens set and whose text they may hide.
 */
public class SSZMediaLoadingView extends LoadingView {

    public SSZMediaLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSZMediaLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView tipView() {
        return (TextView) findViewById(IdRes.loading_text);
    }

    /** @param color the text colour (an ARGB value) */
    public void setTvColor(int color) {
        tipView().setTextColor(color);
    }

    /** Shows or hides the loading text; the dots stay. */
    public void setEnabledLoadingTip(boolean enabled) {
        tipView().setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
