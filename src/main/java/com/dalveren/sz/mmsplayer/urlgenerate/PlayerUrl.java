/*
 * Read-only triple of a playback URL, a numeric format and a vid. empty() gives an empty URL with
 * format 0 and no vid, getFormat returns the number as a string, and toString prints only the URL,
 * so logged lists show just the addresses.
 */
package com.dalveren.sz.mmsplayer.urlgenerate;

public class PlayerUrl {
    private String url;
    private int format;
    private String vid;

    public PlayerUrl(String url, int format, String vid) {
        this.url = url;
        this.format = format;
        this.vid = vid;
    }

    public static PlayerUrl empty() {
        return new PlayerUrl("", 0, null);
    }

    public String getFormat() {
        return String.valueOf(format);
    }

    public String getUrl() {
        return url;
    }

    public String getVid() {
        return vid;
    }

    @Override
    public String toString() {
        return url;
    }
}
