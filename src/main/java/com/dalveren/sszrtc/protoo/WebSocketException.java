package com.dalveren.sszrtc.protoo;

/**
 * A failure reported on the signaling channel: an error response (its errCode and errReason), a
 * request timeout (code 408) or a close of the socket (its close code and reason).
 */
public final class WebSocketException extends Exception {

  private final int code;

  public WebSocketException(int code, String reason) {
    super("code: " + code + ", reason: " + reason);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
