/*
 * Layout that holds a bottom panel the same height as the soft keyboard. It detects the keyboard
 * from height changes in onSizeChanged and keeps the last keyboard height in a static field. It
 * shows panel content in a non-focusable PopupWindow at the bottom of its parent, and when the
 * keyboard is closed it grows a spacer view to the same height to make room. createContainer must
 * have run, and spacer must be set, before showContent, showPopup or any margin change.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.control.KeyboardHelper;
import com.dalveren.app.util.ScreenConstants;
import com.dalveren.co.R;

public class ChatKeyboardPanelView extends LinearLayout {

    /**
     * Static, so all instances share it. It starts at 30 spacing units and is replaced by each
     * measured keyboard height, for example 800 after the keyboard shrinks the view by 800 px.
     */
    private static int keyboardThreshold = 30 * SpacingConstants.SPACING_UNIT;
    private PopupWindow popup;
    /**
     * Extra height added to keyboardThreshold when showPopup creates the window; set by
     * showContent.
     */
    private int pendingHeight;
    private boolean keyboardVisible;
    private FrameLayout popupContainer;
    /**
     * When false, the next onLayout skips laying out children and sets this back to true.
     * onSizeChanged sets it true, and onKeyboardShown clears it while a popup is open.
     */
    private boolean ignoreNextLayout;
    View spacer;
    private KeyboardCallback keyboardCallback;

    public interface KeyboardCallback {
        void onPanelShown(int height);

        void onPanelHidden();
    }

    public ChatKeyboardPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resizes the spacer and reports the change to the callback: 0 is reported as hidden, and any
     * other height as shown with that height.
     */
    private void setMargin(int height) {
        spacer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        requestLayout();
        if (keyboardCallback != null) {
            if (height == 0) {
                keyboardCallback.onPanelHidden();
            } else {
                keyboardCallback.onPanelShown(height);
            }
        }
    }

    /**
     * Replaces the popup content. The new height only takes effect when showPopup next builds a
     * window, not on a popup already showing.
     */
    public void showContent(View view, int height) {
        pendingHeight = height;
        popupContainer.removeAllViews();
        popupContainer.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void hidePanel() {
        if (isPopupShowing()) {
            popup.dismiss();
        }
        // The spacer is collapsed only while the keyboard is closed; with the keyboard open it is
        // left unchanged.
        if (!keyboardVisible) {
            setMargin(0);
        }
    }

    public void dismissPanel() {
        if (isPopupShowing()) {
            popup.dismiss();
        }
        // With the keyboard open, this only asks for it to be hidden. The spacer is collapsed
        // later by onKeyboardHidden if the next size change reports the keyboard closed.
        if (keyboardVisible) {
            KeyboardHelper.hideKeyboard(getContext());
        } else {
            setMargin(0);
        }
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    protected void onKeyboardHidden() {
        keyboardVisible = false;
        hidePanel();
    }

    protected void onKeyboardShown(int height) {
        keyboardVisible = true;
        keyboardThreshold = height;
        if (isPopupShowing()) {
            ignoreNextLayout = false;
            // Posting defers collapsing the spacer and dismissing the popup until after the
            // current layout pass, which the cleared ignoreNextLayout makes skip its children.
            this.post(new Runnable() {
                @Override
                public void run() {
                    spacer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
                    requestLayout();
                    hidePanel();
                }
            });
        }
        // Reported whether or not a popup was open, with the measured keyboard height.
        if (keyboardCallback != null) {
            keyboardCallback.onPanelShown(height);
        }
    }

    void createContainer() {
        popupContainer = new FrameLayout(getContext());
        popupContainer.setBackgroundColor(ResourceHelper.getColor(R.color.background));
    }

    public void showPopup() {
        if (!isPopupShowing()) {
            // Example: keyboardThreshold 800 and pendingHeight 120 give a popup 920 px tall. The
            // final false makes the window non-focusable.
            popup =
                    new PopupWindow(
                            popupContainer,
                            LayoutParams.MATCH_PARENT,
                            keyboardThreshold + pendingHeight,
                            false);
            // The parent is cast to View, so it must be a View and attached to a window for the
            // popup to show.
            popup.showAtLocation((View) getParent(), Gravity.BOTTOM, 0, 0);
        }
        // With the keyboard closed, the spacer takes the keyboard height so the content sits above
        // the popup.
        if (!keyboardVisible) {
            setMargin(keyboardThreshold);
        }
    }

    public void dismissIfKeyboardVisible() {
        if (keyboardVisible && isPopupShowing()) {
            popup.dismiss();
        }
    }

    public void togglePopup() {
        if (!isPopupShowing()) {
            showPopup();
        } else {
            hidePanel();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!ignoreNextLayout) {
            ignoreNextLayout = true;
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ignoreNextLayout = true;
        // A large drop or rise in height means the soft keyboard opened or closed.
        int height = oldh - h;
        if (height >= ScreenConstants.MIN_KEYBOARD_HEIGHT) {
            onKeyboardShown(height);
        } else if (height <= -ScreenConstants.MIN_KEYBOARD_HEIGHT && oldh != 0) {
            onKeyboardHidden();
        }
    }

    public void setKeyboardCallback(KeyboardCallback callback) {
        this.keyboardCallback = callback;
    }
}
