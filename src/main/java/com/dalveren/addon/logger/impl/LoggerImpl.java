/*
 * Wires a LoggerImpl2 into the LoggerAddon base through its no-argument constructor.
 */
package com.dalveren.addon.logger.impl;

import com.dalveren.addon.logger.LoggerAddon;

public final class LoggerImpl extends LoggerAddon {
  public LoggerImpl() {
    super(new LoggerImpl2());
  }
}
