/*
 * Holds one transition condition from the sticker JSON: a previous-state string and a triggers
 * string.
 */
package com.dalveren.sz.mediasdk.achievers.st;

public class STConditions {
    public String preState;
    public String triggers;
}
