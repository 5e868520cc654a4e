package com.dalveren.app.web.protocol;

/**
 * One wholesale price step of an item: from {@code min} pieces on, one piece costs {@code price}.
 */
public class WholesaleTier {
    public int min;
    public long price;
}
