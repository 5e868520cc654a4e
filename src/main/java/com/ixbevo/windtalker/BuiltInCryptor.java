/*
 * Null-checking wrapper over BuiltInBridge.encrypt and decrypt. It turns native exceptions into
 * WindTalkerException by passing the exception message to WindTalkerErrorType.parseError.
 * ExchangeStorage reaches it through WindTalkerHolder to protect the stored seed.
 */
package com.ixbevo.windtalker;

import com.ixbevo.windtalker.exception.WindTalkerErrorType;
import com.ixbevo.windtalker.exception.WindTalkerException;

/**
 * 内置加密器。
 *
 */
class BuiltInCryptor {

    /**
     * 加密操作
     *
     * @param src 明文数据
     * @return 加密后的密文
     * @throws WindTalkerException
     *             当入参为null或NDK调用异常时抛出
     */
    public byte[] encrypt(byte[] src) throws WindTalkerException {
        if (src == null) {
            throw new WindTalkerException(WindTalkerErrorType.WT_COMMON_INPUT_NULL);
        } else if (src.length == 0) {
            // An empty array is returned as the same instance without a native call. decrypt has
            // no such shortcut and hands empty input to the native side.
            return src;
        } else {
            try {
                return BuiltInBridge.encrypt(src);
            } catch (Exception e) {
                // Only Exception subclasses are mapped; an Error such as UnsatisfiedLinkError
                // passes through unchanged.
                throw new WindTalkerException(WindTalkerErrorType.parseError(e.getMessage()));
            }
        }
    }

    /**
     * 解密操作
     *
     * @param dst 密文数据
     * @return 解密后的明文
     * @throws WindTalkerException
     *             当入参为null或NDK调用异常时抛出
     */
    public byte[] decrypt(byte[] dst) throws WindTalkerException {
        if (dst == null) {
            throw new WindTalkerException(WindTalkerErrorType.WT_COMMON_INPUT_NULL);
        } else {
            try {
                return BuiltInBridge.decrypt(dst);
            } catch (Exception e) {
                throw new WindTalkerException(WindTalkerErrorType.parseError(e.getMessage()));
            }
        }
    }

}
