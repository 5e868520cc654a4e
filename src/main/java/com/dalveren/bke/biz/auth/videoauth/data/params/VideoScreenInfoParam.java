package com.dalveren.bke.biz.auth.videoauth.data.params;

/**
 * Body of {@code /ekyc/v2/video-call/screen/info}: the size of the frame the user's camera shows.
 */
public class VideoScreenInfoParam {
    public String applicationId;
    public String frameWidth;
    public String frameHeight;
}
