/*
 * Immutable TCP response that holds the error kind, the received packet and the success flag it
 * passes to NetworkResponse.
 */
package com.dalveren.shopeenetwork.common.tcp;

import com.dalveren.shopeenetwork.common.NetworkResponse;

public final class TcpResponse extends NetworkResponse {

  private final TcpError error;
  private final Packet packet;

  public TcpResponse(TcpError error, Packet packet, boolean success) {
    super(success);
    this.error = error;
    this.packet = packet;
  }

  public final TcpError getError() {
    return this.error;
  }

  public final Packet getPacket() {
    return this.packet;
  }

  /**
   * Calls toPrettyString only when packet is non-null, so a response without a packet prints null
   * instead of throwing.
   */
  @Override
  public String toString() {
    return "TcpResponse(error=" + this.error + ", packet=" + this.packet + ", packet=" + (this.packet != null ? this.packet.toPrettyString() : null) + ')';
  }
}
