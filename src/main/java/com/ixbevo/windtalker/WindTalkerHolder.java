package com.ixbevo.windtalker;

import android.content.Context;

/**
 * Holds the cryptors that {@link WindTalker#init} set up.
 */
final class WindTalkerHolder {
    private static final WindTalkerHolder INSTANCE = new WindTalkerHolder();

    private volatile boolean debugMode;
    private volatile BuiltInCryptor builtInCryptor;
    private volatile ExchangeSession exchangeSession;

    static WindTalkerHolder getInstance() {
        return INSTANCE;
    }

    synchronized void init(Context context, InitConfig config) {
        debugMode = config.isDebugMode();
        builtInCryptor = new BuiltInCryptor();
        exchangeSession = new ExchangeSession(context.getApplicationContext(), config);
    }

    boolean isDebugMode() {
        return debugMode;
    }

    BuiltInCryptor getBuiltInCryptor() {
        return require(builtInCryptor);
    }

    ExchangeSession getExchangeSession() {
        return require(exchangeSession);
    }

    private static <T> T require(T value) {
        if (value == null) {
            throw new IllegalStateException("WindTalker.init must be called first");
        }
        return value;
    }
}
