package com.dalveren.sz.reinforce;

/**
 * The operations of Aegis.fire; the ordinal is the operation number the native library reads.
 */
public enum AegisMethod {
    AEGIS_B64,
    AEGIS_AES_CBC_B64,
    AEGIS_IV_AES_CBC_B64
}
