/*
 * Reports through a single boolean whether SSL is enabled.
 */
package com.dalveren.arch.network.factory;

public interface SslSettings {

  boolean sslEnabled();
}
