/*
 * Carries the stored photo URL returned after an ID-photo upload.
 */
package com.dalveren.bke.biz.auth.videoauth.data.response;

public class KtpUploadPhotoResp {

    public String idPhotoUrl; //image url
}
