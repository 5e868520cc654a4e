package com.dalveren.feeds.mediapick.rn.data;

/**
 * The answer shape of the MediaSelect module: error 0 with data, or an error code and message.
 */
public class RnResult<T> {
  public int error;
  public String errorMessage = "";
  public T data;

  public RnResult() {
  }

  public RnResult(int error, String errorMessage) {
    this.error = error;
    this.errorMessage = errorMessage;
  }

  public RnResult(T data) {
    this.data = data;
  }
}
