/*
 * Declares analytics tracking: logging an action event from a request, and setting a screen name,
 * which also needs the current Activity.
 */
package com.dalveren.addon.firebasetracker;

import android.app.Activity;

import com.dalveren.addon.firebasetracker.proto.FirebaseSetScreenNameRequest;
import com.dalveren.addon.firebasetracker.proto.FirebaseTrackActionRequest;

public interface FirebaseTracker {
  void logEvent(FirebaseTrackActionRequest request);

  void trackScreen(Activity activity, FirebaseSetScreenNameRequest request);
}
