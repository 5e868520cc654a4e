package com.dalveren.app.web.protocol;

/**
 * Asks to open an e-mail composer with a subject and body and, optionally, an image: the address
 * to download it from and the file name it is saved under before it is attached.
 */
public class OpenEmailComposer {
    private String subject;
    private String body;
    private String imageUrl;
    private String imageFilename;

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    public boolean hasImage() {
        return imageUrl != null && !imageUrl.isEmpty();
    }
}
