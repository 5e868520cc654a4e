package com.dalveren.app.react.exception;

/** A React call that needs a screen came while the app had none in front. */
public class ActivityInBackgroundException extends Exception {
    public ActivityInBackgroundException() {
        super("No activity in the foreground");
    }
}
