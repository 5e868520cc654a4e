package com.dalveren.spspdt;

/**
 * The string guard's operations: whether a value is too long to hide, and both directions.
 */
public interface IStringGuard {
    boolean overflow(String src, String key);

    String decrypt(String hexString, String key);

    String encrypt(String str, String key);
}
