package com.dalveren.addon.socialaccount;

public interface SocialAccountController {

  void login(SocialAccountType type, SocialAccountCallback callback);

  /**
   * The token is returned synchronously for linked account info.
   */
  String getAccessToken(LinkedSocialAccountInfo linkedSocialAccountInfo);
}
