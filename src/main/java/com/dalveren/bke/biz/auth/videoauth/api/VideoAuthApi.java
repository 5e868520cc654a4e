/*
 * Retrofit service for the video-authentication backend: endpoint path constants plus three calls,
 * each returning an RxJava Single that wraps the body in BaseV2Resp. The caller supplies request
 * headers as a map.
 */
package com.dalveren.bke.biz.auth.videoauth.api;

import com.dalveren.bke.biz.auth.videoauth.data.response.AgoraPendingVideoCallResp;
import com.dalveren.bke.biz.auth.videoauth.data.response.AgoraQueueStatusResp;
import com.dalveren.bke.biz.auth.videoauth.data.response.KtpUploadPhotoResp;
import com.dalveren.bke.lib.net.resp.BaseV2Resp;

import io.reactivex.Single;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface VideoAuthApi {
    String API_QUEUE_STATUS = "/ekyc/v2/video-call/queue-status";
    String API_EVENT_PUSH = "/ekyc/v2/event/push";
    String API_UPLOAD_PHOTO_IMAGE = "/ekyc/v2/id-photo-image";
    String API_LOGIN_TOKEN = "https://vchat.livestream.example:16443/logintoken";
    String API_DEQUEUE = "/ekyc/v1/video-call/dequeue";
    String API_IDENTIFY_PHOTO = "/ekyc/v2/ocr/identity-photo";

    String API_SCREEN_INFO = "/ekyc/v2/video-call/screen/info";

    String API_VIDEO_CALL = "/ekyc/v1/video-call/enqueue";


    String API_CHECK_PENDING_VIDEO_CALL = "/ekyc/v1/pending-video-call";

    /**
     * 上传 ktp 图片
     */
    @Multipart
    @POST()
    Single<BaseV2Resp<KtpUploadPhotoResp>> upload(@Url String url, @Part MultipartBody.Part file,
                                              @Part("rdVerifyInfo") RequestBody params, @HeaderMap Map<String, String> options);

    /**
     * 待接通提示
     */
    @GET
    Single<BaseV2Resp<AgoraQueueStatusResp>> queueStatus(@Url String url, @Query("applicationId") String applicationId, @HeaderMap Map<String, String> map);

    /**
     * 获取是否有未接通的视频
     */
    @GET
    Single<BaseV2Resp<AgoraPendingVideoCallResp>> pendingVideoCall(@Url String url, @HeaderMap Map<String, String> map);
}
