package com.dalveren.shopeepaysdk.auth.password.model.bean;

/**
 * Whether the user has set a PIN, or why that could not be told.
 */
public class IsPasswordSetBean {
    public boolean isSet;
    public String errorMsg;
}
