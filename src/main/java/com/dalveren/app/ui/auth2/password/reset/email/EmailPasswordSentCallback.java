/*
 * Single-method callback signalled through onFinished, with no arguments.
 */
package com.dalveren.app.ui.auth2.password.reset.email;

public interface EmailPasswordSentCallback {

    void onFinished();
}
