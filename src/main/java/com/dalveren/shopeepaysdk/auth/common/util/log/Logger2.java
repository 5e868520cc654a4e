/*
 * Passes each log call straight to android.util.Log at the given priority and tag.
 */
package com.dalveren.shopeepaysdk.auth.common.util.log;

import android.util.Log;

public class Logger2 {
	public static void println(int level, String tag, String msg) {
		Log.println(level, tag, msg);
	}
}
