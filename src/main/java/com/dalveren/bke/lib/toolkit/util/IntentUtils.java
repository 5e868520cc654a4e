package com.dalveren.bke.lib.toolkit.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dalveren.bke.lib.log.LogFacade;

/** Intents the SDK's screens hand to other apps. */
public final class IntentUtils {

    private static final String TAG = "IntentUtils";

    private IntentUtils() {
    }

    /** Opens the dialler with the number of the {@code tel:} uri (the user places the call). */
    public static boolean dial(Activity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, uri));
            return true;
        } catch (ActivityNotFoundException e) {
            LogFacade.warn(TAG, "no dialler for " + uri);
            return false;
        }
    }
}
