/*
 * Holds the numeric codes and shared types for the upload flow: error codes, publish-result codes,
 * the callback through which the upload manager reports start, progress, failure and completion,
 * and the result object it fills. The error codes and the PUBLISH_RESULT codes are separate sets
 * whose numbers overlap, so an int must be read against the set its sender uses.
 */
package com.dalveren.sz.common.ussupload;

public class UploadDef {

    /**
     * Also the retCode the manager writes on success.
     */
    public static final int NO_ERROR = 0;

    // UGC上传错误码
    public static final int ERR_UGC_REQUEST_FAILED = 1001;

    public static final int ERR_UGC_PARSE_FAILED = 1002;

    public static final int ERR_UPLOAD_VIDEO_FAILED = 1003;

    public static final int ERR_UPLOAD_COVER_FAILED = 1004;

    public static final int ERR_UGC_FINISH_REQUEST_FAILED = 1005;

    public static final int ERR_UGC_FINISH_RESPONSE_FAILED = 1006;

    public static final int ERR_CLIENT_BUSY = 1007;

    // 文件不存在
    public static final int ERR_FILE_NOEXIT = 1008;

    public static final int ERR_UGC_PUBLISHING = 1009;

    public static final int ERR_UGC_INVALID_PARAM = 1010;

    public static final int ERR_UGC_INVALID_SECRETID = 1011;

    // 签名无效
    public static final int ERR_UGC_INVALID_SIGNATURE = 1012;

    // 文件路径为空
    public static final int ERR_UGC_INVALID_VIDOPATH = 1013;

    // 文件不存在或不是文件
    public static final int ERR_UGC_INVALID_VIDEO_FILE = 1014;

    public static final int ERR_UGC_FILE_NAME = 1015;

    // 封面路径有误
    public static final int ERR_UGC_INVALID_COVER_PATH = 1016;

    // 用户取消上传
    public static final int ERR_USER_CANCEL = 1017;

    // 事务服务器码
    public static final int ERR_GET_TOKEN_LIST = 2001;
    // reportUpload 失败
    public static final int ERR_REPORT_UPLOAD = 2002;

    // 请求抛异常
    public static final int ERR_REQUEST_THROW = 2003;

    public static final int ERR_UPLOAD_VOD = 2018;

    /**
     * Publish outcome codes; several share numbers with the ERR_ codes above (1001 to 1006 line up
     * by meaning).
     */
    public static final int PUBLISH_RESULT_OK = 0;
    public static final int PUBLISH_RESULT_PUBLISH_PREPARE_ERROR = 1000;

    public static final int PUBLISH_RESULT_UPLOAD_REQUEST_FAILED = 1001;
    public static final int PUBLISH_RESULT_UPLOAD_RESPONSE_ERROR = 1002;
    public static final int PUBLISH_RESULT_UPLOAD_VIDEO_FAILED = 1003;
    /**
     * Same value as PUBLISH_RESULT_UPLOAD_VIDEO_FAILED, so the two cannot be told apart by value.
     */
    public static final int PUBLISH_RESULT_UPLOAD_MEDIA_FAILED = 1003;

    public static final int PUBLISH_RESULT_UPLOAD_COVER_FAILED = 1004;
    public static final int PUBLISH_RESULT_PUBLISH_REQUEST_FAILED = 1005;
    public static final int PUBLISH_RESULT_PUBLISH_RESPONSE_ERROR = 1006;
    public static final int PUBLISH_RESULT_VIDEO_HASH_VERIFICATION = 1009;
    public static final int PUBLISH_RESULT_COVER_HASH_VERIFICATION = 1010;
    public static final int PUBLISH_RESULT_PUBLISH_REPORTUPLOAD_ERROR = 1008;

    /**
     * Events from one publish; the manager reports checks that fail before the transfer through
     * onPublishFailure, and both success and transfer failure through onPublishComplete.
     */
    public interface UploadVideoCallback {
        //提供serverId给上层
        void onStartPublish(String semiSign);

        void onResumePublish();

        void onPausePublish();

        /**
         * Inspect result.retCode: 0 is success, otherwise an ERR_ code such as
         * ERR_UPLOAD_COVER_FAILED.
         */
        void onPublishComplete(PublishResult result);

        void onPublishFailure(int error);

        void onPublicFailureCloud(PublishResult result);

        /**
         * current and all are byte counts across the main file and the cover together.
         */
        void onPublicProgress(long current, long all);
    }

    /**
     * Media properties with the same names as the last six fields of PublishResult.
     */
    public static class VideoInfo {
        public int videoW;
        public int videoH;
        public int duration;
        public int fps;
        public int vbitrate;
        public int abitrate;
    }

    /**
     * Mutable holder filled field by field as each upload stage ends; fields no stage sets keep
     * their defaults (null, 0).
     */
    public static class PublishResult {
        public String vid;
        public long mid;
        public String serverId;
        public int retCode;
        public int sdkCode;
        public String descMsg;
        /**
         * The main file's id returned by the upload service, or on failure the vid (or the mid as
         * text).
         */
        public String videoId;
        public String videoURL;
        public String coverURL;
        //视频md5
        public String videoMd5;
        /**
         * Main file size as last reported by upload progress, 0 if no progress event arrived.
         */
        public long videoSize;
        public long uploadTime;

        public String connectionIp;

        public int     videoW   = 0;
        public int     videoH   = 0;
        public int     duration = 0;
        public int     fps      = 0;
        public int     vbitrate = 0;
        public int     abitrate = 0;

        @Override
        public String toString() {
            String infoStr
                    = "PublishResult{"
                      + "vid='" + vid + '\''
                      + ", mid=" + mid
                      + ", serverId='" + serverId + '\''
                      + ", retCode=" + retCode
                      + ", sdkCode=" + sdkCode
                      + ", descMsg='" + descMsg + '\''
                      + ", videoId='" + videoId + '\''
                      + ", videoURL='" + videoURL + '\''
                      + ", coverURL='" + coverURL + '\''
                      + ", videoMd5='" + videoMd5 + '\''
                      + ", videoSize=" + videoSize
                      + ", uploadTime=" + uploadTime
                      + ", connectionIp='" + connectionIp + '\''
                      + ", videoW=" + videoW
                      + ", videoH=" + videoH
                      + ", duration=" + duration
                      + ", fps=" + fps
                      + ", vbitrate=" + vbitrate
                      + ", abitrate=" + abitrate
                      + '}';
            return infoStr;
        }
    }
}
