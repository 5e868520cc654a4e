/*
 * Shares one Wire instance, created at class load, with every caller.
 */
package com.dalveren.arch.network;

import com.squareup.wire.Wire;

public final class WireProvider {
  
  private static final Wire wire = new Wire();

  public static final Wire getWire() {
    return wire;
  }
}
