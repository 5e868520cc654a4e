package com.dalveren.app.web.protocol;

/**
 * Asks to play a YouTube video: its id, in the app's player or, with openExternalLink, outside.
 */
public class OpenYoutubeVideoMessage {
    public String videoID;
    public boolean openExternalLink;
}
