/*
 * A zero-width, full-height popup that detects when the soft keyboard is shown or hidden and
 * reports it once per change. Because it resizes for the keyboard, its content layout sees its
 * height change and reports a keyboard size. Both that path and onGlobalLayout share the
 * keyboardShown flag, so a state is reported only when it differs from the last one: 1 when shown,
 * 0 when hidden. Callers chain showAt and then setStateCallback, and call release when done.
 */
package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class SoftInputPopupWindow extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardStateCallback {

        void onKeyboardChanged(int size, int state);
    }

    private Activity activity;
    private KeyboardAwareFrameLayout keyboardLayout;
    /**
     * Largest visible-frame bottom seen so far; used as the keyboard-free baseline in
     * onGlobalLayout.
     */
    private int maxBottom;
    private View anchorView;
    /**
     * Last reported keyboard state; it changes only while a callback is set, so transitions that
     * happen without a callback are not recorded.
     */
    private boolean keyboardShown = false;
    private KeyboardStateCallback stateCallback;

    public SoftInputPopupWindow(Activity act) {
        super(act);
        this.activity = act;
        keyboardLayout = new KeyboardAwareFrameLayout(act);
        setContentView(keyboardLayout);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Zero width keeps the popup invisible while the full height and ADJUST_RESIZE let the
        // window shrink by the keyboard height.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        keyboardLayout.setKeyboardListener(new KeyboardAwareFrameLayout.KeyboardListener() {

            @Override
            public void onKeyboardHidden(int size) {
                if (stateCallback == null) {
                    return;
                }
                if (keyboardShown) {
                    keyboardShown = false;
                    stateCallback.onKeyboardChanged(size, 0);
                }
            }

            @Override
            public void onKeyboardShown(int size) {
                if (stateCallback == null) {
                    return;
                }
                if (!keyboardShown) {
                    keyboardShown = true;
                    stateCallback.onKeyboardChanged(size, 1);
                }
            }
        });
    }

    public SoftInputPopupWindow showAt(final View parent) {
        if (isShowing()) {
            return this;
        }
        // Posting to the decor view defers showAtLocation until the activity window can host a
        // popup, so showAt returns before the popup is actually shown.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            }
        });
        return this;
    }

    /**
     * The activity is cleared here, so showAt must not be called after release.
     */
    public void release() {
        keyboardLayout.setKeyboardListener(null);
        activity = null;
        stateCallback = null;
    }

    public SoftInputPopupWindow setStateCallback(KeyboardStateCallback callback) {
        stateCallback = callback;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        anchorView.getWindowVisibleDisplayFrame(r);
        int bottom = r.bottom;
        if (bottom > maxBottom) {
            maxBottom = bottom;
        }
        // Example: with maxBottom 2000 and a current bottom of 1200, the keyboard height is 800,
        // which is above the threshold and reports state 1. A height of exactly 200 matches
        // neither branch and leaves the state unchanged.
        int keyboardHeight = maxBottom - bottom;
        if (stateCallback == null) {
            return;
        }
        if (keyboardHeight > 200 && !keyboardShown) {
            keyboardShown = true;
            stateCallback.onKeyboardChanged(keyboardHeight, 1);
        }
        if (keyboardHeight < 200 && keyboardShown) {
            keyboardShown = false;
            stateCallback.onKeyboardChanged(keyboardHeight, 0);
        }
    }
}
