package com.dalveren.feeds.mediapick.rn.data;

import java.io.Serializable;

/**
 * Answer of "needVideoSignature": whether an upload needs a signature first.
 */
public class MediaSupportSignatureParam implements Serializable {
  private int error;
  private String errorMessage;
  private SignatureParam data;

  public void setError(int error) {
    this.error = error;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setData(SignatureParam data) {
    this.data = data;
  }

  public static class SignatureParam implements Serializable {
    private boolean needSignature;

    public void setNeedSignature(boolean needSignature) {
      this.needSignature = needSignature;
    }
  }
}
