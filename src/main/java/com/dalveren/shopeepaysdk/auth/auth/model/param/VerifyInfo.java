/*
 * Plain holder for a verification scenario and its usable auth method codes.
 */
package com.dalveren.shopeepaysdk.auth.auth.model.param;

import java.util.List;

public class VerifyInfo {

    public String scenario;

    /**
     * 可用的验证方式
     */
    public List<Integer> authMethods;

}
