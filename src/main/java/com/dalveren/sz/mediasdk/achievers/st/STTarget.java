/*
 * Holds one transition target from the sticker JSON; no shown code reads its fields.
 */
package com.dalveren.sz.mediasdk.achievers.st;

public class STTarget {
    public String targetState;
    public int loop;
    public int lastingFrame;
    public int delay;
    public String targetPart;
    public int fadingFrame;

}
