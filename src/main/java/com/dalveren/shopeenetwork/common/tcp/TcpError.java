package com.dalveren.shopeenetwork.common.tcp;

/**
 * Error that may happen while using Tcp
 */
public enum TcpError {
  // No error
  NONE,
  // connection or response timeout
  TIMEOUT,
  // Unknown error
  UNKNOWN,
  // Unable to find ip address for the given host or domain
  UNKNOWN_HOST,
  // socket failed
  SOCKET_ERROR,
  // connection dropped
  CONNECTION_DROPPED,
  // sending failed
  SENDING_FAILED,
  // client dropped and disconnected
  CLIENT_DROP_DISCONNECT
}
