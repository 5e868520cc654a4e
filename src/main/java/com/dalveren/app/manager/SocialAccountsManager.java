package com.dalveren.app.manager;

/**
 * The social accounts page's name for the session it reads (its presenter takes it as the
 * {@link LoginSessionManager}: account type, Facebook id, e-mail of the signed-in user).
 */
public class SocialAccountsManager extends LoginSessionManager {
}
