package com.dalveren.sdk.modules.ui.login;

/**
 * The host's login hook as handed to setLogin; it declares no methods, so any implementation can
 * be passed.
 */
public interface LoginModule {
}
