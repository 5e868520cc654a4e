/*
 * A fixed set of three function identifiers, whose ordinals follow declaration order.
 */
package com.dalveren.sz.mediasdk.function.base;

public enum SSZFunctionID {
    HUMAN_DETECT,
    HUMAN_SEGMENT,
    MMS_MODEL,
}
