/*
 * Shows a caught error as a full-width popup at the bottom of the foreground activity, with a
 * prefixed message and the stack trace; its dismiss button opens ErrorInfoActivity and closes the
 * popup. The foreground activity is found by reflection on the platform's activity thread. The
 * content view is inflated once, when the object is built, and reused by each showErrorPopup call.
 */
package com.dalveren.sz.log;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

class ErrorPopupWindow {

    private PopupWindow popupWindow;
    /**
     * Inflated with the activity that is foreground at construction time.
     */
    private View contentView = LayoutInflater.from(currentActivity()).inflate(LayoutIds.ERROR_POPUP_LAYOUT, null, false);

    public ErrorPopupWindow() {
        popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
    }

    /**
     * Walks the activity records of the current ActivityThread and returns the first whose paused
     * flag is false. Returns null when none qualifies or one of the listed reflection exceptions
     * occurs; other exceptions propagate to the caller.
     */
    public static Activity currentActivity(){
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            for (Object activityRecord : ((Map) activitiesField.get(activityThread)).values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException | IllegalAccessException e) {
            // reflection unavailable: no current activity
        }
        return null;
    }

    public void showErrorPopup(String stackTrace, String msg) {

        // The anchor and the context for the details screen come from the activity that is
        // foreground now, not at construction; a null result makes the showAtLocation call throw.
        final Activity contextActivity = currentActivity();
        TextView messageView = contentView.findViewById(ErrorViewIds.MESSAGE_VIEW);
        TextView stackTraceView = contentView.findViewById(ErrorViewIds.STACK_TRACE_VIEW);
        messageView.setText("内部被捕获异常：" + msg);
        stackTraceView.setText(stackTrace);

        Button dismissButton  = contentView.findViewById(ErrorViewIds.DISMISS_BUTTON);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start takes the message before the stack trace, the reverse of this method's
                // parameter order.
                ErrorInfoActivity.start(contextActivity, msg, stackTrace);
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(contextActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

}
