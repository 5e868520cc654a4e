/*
 * Holds one image chat message: full and thumbnail URLs, thumbnail size, a file server id and two
 * flags, with value equality over all of them. The file server id is turned into a server base
 * address through a settings map reached from the application component, with a fixed fallback
 * when the id has no entry.
 */
package com.dalveren.app.data.viewmodel.chat;

import com.facebook.common.internal.Objects;
import com.dalveren.app.application.ShopeeApplication;

import java.util.Map;

public class ChatImageMessage extends ChatMessage {

    private String imageUrl;
    private String thumbUrl;
    private int thumbWidth;
    private int thumbHeight;
    private int fileServerId;
    /**
     * Both flags start false, so a message built with the no-argument constructor has neither set
     * until its setters are called.
     */
    private boolean unknownQrCode = false;
    private boolean isHideOpenAnywayBtn = false;

    public ChatImageMessage() {
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof ChatImageMessage)) {
            return false;
        }

        // Base message fields must match too, so two image messages with the same image data but
        // different base fields are not equal.
        if (!super.equals(object)) {
            return false;
        }

        ChatImageMessage castOther = (ChatImageMessage) object;
        // Objects.equal treats two null URLs as equal, so messages whose URLs are both unset can
        // still compare equal.
        return thumbWidth == castOther.thumbWidth && thumbHeight == castOther.thumbHeight
                && fileServerId == castOther.fileServerId
                && unknownQrCode == castOther.unknownQrCode
                && isHideOpenAnywayBtn == castOther.isHideOpenAnywayBtn
                && Objects.equal(imageUrl, castOther.imageUrl)
                && Objects.equal(thumbUrl, castOther.thumbUrl);
    }

    public String getFileServer() {
        Map<String, String> downloadConfig = ShopeeApplication.getInstance().getComponent()
                .settingConfigStore().getChatImageDownloadFileServerConfig();
        // The map is keyed by the id's decimal text, e.g. id 12 looks up "12".
        String server = downloadConfig.get(String.valueOf(fileServerId));
        // A missing entry, including an unset id of 0 whose key "0" is absent, falls back to the
        // fixed default server.
        if (server == null) {
            server = "https://files.example/file/";
        }
        return server;
    }

    public int getFileServerId() {
        return fileServerId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    @Override
    public int hashCode() {
        // Only this class's fields feed the hash. Equal messages must match on them, so equal
        // objects still hash alike. Null URLs add 0, so an all-default message hashes to 0.
        int hash = 0;
        hash = hash * 37 + (imageUrl != null ? imageUrl.hashCode() : 0);
        hash = hash * 37 + (thumbUrl != null ? thumbUrl.hashCode() : 0);
        hash = hash * 37 + thumbWidth;
        hash = hash * 37 + thumbHeight;
        hash = hash * 37 + fileServerId;
        hash = hash * 37 + (unknownQrCode ? 1 : 0);
        hash = hash * 37 + (isHideOpenAnywayBtn ? 1 : 0);
        return hash;
    }

    public boolean isHideOpenAnywayBtn() {
        return isHideOpenAnywayBtn;
    }

    public boolean isUnknownQrCode() {
        return unknownQrCode;
    }

    public void setFileServerId(int fileServerId) {
        this.fileServerId = fileServerId;
    }

    public void setHideOpenAnywayBtn(boolean hideOpenAnywayBtn) {
        isHideOpenAnywayBtn = hideOpenAnywayBtn;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public void setUnknownQrCode(boolean unknownQrCode) {
        this.unknownQrCode = unknownQrCode;
    }
}
