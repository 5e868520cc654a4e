/*
 * Fixed icon ids that DefaultToastProvider picks by icon type string.
 */
package com.dalveren.addon.toast.impl;

public final class ToastIcons {

  public static final int failureIcon = 2131231401;

  public static final int successIcon = 2131231402;

}
