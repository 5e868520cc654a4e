package com.dalveren.shopeenetwork.common.tcp;

import java.io.InputStream;

/**
 * handleStream returns nothing; the parsed result is read back through getPacket.
 */
public interface TcpPacketHandler {

  /**
   * @return the packet
   */
  Packet getPacket();

  /**
   * Handles incoming data
   * @param stream the incoming stream
   */
  void handleStream(InputStream stream);
}
