package com.dalveren.app.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard for screens, views and input fields. */
public final class KeyboardHelper {

    private KeyboardHelper() {
    }

    private static InputMethodManager inputMethods(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the keyboard of the screen: its focused view's, else its window's. */
    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View focused = activity.getCurrentFocus();
        hideKeyboard(focused != null ? focused : activity.getWindow().getDecorView());
    }

    /** Hides the keyboard shown for the window the view is in. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = inputMethods(view.getContext());
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hide(Context context) {
        hideKeyboard(context);
    }

    public static void hideKeyboardFrom(View view) {
        hideKeyboard(view);
    }

    /** Focuses the view and shows the keyboard for it. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager manager = inputMethods(view.getContext());
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Shows the keyboard for the input focused inside the view, else for the view itself. */
    public static void showKeyboardFor(View view) {
        View focused = view.findFocus();
        showKeyboard(focused != null ? focused : view);
    }

    /** Opens the keyboard on the field as soon as it is laid out. */
    public static void setupEditText(final EditText editText) {
        editText.post(new Runnable() {
            @Override
            public void run() {
                showKeyboard(editText);
            }
        });
    }
}
