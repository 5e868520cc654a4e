/*
 * Settings for one background track: file, loop window, two volumes, decoder choice.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

public class BgmConfig {
    public String path;
    public long startUs;
    public long endUs;
    public int primaryVolume;
    public int secondaryVolume;
    public boolean preferFfmpeg;
}
