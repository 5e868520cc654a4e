package com.dalveren.react.sdk.bridge.protocol;

/**
 * Dims the tab bar under a React page: the colour ("#RRGGBB" or "RRGGBB") and its alpha (0 to 1).
 */
public class DimActionBarRequest {
    public boolean isDim;
    public String color;
    public double alpha;
}
