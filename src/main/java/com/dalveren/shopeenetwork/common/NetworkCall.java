package com.dalveren.shopeenetwork.common;

import java.io.IOException;

/**
 * Returns the response directly, so failures surface as IOException rather than through a
 * callback.
 */
public interface NetworkCall<T extends NetworkRequest, U extends NetworkResponse> {

  /**
   * Executes a {@link NetworkRequest}.
   *
   * @return The {@link NetworkResponse} result of the given {@link NetworkRequest}
   * @throws IOException if the execution fails
   */
  U execute() throws IOException;
}
