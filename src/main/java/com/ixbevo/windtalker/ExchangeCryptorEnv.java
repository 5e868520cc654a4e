package com.ixbevo.windtalker;

/**
 * Which key-exchange environment the native layer runs in: the release servers or the test
 * servers. The type number is what the native layer is initialised with.
 */
public enum ExchangeCryptorEnv {
    RELEASE(1),
    TEST(2);

    private final int envType;

    ExchangeCryptorEnv(int envType) {
        this.envType = envType;
    }

    public int getEnvType() {
        return envType;
    }
}
