package com.dalveren.szpushwrapper;

/**
 * A watermark image laid over the mixed stream: its URL and its region in the output, in pixels.
 * It travels in the push config and, through LiveTranscoding, in the transcoding command.
 */
public class Watermark {
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
}
