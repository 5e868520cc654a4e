/*
 * Returns the Firebase Performance instance, or null when getInstance throws, so callers must
 * null-check the result.
 */
package com.dalveren.app.react.modules.app.FirebasePerf;

import com.google.firebase.perf.FirebasePerformance;

public final class FirebasePerfHelper {

  public static final FirebasePerformance getPerformance() {
    try {
      return FirebasePerformance.getInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
