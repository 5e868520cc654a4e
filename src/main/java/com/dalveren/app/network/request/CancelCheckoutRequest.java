/*
 * Cancels a checkout. setCheckoutId stores the id, registers the request and submits; buildPacket
 * sends the id in a CancelCheckout packet of type 124.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.CancelCheckout;

public class CancelCheckoutRequest extends NetworkRequest {

  private long checkoutId;

  public long getCheckoutId() {
    return checkoutId;
  }

  @Override
  protected Packet buildPacket() {
    CancelCheckout.Builder builder = new CancelCheckout.Builder();
    builder.requestid(getRequestId().getId())
        .checkoutid(checkoutId);

    return new Packet(124, builder.build().toByteArray());
  }

  public void setCheckoutId(long checkoutId) {
    this.checkoutId = checkoutId;
    // Registration comes before submit, so the request is registered before any packet can be
    // built.
    register();
    submit();
  }
}
