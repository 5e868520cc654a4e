/*
 * A ToastModule wired to DefaultToastProvider, so it needs no constructor arguments.
 */
package com.dalveren.addon.toast.impl;

import com.dalveren.addon.toast.ToastModule;

public class DefaultToastService extends ToastModule {

  public DefaultToastService() {
    super(new DefaultToastProvider());
  }

}
