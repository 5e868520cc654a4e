/*
 * Hides or shows the soft keyboard for a given view through the InputMethodManager obtained from
 * the application context.
 */
package com.dalveren.shopeepaysdk.auth.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    // Falls back to toggling the soft input when hiding it fails.
    public static void hideKeyboard(Context context, View view) {
        // A null view is ignored, since hiding needs its window token.
        if (view == null) {
            return;
        }
        // The service is looked up from the application context, so the passed context only has to
        // be non-null.
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        try {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Unlike hideKeyboard, view must be non-null here. The request is posted to the view's queue,
     * so it runs on the UI thread after the messages already queued for that view.
     */
    public static void showKeyboard(Context context,  final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm == null) {
                    return;
                }
                // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the
                // system may ignore it or hide the keyboard again later.
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

}
