package com.dalveren.app.data.viewmodel.chat;

import com.dalveren.app.application.ShopeeApplication;

import java.util.Map;

/**
 * A video sent in the chat (type 18): the video and thumbnail URLs, thumbnail size and duration.
 * The file server id picks the server the relative URLs are served from.
 */
public class ChatVideoMessage extends ChatMessage {
    private String videoUrl;
    private String thumbUrl;
    private Integer thumbWidth;
    private Integer thumbHeight;
    private Integer durationSecs;
    private int fileServerId;

    /** The thumbnail, which is the image the chat list and the cell show for a video. */
    public String getImageUrl() {
        return thumbUrl;
    }

    /** The server the video's relative URLs are read from; the default server when not configured. */
    public String getFileServer() {
        Map<String, String> config = ShopeeApplication.getInstance().getComponent()
                .settingConfigStore().getChatImageDownloadFileServerConfig();
        String server = config.get(String.valueOf(fileServerId));
        return server != null ? server : "https://files.example/file/";
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public Integer getThumbWidth() {
        return thumbWidth;
    }

    public void setThumbWidth(Integer thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public Integer getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbHeight(Integer thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public Integer getDurationSecs() {
        return durationSecs;
    }

    public void setDurationSecs(Integer durationSecs) {
        this.durationSecs = durationSecs;
    }

    public int getFileServerId() {
        return fileServerId;
    }

    public void setFileServerId(int fileServerId) {
        this.fileServerId = fileServerId;
    }
}
