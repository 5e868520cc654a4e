/*
 * Supplies the current time as an int through a single method.
 */
package com.dalveren.arch.network.util;

public interface ClockSource {

  int now();
}
