/*
 * Groups video files under one media-store bucket id and display name.
 */
package com.ixtefen.videolib.data;

import java.util.ArrayList;
import java.util.List;

public class VideoBucket {

    private long bucketId;
    private String displayName;
    private List<VideoFile> videos;

    /**
     * Both constructors create the list, so addVideo never meets a null list.
     */
    public VideoBucket() {
        videos = new ArrayList<>();
    }

    public void addVideo(VideoFile videoFile) {
        videos.add(videoFile);
    }

    public VideoBucket(long bucketId, String displayName) {
        this.bucketId = bucketId;
        this.displayName = displayName;
        videos = new ArrayList<>();
    }


    public long getBucketId() {
        return bucketId;
    }


    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the live list, so changes made by callers alter the bucket.
     */
    public List<VideoFile> getVideos() {
        return videos;
    }
}
