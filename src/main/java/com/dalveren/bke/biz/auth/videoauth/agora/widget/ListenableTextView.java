/*
 * A TextView that reports each setVisibility call to one registered listener, passing true only
 * for VISIBLE.
 */
package com.dalveren.bke.biz.auth.videoauth.agora.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * @Description 可以监听可见性的文本视图
 */
public class ListenableTextView extends TextView {

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Public, so it can be assigned directly as well as through the setter; null means no callback
     * is made.
     */
    public OnVisibilityChangedListener visibilityListener;

    public ListenableTextView(Context context) {
        super(context);
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener runs after the view has been updated, on every call, even when the value
        // did not change. INVISIBLE and GONE both report false. Visibility changes that do not go
        // through this view's setVisibility, such as a hidden parent, are not reported.
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility == View.VISIBLE);
        }
    }

    public ListenableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListenableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
