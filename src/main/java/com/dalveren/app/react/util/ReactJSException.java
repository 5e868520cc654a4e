package com.dalveren.app.react.util;

/**
 * An error of the React page's JavaScript as the crash reports keep it: the JS message, with the
 * native cause and its stack.
 */
public class ReactJSException extends RuntimeException {

    public ReactJSException(String message, Throwable cause) {
        super(message, cause);
        setStackTrace(cause.getStackTrace());
    }

    /** Wraps a React error; one that is already a ReactJSException is returned as it is. */
    public static ReactJSException newFrom(Exception e) {
        if (e instanceof ReactJSException) {
            return (ReactJSException) e;
        }
        return new ReactJSException("React JS error: " + e.getMessage(), e);
    }
}
