package com.dalveren.bke.lib.data.user.net.resp;

/** Answer of the facial photo upload: the references of the stored images. */
public class FacialResp {
    public String[] imageUrls;
}
