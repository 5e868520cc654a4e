/*
 * Wraps the static WindTalker crypto library behind one shared instance that starts it lazily.
 * init only records the context, debug flag and environment manager, and the first crypto call
 * then runs WindTalker.init with them. So init must come before any encrypt, decrypt, sign or key
 * call. Each crypto method calls ensureInitialized and then forwards to one WindTalker method, and
 * switchEnvironment re-targets the key-exchange environment once the library is running.
 */
package com.ixbevo.network.gateway.manager;

import android.content.Context;

import com.ixbevo.network.gateway.environment.EnvironmentManager;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.ixbevo.network.gateway.util.GatewayUtils;
import com.ixbevo.windtalker.ExchangeCryptorEnv;
import com.ixbevo.windtalker.ExchangeHandler;
import com.ixbevo.windtalker.InitConfig;
import com.ixbevo.windtalker.WindTalker;
import com.ixbevo.windtalker.exception.WindTalkerException;

public class EncryptManager {

    /**
     * Set only after WindTalker.init returns; volatile so the unlocked first check in
     * ensureInitialized sees a finished setup.
     */
    private volatile boolean initialized;

    private volatile boolean debugMode;

    private volatile Context appContext;

    private volatile EnvironmentManager environment;

    private EncryptManager() {
    }

    /**
     * Double-checked under the instance monitor, so concurrent first calls run WindTalker.init
     * only once. Without init this throws IllegalStateException on every call. With no environment
     * manager, or no current environment, no cryptor environment is passed and the library's own
     * default applies.
     */
    private void ensureInitialized() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    if (this.appContext == null) {
                        throw new IllegalStateException("the init() of EncryptManager must be called");
                    }
                    final InitConfig.Builder builder = InitConfig.newBuilder()
                        .withDebugMode(this.debugMode);
                    if (this.environment != null) {
                        final Environment config = this.environment.getCurrent();
                        if (config != null) {
                            builder.withExchangeCryptorEnv(toExchangeCryptorEnv(config.getCode()));
                        }
                    }
                    WindTalker.init(this.appContext, builder.build());
                    this.initialized = true;
                }
            }
        }
    }

    // environment code 4 selects the release cryptor environment
    private ExchangeCryptorEnv toExchangeCryptorEnv(final int code) {
        return code == 4 ? ExchangeCryptorEnv.RELEASE : ExchangeCryptorEnv.TEST;
    }

    public static EncryptManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public byte[] builtInDecrypt(final byte[] data) throws WindTalkerException {
        ensureInitialized();
        return WindTalker.builtInDecrypt(data);
    }

    public byte[] builtInEncrypt(final byte[] data) throws WindTalkerException {
        ensureInitialized();
        return WindTalker.builtInEncryptByRandomIndex(data);
    }

    public byte[] decryptWithExchangeKey(final byte[] data) throws WindTalkerException {
        ensureInitialized();
        return WindTalker.decryptByExchangeKey(data);
    }

    public byte[] encryptWithExchangeKey(final byte[] data) throws WindTalkerException {
        ensureInitialized();
        return WindTalker.encryptByExchangeKey(data);
    }

    /**
     * A null handler returns at once, without even starting the library.
     */
    public void exchangeKey(final ExchangeHandler handler) throws WindTalkerException {
        if (handler != null) {
            ensureInitialized();
            WindTalker.exchangeKey(handler);
        }
    }

    public String sign(final byte[] data) throws WindTalkerException {
        ensureInitialized();
        return WindTalker.getSignature(data);
    }

    /**
     * Only the first call takes effect. Later calls, even with a different context or environment,
     * are ignored and never restart the library. The context is checked for null before anything
     * is stored.
     */
    public void init(final Context context, final boolean debugMode, final EnvironmentManager environment) {
        GatewayUtils.requireNonNull(context, "context can't be null");
        if (this.appContext == null) {
            synchronized (this) {
                if (this.appContext == null) {
                    this.appContext = context;
                    this.environment = environment;
                    this.debugMode = debugMode;
                }
            }
        }
    }

    public boolean isExchangeKeyExists() {
        ensureInitialized();
        return WindTalker.isExchangeKeyExists();
    }

    /**
     * Does nothing before the library has started; in that case the environment is read from the
     * environment manager at first use instead.
     */
    public void switchEnvironment(final int code) {
        if (this.initialized) {
            ensureInitialized();
            WindTalker.switchExchangeCryptorEnv(toExchangeCryptorEnv(code));
        }
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this class.
     */
    final static class InstanceHolder {
        final static EncryptManager INSTANCE = new EncryptManager();
    }
}
