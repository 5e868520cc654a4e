package com.dalveren.sz.drc.data.network;

import com.dalveren.sdk.bean.BaseBean;

import java.util.List;

/**
 * The images one upload stored, as the server listed them.
 */
public class UploadImgResult extends BaseBean {
    private List<ImageInfo> imgInfoList;

    public List<ImageInfo> getImgInfoList() {
        return imgInfoList;
    }

    public void setImgInfoList(List<ImageInfo> imgInfoList) {
        this.imgInfoList = imgInfoList;
    }
}
