/*
 * Null-checks content and hands it to the native generateFile, returning its string; an empty
 * array still goes to the native side.
 */
package com.ixbevo.windtalker;

import com.ixbevo.windtalker.exception.WindTalkerErrorType;
import com.ixbevo.windtalker.exception.WindTalkerException;

/**
 * 签名
 *
 */
class Signer {

    /**
     * 生成签名。
     *
     * @param content
     *            签名的内容。
     * @return 生成的签名。
     * @throws WindTalkerException  NDK调用时的异常
     */
    public static String generateSignature(byte[] content) throws WindTalkerException {
        if (null == content) {
            throw new WindTalkerException(WindTalkerErrorType.WT_COMMON_INPUT_NULL);
        } else {
            try {
                return generateFile(content);
            } catch (Exception e) {
                // Every exception maps to WT_GENERATE_SIGNATURE_FAIL and its message is dropped.
                // The other wrappers instead pass the message to WindTalkerErrorType.parseError.
                throw new WindTalkerException(WindTalkerErrorType.WT_GENERATE_SIGNATURE_FAIL);
            }
        }
    }

    private static native String generateFile(byte[] content);

}
