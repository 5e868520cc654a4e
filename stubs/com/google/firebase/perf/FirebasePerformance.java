/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which Maven
 * Central does not serve: traces are kept in this process and sent nowhere. Only the members the
 * add-ons call.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
