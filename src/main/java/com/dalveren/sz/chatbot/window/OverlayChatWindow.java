/*
 * Shows the chat view as a system overlay window through the WindowManager, so it floats above
 * activities instead of living inside one. The constructor picks a window type suited to the API
 * level and permission. The attached flag guards addView and removeView so the view is added or
 * removed at most once per cycle. Position is set through the LayoutParams x and y, and every
 * change is pushed with updateViewLayout.
 */
package com.dalveren.sz.chatbot.window;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class OverlayChatWindow extends BaseChatWindow {
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    /**
     * True between a successful addView in attach and the matching removeView. It stops a second
     * addView of the same view, which WindowManager rejects.
     */
    private boolean attached = false;

    public OverlayChatWindow(Context applicationContext) {
        initLayoutParams(applicationContext);
    }


    private void initLayoutParams(Context context) {
        layoutParams = new WindowManager.LayoutParams();

        windowManager = getWindowManager(context);

        // On API 26 and up, TYPE_APPLICATION_OVERLAY is used. On API 24 and 25, TYPE_PHONE is
        // used. Below API 24, TYPE_PHONE is used only when SYSTEM_ALERT_WINDOW is granted, and
        // TYPE_TOAST is used otherwise.
        int type = WindowManager.LayoutParams.TYPE_PHONE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            layoutParams.type = type;
        } else {
            String packageName = context.getPackageName();
            boolean havePermission = context.getPackageManager().checkPermission(android.Manifest.permission.SYSTEM_ALERT_WINDOW, packageName) == PackageManager.PERMISSION_GRANTED;
            if (havePermission) {
                layoutParams.type = type;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }

        // Set the pixel format of layout WindowManager should be transparent
        layoutParams.format = PixelFormat.RGBA_8888;
        // the floating view never takes key input focus
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // layout start position
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        // With TOP|START gravity, the x and y set in updateX and updatePosition are offsets from
        // the top-left corner of the screen.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The WindowManager is fetched from the context once and reused after that.
     */
    private WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
    }

    @Override
    public void updateX(int offsetX) {
        if (view != null) {
            // Only the layout params change, and updateViewLayout applies them to the live window.
            layoutParams.x = offsetX;
            windowManager.updateViewLayout(view, layoutParams);
        }
    }

    @Override
    public void removeView() {
        if (attached) {
            // Removal happens only while the view is still in a window and has a parent. The flag
            // is cleared first so a repeat call does nothing.
            if (view.getWindowToken() != null && windowManager != null && view.getParent() != null) {
                attached = false;
                windowManager.removeView(view);
            }
        }
    }

    @Override
    public void updatePosition(int offsetX, int offsetY) {
        if (view != null) {
            layoutParams.x = offsetX;
            layoutParams.y = offsetY;
            windowManager.updateViewLayout(view, layoutParams);
        }
    }

    @Override
    public void setView(View floatingView) {
        this.view = floatingView;
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void attach(Activity activity) {
        // The activity argument is ignored here, because the view is added to the system window
        // rather than to the activity.
        if (!attached && windowManager != null && view != null) {
            // This only runs when the view is not already in a window or another parent, so a view
            // that is still inline elsewhere is not added.
            if (view.getWindowToken() == null && view.getParent() == null) {
                attached = true;
                windowManager.addView(view, layoutParams);
            }
        }
    }

}
