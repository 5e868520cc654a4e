package com.dalveren.addon.socialaccount;

/**
 * The social services whose account can be linked.
 */
public enum SocialAccountType {
  GOOGLE
}
