/*
 * Static entry points over three native methods. encrypt passes 1 and decrypt passes 2 as the last
 * argument of the two-argument process, and processWithType always passes 2. Calling any of them
 * before the native library is loaded throws UnsatisfiedLinkError.
 */
package com.ixbevo.windtalker;

/**
 * 内置加密底层调用入口
 *
 */
class BuiltInBridge {
    public static int isAvailable() {
        return getAvailable();
    }

    public static byte[] processWithType(int type, byte[] content) {
        return process(type, content, 2);
    }

    public static byte[] encrypt(byte[] content) {
        return process(content, 1);
    }

    public static byte[] decrypt(byte[] content) {
        return process(content, 2);
    }

    private static native byte[] process(int type, byte[] content, int action);

    private static native byte[] process(byte[] content, int type);

    private static native int getAvailable();
}
