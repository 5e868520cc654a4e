/*
 * Static fallback for CryptoInterface.needEncrypt that always answers true.
 */
package com.dalveren.bke.lib.commonui.widget.keyboard;

public final class KeyboardEncryptKt {
  public static boolean $default$needEncrypt(KeyboardBaseView.CryptoInterface cryptoInterface) {
    return true;
  }
}
