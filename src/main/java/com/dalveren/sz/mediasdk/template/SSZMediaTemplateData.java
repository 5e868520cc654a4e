/*
 * Holds a template's list of media files and the path of its zip archive. Callers append files and
 * can make a deep copy. The constructor starts the list empty, addMediaTemplateFile ignores null,
 * and clone gives the copy its own list of cloned files.
 */
package com.dalveren.sz.mediasdk.template;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SSZMediaTemplateData implements Serializable, Cloneable {

    /**
     * 媒体文件列表
     */
    private List<SSZMediaTemplateFile> mediaFileList;

    /**
     * zip文件地址
     */
    private String zipFilePath;

    public SSZMediaTemplateData() {
        mediaFileList = new ArrayList<>();
    }

    /**
     * 增加素材信息
     *
     * @param mediaTemplateFile 素材信息对象 {@link SSZMediaTemplateFile}
     */
    public void addMediaTemplateFile(SSZMediaTemplateFile mediaTemplateFile) {
        if (mediaTemplateFile == null) {
            return;
        }

        mediaFileList.add(mediaTemplateFile);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        SSZMediaTemplateData data = (SSZMediaTemplateData) super.clone();
        // super.clone leaves the copy pointing at the same list, so a new list of cloned entries
        // replaces it; the zip path string is shared as it is.
        List<SSZMediaTemplateFile> temData = new ArrayList<>();
        for (SSZMediaTemplateFile mediaFile : mediaFileList) {
            temData.add((SSZMediaTemplateFile) mediaFile.clone());
        }
        data.mediaFileList = temData;
        return data;
    }

    /**
     * 获取媒体文件信息
     *
     * @return 返回媒体信息列表
     */
    public List<SSZMediaTemplateFile> getMediaFileList() {
        return mediaFileList;
    }

    /**
     * 获取zip压缩包文件地址
     *
     * @return 返回zip包文件地址
     */
    public String getZipFilePath() {
        return zipFilePath;
    }

    /**
     * 设置媒体文件列表
     *
     * @param mediaFileList 媒体文件列表
     */
    public void setMediaFileList(List<SSZMediaTemplateFile> mediaFileList) {
        // This stores the caller's list itself, so later addMediaTemplateFile calls go into that
        // list.
        this.mediaFileList = mediaFileList;
    }

    /**
     * 设置zip压缩包文件地址
     *
     * @param zipFilePath 压缩包文件地址
     */
    public void setZipFilePath(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }
}
