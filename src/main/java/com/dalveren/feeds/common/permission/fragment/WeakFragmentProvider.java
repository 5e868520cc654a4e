/*
 * Supplies a PermissionFragment attached to a FragmentManager that is held only weakly. It reuses
 * the fragment already registered under a fixed tag, or adds and commits a new one.
 */
package com.dalveren.feeds.common.permission.fragment;

import android.app.FragmentManager;

import com.dalveren.feeds.common.permission.PermissionFragment;
import com.dalveren.feeds.common.permission.PermissionHost;

import java.lang.ref.WeakReference;

class WeakFragmentProvider extends PermissionFragmentProvider {

  final WeakReference<FragmentManager> managerRef;

  WeakFragmentProvider(FragmentManager manager) {
    this.managerRef = new WeakReference<>(manager);
  }

  @Override
  public PermissionHost getPermissionFragment() {
    FragmentManager fm = managerRef.get();
    // Once the manager has been garbage-collected there is nothing to attach to, so null is
    // returned and callers get no host.
    if (fm == null) {
      return null;
    }
    PermissionFragment fragment =
        (PermissionFragment) fm.findFragmentByTag("1b8b03b71811d2f5");
    if (fragment != null) {
      return fragment;
    }
    fragment = new PermissionFragment();
    fm.beginTransaction()
        .add(fragment, "1b8b03b71811d2f5").commitAllowingStateLoss();
    // Runs the queued add at once, so a later findFragmentByTag finds this fragment rather than
    // adding a second one.
    fm.executePendingTransactions();
    return fragment;
  }
}
