/*
 * Hides or shows the soft keyboard through InputMethodManager, and each method first returns early
 * on a null Activity. Hiding passes a window token, taken either from the given EditText or from
 * whichever view has focus. Showing targets the EditText directly.
 */
package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 系统键盘相关的工具
 */
public class SoftInputUtils {

    /**
     * 正常模式隐藏系统输入法
     */
    public static void hideSystemInputNormal(Activity activity, EditText editText) {
        if (activity == null) {
            return;
        }

        //隐藏输入法
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏系统输入法
     */
    public static void hideSystemInputWhenHasFocus(Activity activity) {
        if (activity == null) {
            return;
        }

        //隐藏输入法
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 强制显示系统输入法
     */
    public static void showSystemInputForce(Activity activity, EditText editText) {
        if (activity == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

}
