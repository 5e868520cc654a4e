package com.dalveren.shopeenetwork.common.http;

import java.io.IOException;

/**
 * Interface for HTTP request execution
 */
public interface HttpCallFactory {

  /**
   * The options used to execute request. This is a tag interface.
   */
  interface CallOptions {

  }

  /**
   * Executes a call with the given options
   *
   * @param callOptions and {@link CallOptions} which to use
   * @return the result of {@link HttpResponse}
   * @throws IOException if the execution fails
   */
  HttpResponse newCall(CallOptions callOptions) throws IOException;
}
