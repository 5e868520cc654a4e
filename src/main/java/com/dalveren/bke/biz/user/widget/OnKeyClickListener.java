/*
 * Callback for UserKeyboardView key presses, receiving each key's code string.
 */
package com.dalveren.bke.biz.user.widget;

public interface OnKeyClickListener {
    void onKeyClick(String code);
}
