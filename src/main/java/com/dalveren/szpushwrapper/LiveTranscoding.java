package com.dalveren.szpushwrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Layout of the mixed (transcoded) co-hosting stream, sent to the RTC engine as a JSON command
 * (Gson field names are the command's keys): output size, bitrate, frame rate and GOP, the
 * watermark images, and where each user's video sits in the output.
 */
public class LiveTranscoding {

    public int width;
    public int height;
    public int videoBitrate;
    public int videoFramerate;
    public int videoGop;
    public String metadata;
    public List<Watermark> backgroundImageArray = new ArrayList<>();
    private Set<TranscodingUser> transcodingUsers;

    public void setUsers(Set<TranscodingUser> users) {
        this.transcodingUsers = users;
    }

    /** One user's region in the output: position, size, audio channel and stacking order. */
    public static class TranscodingUser {
        public String uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int audioChannel;
        public int zOrder;
    }
}
