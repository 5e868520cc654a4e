/*
 * Keeps the last requested position and a weak reference to the host activity, so that a window
 * switch or a re-attach can restore them. switchWindow must run after setView, because it does
 * nothing without a view. Until it runs, window is null and every forwarding method does nothing.
 * Position, removal and attach calls catch any Throwable and log it through AppLog rather than
 * passing it on, while show and checkAndShow do not.
 */
package com.dalveren.sz.chatbot;

import android.app.Activity;

import com.dalveren.sz.chatbot.view.ChatBotEntryView;
import com.dalveren.sz.chatbot.window.BaseChatWindow;
import com.dalveren.sz.chatbot.window.InlineChatWindow;
import com.dalveren.sz.chatbot.window.OverlayChatWindow;
import com.dalveren.sz.chatbot.window.WindowController;
import com.dalveren.sz.log.AppLog;

import java.lang.ref.WeakReference;

/**
 * Holds the chat entry view and forwards window operations to the active
 * {@link OverlayChatWindow} or {@link InlineChatWindow}.
 */
public class FloatViewManager implements WindowController {

    // Last known position
    private int x;
    /**
     * Written even when no window is active, so addView can place a newly attached window where
     * the last update left it.
     */
    private int y;

    // Overlay Components
    private ChatBotEntryView view;
    /**
     * Both windows are created lazily, once each, reused on later switches and given the same
     * entry view.
     */
    private OverlayChatWindow overlayWindow;
    private InlineChatWindow fallbackWindow;

    // Current Window (Active)
    private BaseChatWindow window;

    // Reference to Current Activity
    private WeakReference<Activity> activityRef;

    @Override
    public void show() {
        // Unlike the position calls, exceptions here reach the caller.
        if (window != null) {
            window.show();
        }
    }

    @Override
    public void updateX(int x) {
        try {
            this.x = x;
            if (window != null) {
                window.updateX(x);
            }
        } catch (Throwable t) {
            AppLog.error(t, "chatbot updatePosition x");
        }
    }

    @Override
    public void removeView() {
        try {
            if (window != null) {
                window.removeView();
            }
        } catch (Throwable t) {
            AppLog.error(t, "chatbot removeView");
        }
    }

    @Override
    public void updatePosition(int x, int y) {
        try {
            this.x = x;
            this.y = y;
            if (window != null) {
                window.updatePosition(x, y);
            }
        } catch (Throwable t) {
            AppLog.error(t, "chatbot updatePosition");
        }
    }

    @Override
    public void checkAndShow() {
        // Forwarded only when the active window reports that it is not showing.
        if (window != null && !window.isShowing()) {
            window.checkAndShow();
        }
    }

    public void addView() {
        try {
            // Needs both an active window and a recorded activity. The weak reference may already
            // be cleared, in which case attach receives null. The saved position is applied after
            // attaching.
            if (window != null && activityRef != null) {
                window.attach(activityRef.get());
                window.updatePosition(x, y);
            }
        } catch (Throwable t) {
            AppLog.error(t, "chatbot addView");
        }
    }

    /**
     * Set the view.
     */
    public void setView(ChatBotEntryView view) {
        this.view = view;
    }

    /**
     * Get the view.
     */
    public ChatBotEntryView getView() {
        return view;
    }

    /**
     * Switch between the overlay window and the inline window.
     */
    public void switchWindow(boolean hasOverlayPermission) {
        // Without a view no window can be built, so the active window stays unchanged.
        if (view == null) {
            return;
        }

        if (hasOverlayPermission) {
            // 1. Overlay (System Window)
            if (overlayWindow == null) {
                overlayWindow = new OverlayChatWindow(view.getContext());
                overlayWindow.setView(view);
            }
            // The overlay path uses the status bar height and resets translation to zero, while
            // the inline path leaves translation as it is.
            view.setUseStatusBarHeight(true);
            view.setTranslationX(0);
            view.setTranslationY(0);
            window = overlayWindow;
        } else {
            // 2. Inline (Fallback)
            if (fallbackWindow == null) {
                fallbackWindow = new InlineChatWindow();
                fallbackWindow.setView(view);
            }
            view.setUseStatusBarHeight(false);
            window = fallbackWindow;
        }
    }

    /**
     * Called on every paused activity, leaving addView with nothing to attach to until setActivity
     * runs.
     */
    public void clearActivity() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    public void setActivity(Activity activity) {
        // Only a weak reference is held, so the manager does not keep a finished activity from
        // being garbage collected.
        clearActivity();
        this.activityRef = new WeakReference<>(activity);
    }
}
