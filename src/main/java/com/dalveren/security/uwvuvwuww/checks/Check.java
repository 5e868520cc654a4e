/*
 * Single-method contract for checks that take a Context and return an int status.
 */
package com.dalveren.security.uwvuvwuww.checks;

import android.content.Context;

public interface Check {
    int check(Context context);
}
