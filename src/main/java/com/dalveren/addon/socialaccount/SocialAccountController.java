package com.dalveren.addon.socialaccount;

public interface SocialAccountController {

  void login(SocialAccountType type, SocialAccountCallback callback);

  /**
   * The message shown when the given linked account is not the one signed in, returned synchronously.
   */
  String getAccessToken(LinkedSocialAccountInfo linkedSocialAccountInfo);
}
