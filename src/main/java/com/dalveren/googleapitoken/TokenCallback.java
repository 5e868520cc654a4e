/*
 * Declares callbacks for an operation's success, its completion, and its failure with an
 * exception.
 */
package com.dalveren.googleapitoken;

public interface TokenCallback {
    public void onSuccess();
    public void onComplete();
    public void onFailure(Exception e);
}
