/*
 * Abstract source of a PermissionHost; the create factory always wraps the given FragmentManager
 * in a WeakFragmentProvider.
 */
package com.dalveren.feeds.common.permission.fragment;

import android.app.FragmentManager;

import com.dalveren.feeds.common.permission.PermissionHost;

public abstract class PermissionFragmentProvider {

  public static PermissionFragmentProvider create(FragmentManager manager) {
    return new WeakFragmentProvider(manager);
  }

  public abstract PermissionHost getPermissionFragment();

}
