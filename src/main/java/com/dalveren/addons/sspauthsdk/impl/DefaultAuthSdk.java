/*
 * Ready-made SspAuthSdk that uses a new ShopeePayAuthProvider as its service.
 */
package com.dalveren.addons.sspauthsdk.impl;

import com.dalveren.addons.sspauthsdk.SspAuthSdk;

public class DefaultAuthSdk extends SspAuthSdk {
  public DefaultAuthSdk() {
    super(new ShopeePayAuthProvider());
  }
}
