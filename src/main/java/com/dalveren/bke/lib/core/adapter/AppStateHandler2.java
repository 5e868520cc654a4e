/*
 * Host callbacks for the app going to the foreground or the background.
 */
package com.dalveren.bke.lib.core.adapter;

import android.content.Context;

public interface AppStateHandler2 {

    void onAppInForeground(Context context);

    void onAppInBackground(Context context);
}
