/*
 * Detects the soft keyboard by watching this layout's own height and reporting to a single
 * listener. When the height shrinks by more than the threshold set on attach, it reports the
 * keyboard as shown; when it grows by more than that, it reports it as hidden. In both cases the
 * reported height is the size of the change.
 */
package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import android.content.Context;
import android.widget.FrameLayout;

public class KeyboardAwareFrameLayout extends FrameLayout {

    public interface KeyboardListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }

    /**
     * Holds only one listener: setKeyboardListener replaces it, and while it is null, changes are
     * dropped.
     */
    private KeyboardListener listener;
    private int keyboardMinHeight;

    public KeyboardAwareFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A height change larger than a quarter of the screen counts as the keyboard opening or closing
        keyboardMinHeight = getResources().getDisplayMetrics().heightPixels / 4;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size, as at first layout, has nothing to compare against, so no change is
        // reported.
        if (h == 0 || oldh == 0) return;

        // Example on a 1920-pixel display with a threshold of 480: shrinking from 1800 to 1000
        // gives 800 and reports shown with 800, and growing back reports hidden with 800.
        int heightDiff = oldh - h;
        if (heightDiff > keyboardMinHeight) {
            dispatchKeyboardChange(true, heightDiff);
        } else {
            int keyboardHeight = h - oldh;
            if (keyboardHeight > keyboardMinHeight) {
                dispatchKeyboardChange(false, keyboardHeight);
            }
        }
    }

    private void dispatchKeyboardChange(boolean shown, int height) {
        if (listener == null) return;
        if (shown) {
            listener.onKeyboardShown(height);
        } else {
            listener.onKeyboardHidden(height);
        }
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
