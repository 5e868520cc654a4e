package com.dalveren.sz.player.config;

import com.dalveren.sz.sspeditor.SSPEditorClip;

/**
 * What the business sets up around the video: a clip laid out for the export (with one, the
 * player shows the composed 9:16 frame whatever the media's own size).
 */
public class BusinessConfig {
    public SSPEditorClip exportClip;
}
