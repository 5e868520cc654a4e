/*
 * Called with the dialog, the tapped item view, its index and title.
 */
package com.dalveren.sdk.modules.chat;

import android.app.Dialog;
import android.view.View;

public interface ActionCallback {

    void onAction(Dialog dialog, View itemView, int index, CharSequence title);
}
