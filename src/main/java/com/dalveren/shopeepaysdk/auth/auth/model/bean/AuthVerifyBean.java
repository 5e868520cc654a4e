package com.dalveren.shopeepaysdk.auth.auth.model.bean;

import java.util.List;

/**
 * One auth pre-check: the scenario asked for, and the server's answer (the methods the user
 * may verify with, or the error message).
 */
public class AuthVerifyBean {
    public String scenario;
    public String errorMsg;
    public List<Integer> availableAuthMethods;
}
