/*
 * Root of the sticker JSON parsed by the renderer; it maps keys to parts and to transitions.
 */
package com.dalveren.sz.mediasdk.achievers.st;

import java.util.Map;

public class STData {
    public int totalMem;
    public String toolVersion;
    public String version;
    public String stickerType;
    public String newPartField;
    public Map<String, STPart> parts;
    public Map<String, STTransition> transitions;
}
