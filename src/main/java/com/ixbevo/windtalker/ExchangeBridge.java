/*
 * Static gate to the native functions that ExchangeSession drives. fetchLogBytes supplies the
 * seed, and createFile turns it into the bytes handed to the UUID handler. saveLogAndGetId loads a
 * seed and returns its key id, and formatErrorLog and formatInfoLog run data through that id for
 * ExchangeSession.encrypt and decrypt. Except for initNativeExchangeEnv and fetchLogBytes, each
 * public method wraps native exceptions in WindTalkerException.
 */
package com.ixbevo.windtalker;

import com.ixbevo.windtalker.exception.WindTalkerErrorType;
import com.ixbevo.windtalker.exception.WindTalkerException;

/**
 * NDK层密钥交换相关操作
 *
 */
class ExchangeBridge {

    /**
     * 初始NDK层运行的环境
     */
    public static synchronized void initNativeExchangeEnv(ExchangeCryptorEnv env) {
        // A null env fails here with NullPointerException before the native call. Being static
        // synchronized, concurrent environment initialisations are serialised on the class lock.
        int num = env.getEnvType();
        StringBuilder sb = new StringBuilder();
        sb.append("[initNativeExchangeEnv] type = ").append(num);
        initEnv(num);
    }

    /**
     * 获取种子密钥。
     *
     * @return 种子密钥。
     */
    public static byte[] fetchLogBytes() {
        // Not wrapped, so a native failure surfaces as the raw unchecked exception rather than as
        // a WindTalkerException.
        return getLogByte();
    }

    /**
     * 使用密钥id解密内容。
     *
     * @param logId
     *            密钥id。
     * @param content
     *            内容。
     * @return 字节数组
     * @throws WindTalkerException  NDK调用时的异常
     */
    public static byte[] formatInfoLog(long logId, byte[] content) throws WindTalkerException {
        try {
            // Passes type 1, the path ExchangeSession.decrypt takes. Unlike formatErrorLog,
            // content is not null-checked here.
            return formatLog(logId, 1, content);
        } catch (Exception e) {
            throw new WindTalkerException(WindTalkerErrorType.parseError(e.getMessage()));
        }
    }

    /**
     * 根据种子密钥生成用于获取UUID的数据。
     *
     * @param signature
     *            种子密钥。
     * @return 字节数组
     * @throws WindTalkerException  NDK调用时的异常
     */
    public static byte[] createFile(byte[] signature) throws WindTalkerException {
        try {
            return newFile(signature);
        } catch (Exception e) {
            throw new WindTalkerException(WindTalkerErrorType.parseError(e.getMessage()));
        }
    }

    /**
     * 加载种子密钥。
     *
     * @param seed
     *            种子密钥。
     * @return 密钥id；入参为null时返回null。
     * @throws WindTalkerException  NDK调用时的异常
     */
    public static Long saveLogAndGetId(byte[] seed) throws WindTalkerException {

        // A null seed yields null rather than an exception, so callers must check the result, as
        // ExchangeSession does before caching it.
        if (null == seed) {
            return null;
        }

        try {
            // The native result is a boxed Long, which may itself be null.
            return saveLog(seed);
        } catch (Exception e) {
            throw new WindTalkerException(WindTalkerErrorType.parseError(e.getMessage()));
        }
    }

    /**
     * 使用密钥id加密内容。
     *
     * @param logId
     *            密钥id。
     * @param content
     *            内容。
     * @return 字节数组
     * @throws WindTalkerException  NDK调用时的异常
     */
    public static byte[] formatErrorLog(long logId, byte[] content) throws WindTalkerException {

        if (null == content) {
            throw new WindTalkerException(WindTalkerErrorType.WT_COMMON_INPUT_NULL);
        } else {
            try {
                // Passes type 2, the path ExchangeSession.encrypt takes.
                return formatLog(logId, 2, content);
            } catch (Exception e) {
                throw new WindTalkerException(WindTalkerErrorType.parseError(e.getMessage()));
            }
        }
    }

    private static native byte[] formatLog(long logId, int type, byte[] content);

    private static native byte[] getLogByte();

    private static native void initEnv(int key);

    private static native byte[] newFile(byte[] signature);

    private static native Long saveLog(byte[] content);

}
