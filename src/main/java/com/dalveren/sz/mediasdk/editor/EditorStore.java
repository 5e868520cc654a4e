/*
 * Defines an editor store type that is built from an Android Context and exposes no fields or
 * methods.
 */
package com.dalveren.sz.mediasdk.editor;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class EditorStore {

    public EditorStore(Context context) {
        new ArrayList<>();
        new HashMap<>();
    }
}
