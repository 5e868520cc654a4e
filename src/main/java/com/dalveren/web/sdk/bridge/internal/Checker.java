/*
 * Single-method interface whose check returns a boolean, so it can be written as a lambda.
 */
package com.dalveren.web.sdk.bridge.internal;

public interface Checker {

    boolean check();
}
