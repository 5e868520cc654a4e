/*
 * Declares exactly two scene constants, LINKAGE and VERIFY.
 */
package com.dalveren.bke.biz.sdk.constant;

public enum OpenSeaBankScene {

        LINKAGE,
        VERIFY
}
