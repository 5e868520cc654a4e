/*
 * Holds one process-wide RatingApplication. getInstance returns null until getOrCreateInstance has
 * run, and the first context passed in is the one kept.
 */
package com.dalveren.feeds.mediapick;

import android.content.Context;

public class RatingAppHolder {
    private static RatingApplication instance;

    public static RatingApplication getInstance() {
        return instance;
    }
    
    public static synchronized RatingApplication getOrCreateInstance(Context context) {
        if (instance == null)
            instance = new RatingApplication(context);
        return instance;
    }
}
