/*
 * Serializable holder for setting a pin: both encrypted entries, an error message, the forgot-pin
 * request id, device fields, a secure token, an exception type, a weak-pin flag and an update
 * type.
 */
package com.dalveren.shopeepaysdk.auth.password.model.bean;

import java.io.Serializable;

public class SetupPswBean implements Serializable {

    public String pinEncryptedFirstInput;
    public String pinEncryptedReInput;

    public String errorMsg;

    public String requestIdForForgettingPin;

    public String shopeeDf;
    public String zenbedexBlackBox;

    public String secureToken;

    public int exceptionType;

    public boolean isWeakPin;

    public int updatePpType;
}
