package com.ixtefen.videolib.data;

import com.ixtefen.videolib.ServerUrls;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Where and how a video is uploaded: the resumable-upload endpoint (ServerUrls.UPLOAD_URL unless
 * another is given), the media type the file is sent as, and headers sent with every request
 * (e.g. the caller's authorization).
 */
public class UploadConfig {

    private final String uploadUrl;
    private final String mediaType;
    private final Map<String, String> headers;

    public UploadConfig(Map<String, String> headers) {
        this(ServerUrls.UPLOAD_URL, "video/mp4", headers);
    }

    public UploadConfig(String uploadUrl, String mediaType, Map<String, String> headers) {
        this.uploadUrl = uploadUrl;
        this.mediaType = mediaType;
        this.headers = headers == null ? new HashMap<>() : new HashMap<>(headers);
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(headers);
    }
}
