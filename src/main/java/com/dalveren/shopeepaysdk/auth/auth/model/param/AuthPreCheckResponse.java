/*
 * Precheck response body: auth_methods holds the usable verification method codes, and toString
 * prints that list for logging.
 */
package com.dalveren.shopeepaysdk.auth.auth.model.param;

import java.util.List;

public class AuthPreCheckResponse {
    /**
     * 可用的验证方式
     */
    public List<Integer> auth_methods;

    @Override
    public String toString() {
        return "AuthPreCheckResponse{" +
                "auth_methods=" + auth_methods +
                '}';
    }
}
