/*
 * Supplies the login source as a string to callers that need it.
 */
package com.dalveren.app.ui.auth2.login;

public interface LoginSourceProvider {
    String getLoginSource();
}
