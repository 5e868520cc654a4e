package com.dalveren.shopeepaysdk.auth.password.model.param;

import java.util.List;

/**
 * Answer of /user/v1/auth-method/get: the auth methods the user has (1 PIN, 2 biometrics).
 */
public class GetUserAuthMethodResponse {
    public List<Integer> auth_methods;
}
