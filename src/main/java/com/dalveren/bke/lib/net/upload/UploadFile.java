/*
 * Gson-mapped description of one file to upload, with each field bound to the JSON key of the same
 * name.
 */
package com.dalveren.bke.lib.net.upload;

import com.google.gson.annotations.SerializedName;

public class UploadFile {
    @SerializedName("fileName")
    public String fileName;

    @SerializedName("fileUri")
    public String fileUri;

    @SerializedName("mimeType")
    public String mimeType;

    @SerializedName("name")
    public String name;

    public UploadFile() {
    }

    /**
     * The fileName, fileUri and mimeType getters return an empty string in place of null, but
     * getName returns the field as stored, so it may be null.
     */
    public String getFileName() {
        if (fileName == null) {
            return "";
        }

        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUri() {
        if (fileUri == null) {
            return "";
        }
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public String getMimeType() {
        if (mimeType == null) {
            return "";
        }

        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so a null fileName, fileUri
        // or mimeType prints as null instead of an empty string.
        return "UploadFile{" +
                "fileName='" + fileName + '\'' +
                ", fileUri=" + fileUri +
                ", mimeType=" + mimeType +
                ", name=" + name +
                '}';
    }
}
