/*
 * Static fallback bodies for the six KeyboardBaseView.KeyListener callbacks; each takes the
 * listener, plus the key text for onKeyAdd, and does nothing, so that event is ignored.
 */
package com.dalveren.bke.lib.commonui.widget.keyboard;

public final class KeyboardCallbackKt {

    public static void $default$onKeyAdd(KeyboardBaseView.KeyListener listener, String key) {
    }

    public static void $default$onKeyConfirm(KeyboardBaseView.KeyListener listener) {
    }

    public static void $default$onKeyDelete(KeyboardBaseView.KeyListener listener) {
    }

    public static void $default$onKeyCancel(KeyboardBaseView.KeyListener listener) {
    }

    public static void $default$onKeyClear(KeyboardBaseView.KeyListener listener) {
    }

    public static void $default$onKeyShow(KeyboardBaseView.KeyListener listener) {
    }

}
