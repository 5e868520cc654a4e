package com.dalveren.app.web.protocol;

/**
 * Asks to dim the tab bar (or to undo it): the dim colour ("#RRGGBB", the '#' may be left out)
 * and its opacity from 0 to 1.
 */
public class DimActionBarMessage {
    public boolean isDim;
    public String color;
    public double alpha;
}
