/*
 * Receives the outcome of a social account login: linked account info on success, or an error code
 * and message on failure.
 */
package com.dalveren.addon.socialaccount;

public interface SocialAccountCallback {

  void onSuccess(LinkedSocialAccountInfo linkedAccountSocialInfo);

  void onFailure(int errorCode, String errorMessage);
}
