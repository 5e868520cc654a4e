/*
 * Static builders for the eKYC video-call backend: queue entry, exit and status, pending-call
 * lookup, screen-size and event reports, and ID photo upload and recognition. Each method resolves
 * its path through ApiPaths. It then either posts a parameter object with ApiGenerator.post, which
 * returns a ResponseSingle, or calls a VideoAuthApi method with explicit headers. In the second
 * case the call is composed with CSRespTransformer, subscribed on the IO scheduler and observed on
 * the Android main thread.
 */
package com.dalveren.bke.biz.auth.videoauth.network;

import android.annotation.SuppressLint;

import com.dalveren.bke.biz.auth.videoauth.api.VideoAuthApi;
import com.dalveren.bke.biz.auth.videoauth.data.params.KtpIdentifyParam;
import com.dalveren.bke.biz.auth.videoauth.data.params.VideoCallParam;
import com.dalveren.bke.biz.auth.videoauth.data.params.VideoEventParam;
import com.dalveren.bke.biz.auth.videoauth.data.params.VideoScreenInfoParam;
import com.dalveren.bke.biz.auth.videoauth.data.response.AgoraDequeueResp;
import com.dalveren.bke.biz.auth.videoauth.data.response.AgoraPendingVideoCallResp;
import com.dalveren.bke.biz.auth.videoauth.data.response.AgoraQueueStatusResp;
import com.dalveren.bke.biz.auth.videoauth.data.response.AgoraVideoCallResp;
import com.dalveren.bke.biz.auth.videoauth.data.response.BaseVideoResp;
import com.dalveren.bke.biz.auth.videoauth.data.response.KtpIdentifyResp;
import com.dalveren.bke.biz.auth.videoauth.data.response.KtpUploadPhotoResp;
import com.dalveren.bke.lib.compactmodule.util.HeaderUtils;
import com.dalveren.bke.lib.data.user.net.api.ApiPaths;
import com.dalveren.bke.lib.data.user.net.param.BaseRequestParam;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.ApiGenerator;
import com.dalveren.bke.lib.net.encrpty.ResponseSingle;
import com.dalveren.bke.lib.net.headers.RequestHeaders;
import com.dalveren.bke.lib.net.transform.CSRespTransformer;
import com.dalveren.bke.lib.net.upload.UploadFile;
import com.dalveren.bke.lib.security.DfpManager;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.truetime.TrueTimeManager;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;

import io.reactivex.Single;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VideoAuthRequests {

    public static final String TAG = "a";

    /**
     * 出队
     */
    public static ResponseSingle<AgoraDequeueResp> dequeueCall(String applicationId) {
        // Only the application id is sent; unlike enqueueCall, no device fingerprint is attached.
        LogFacade.debug(TAG, "deque(" + applicationId + ")");
        VideoCallParam p = new VideoCallParam();
        p.applicationId = applicationId;
        String url = ApiPaths.getInstance().resolveUrl("/ekyc/v1/video-call/dequeue");
        return ApiGenerator.post(url, p);
    }

    /**
     * 排队状态查询
     */
    @SuppressLint("CheckResult")
    public static Single<AgoraQueueStatusResp> queueStatus(String applicationId) {
        LogFacade.debug(TAG, "queueStatus(" + applicationId + ")");
        // Static headers are copied first and built headers second, so on a duplicate key the
        // value from buildHeaders wins.
        HashMap<String, String> headersMap = new HashMap<>();
        Map<String, String> staticHeaders = RequestHeaders.getHeaders();


        Map<String, String> headerVulMap = RequestHeaders.buildHeaders();

        headersMap.putAll(staticHeaders);
        headersMap.putAll(headerVulMap);

        String url = ApiPaths.getInstance().resolveUrl("/ekyc/v2/video-call/queue-status");
        // The application id is passed to the API method as its own argument, next to the full URL
        // and the merged headers; results arrive on the main thread, so subscribers may update
        // views directly.
        return ApiGenerator.createApi(VideoAuthApi.class)
                .queueStatus(url,applicationId,headersMap)
                .compose(CSRespTransformer.newInstance())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 入队
     */
    public static ResponseSingle<AgoraVideoCallResp> enqueueCall(String applicationId) {
        LogFacade.debug(TAG, "videoCall(" + applicationId + ")");
        VideoCallParam p = new VideoCallParam();
        p.applicationId = applicationId;
        p.rdVerifyInfo = new VideoCallParam.RdVerifyInfo();
        // The fingerprint is read from DfpManager.getDfpSafe at call time, so each enqueue sends
        // the current value.
        p.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
        String url = ApiPaths.getInstance().resolveUrl("/ekyc/v1/video-call/enqueue");
        return ApiGenerator.post(url, p);
    }

    /**
     * 查询待处理的视频通话
     */
    @SuppressLint("CheckResult")
    public static Single<AgoraPendingVideoCallResp> pendingVideoCall() {
        // Same header merge as queueStatus: buildHeaders() entries override getHeaders() on
        // duplicate keys.
        HashMap<String, String> headersMap = new HashMap<>();
        Map<String, String> staticHeaders = RequestHeaders.getHeaders();


        Map<String, String> headerVulMap = RequestHeaders.buildHeaders();

        headersMap.putAll(staticHeaders);
        headersMap.putAll(headerVulMap);

        // Takes no application id; the lookup sends only the URL and the merged headers.
        String url = ApiPaths.getInstance().resolveUrl("/ekyc/v1/pending-video-call");
        return ApiGenerator.createApi(VideoAuthApi.class)
                .pendingVideoCall(url,headersMap)
                .compose(CSRespTransformer.newInstance())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 发送屏幕信息
     */
    public static ResponseSingle<BaseVideoResp> postScreenInfo(String applicationId,String frameWidth,String frameHeight) {
        // Width and height are passed through as the strings given, with no parsing or range check
        // here.
        LogFacade.debugFormatted(TAG, "postScreenInfo(%s, %s, %s)", applicationId, frameWidth, frameHeight);
        VideoScreenInfoParam p = new VideoScreenInfoParam();
        p.frameWidth = frameWidth;
        p.frameHeight = frameHeight;
        p.applicationId = applicationId;
        String url = ApiPaths.getInstance().resolveUrl("/ekyc/v2/video-call/screen/info");
        return ApiGenerator.post(url, p);
    }

    /**
     * 发送事件
     */
    public static ResponseSingle<BaseVideoResp> postEvent(String roomId, int eventType) {
        LogFacade.debugFormatted(TAG, "postEvent(%s, %s)", roomId, eventType);
        VideoEventParam p = new VideoEventParam();
        p.eventType = eventType;
        // eventTime comes from TrueTimeManager rather than the device clock, and the room id sits
        // inside a nested Data object rather than at the top level.
        p.eventTime = TrueTimeManager.getCurrentTimeMillis();
        p.data = new VideoEventParam.Data();
        p.data.roomId = roomId;
        String url = ApiPaths.getInstance().resolveUrl("/ekyc/v2/event/push");
        return ApiGenerator.post(url, p);
    }

    /**
     * 上传KTP照片
     */
    @SuppressLint("CheckResult")
    public static Single<KtpUploadPhotoResp> uploadIdPhoto(File file,String deviceFingerprint){
        UploadFile uploadFile = new UploadFile();
        uploadFile.setFileName(file.getName());
        uploadFile.setFileUri(file.getAbsolutePath());
        // The file goes out as a multipart part named file with a wildcard media type.
        RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part imageBody = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        BaseRequestParam.RdVerifyInfo rdVerifyInfo = new BaseRequestParam.RdVerifyInfo();
        rdVerifyInfo.deviceFingerprint = deviceFingerprint;

        Map<String, String> headers = new HashMap<>();
        headers.putAll(HeaderUtils.getHeaders(SdkConfig.getInstance().isDebugMode()));
        headers.putAll(HeaderUtils.dynamicHeaders());
        // A copied Content-Type header would override the multipart type and its boundary, so it
        // is removed before the body is sent.
        headers.remove("Content-Type");
        headers.put("shopee-banking-needencrypt", "false");


        String url = ApiPaths.getInstance().resolveUrl("/ekyc/v2/id-photo-image");

        // Uses the separate Retrofit instance from getsRetrofit_60 instead of the default one; the
        // fingerprint travels as a JSON form part beside the file.
        return ApiGenerator.createApi(VideoAuthApi.class,
                ApiGenerator.getsRetrofit_60())
                .upload(url,imageBody,
                                RequestBody.create(MultipartBody.FORM, GsonUtils2.toJson(rdVerifyInfo)),
                                headers
                        )
                .compose(CSRespTransformer.newInstance())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * KTP识别
     */
    public static ResponseSingle<KtpIdentifyResp> identifyKtp(String idPhotoUrl, String deviceFingerprint) {
        // The caller supplies the fingerprint here, whereas enqueueCall reads it from DfpManager
        // itself.
        KtpIdentifyParam req = new KtpIdentifyParam();
        req.idPhotoUrl = idPhotoUrl;
        req.rdVerifyInfo = new BaseRequestParam.RdVerifyInfo();
        req.rdVerifyInfo.deviceFingerprint = deviceFingerprint;

        String url = ApiPaths.getInstance().resolveUrl("/ekyc/v2/ocr/identity-photo");
        return ApiGenerator.post(url, req);
    }

}
