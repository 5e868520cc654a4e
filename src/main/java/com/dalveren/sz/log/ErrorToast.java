/*
 * Fallback presenter that shows a caught error in a long toast using the same layout as the popup,
 * with a dismiss button that opens ErrorInfoActivity. Before showing, it uses reflection on the
 * toast's internal mTN.mParams window parameters to make it full width and set its window flags.
 */
package com.dalveren.sz.log;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ErrorToast {
    private Context context;

    public ErrorToast(Context context) {
        this.context = context;
    }

    /**
     * Reads a field declared directly on obj's runtime class, not an inherited one, after making
     * it accessible; lookup and access errors are thrown to the caller.
     */
    private Object getFieldValue(Object obj, String fileName) throws NoSuchFieldException, IllegalAccessException {
        Field mTN = obj.getClass().getDeclaredField(fileName);
        mTN.setAccessible(true);
        return mTN.get(obj);
    }


    public void showErrorToast(String stackTrace, String msg) {
        LayoutInflater inflate = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(LayoutIds.ERROR_POPUP_LAYOUT, null);

        TextView messageView = view.findViewById(ErrorViewIds.MESSAGE_VIEW);
        TextView stackTraceView = view.findViewById(ErrorViewIds.STACK_TRACE_VIEW);
        messageView.setText("内部被捕获异常：" + msg);
        stackTraceView.setText(stackTrace);

        final Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);

        Button dismissButton  = view.findViewById(ErrorViewIds.DISMISS_BUTTON);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is the application context passed by ErrorReporter;
                // ErrorInfoActivity.start adds the new-task flag that starting from it requires.
                ErrorInfoActivity.start(context, msg, stackTrace);
                toast.cancel();
            }
        });

        try {
            Object mTN = getFieldValue(toast, "mTN");
            if (mTN != null) {
                Object mParams = getFieldValue(mTN, "mParams");
                if (mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    // Assigns rather than ORs, so these two flags replace every flag the
                    // parameters held before.
                    params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Throwable e) {
            // If the internals are missing or differ, the toast is still shown with its default
            // parameters.
            e.printStackTrace();
        }

        toast.show();
    }

}
