// Stand-in for the liveness-check SDK (com.dalveren.livenesscheck, a native engine no registry serves):
// its settings, parsed from the JSON the app is given.
package com.dalveren.livenesscheck.data;

public class Config {
    /** Frames in a row that must show one face before the check passes. */
    public int stableFrames = 10;
}
