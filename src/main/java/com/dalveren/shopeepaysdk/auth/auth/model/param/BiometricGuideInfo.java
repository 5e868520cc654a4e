package com.dalveren.shopeepaysdk.auth.auth.model.param;

import java.util.List;

/**
 * What the biometric guide is started with: the scenario, the auth methods the caller accepts,
 * and the secure token of an earlier PIN check, if any.
 */
public class BiometricGuideInfo {
    public String scenario;
    public List<Integer> authMethods;
    public String secureToken;
}
