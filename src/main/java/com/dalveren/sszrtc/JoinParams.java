/*
 * Carries immutable settings for joining a room: the signaling address, room and user IDs, a token
 * and its mode, whether audio and video are published, and join and rejoin counts with a rejoin
 * delay. Instances come only from JoinParamsBuilder.build, which rejects null strings and negative
 * numbers, so every JoinParams has passed those checks. toBuilder copies all eleven values into a
 * fresh builder, so a changed copy can be built and checked again. buildUrl turns the address into
 * a query string whose parameters depend on the token mode.
 */
package com.dalveren.sszrtc;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Objects;

public final class JoinParams {
    // App ID
    private final int appId;
    // 信令地址
    private final String url;
    // 房间 ID
    private final String roomId;
    // 用户 ID
    private final String userId;
    // token 模式
    private final String tokenMode;
    // 鉴权 Token
    private final String token;
    // 开启推流音频
    private final boolean publishAudio;
    // 开启推流视频
    private final boolean publishVideo;
    // 加入次数
    private final int joinCount;
    // 重试次数
    private final int rejoinCount;
    // 重试间隔
    private final long rejoinDelayMillis;

    public int getAppId() {
        return appId;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public int getRejoinCount() {
        return rejoinCount;
    }

    public long getRejoinDelayMillis() {
        return rejoinDelayMillis;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getToken() {
        return token;
    }

    public String getTokenMode() {
        return tokenMode;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isPublishAudio() {
        return publishAudio;
    }

    public boolean isPublishVideo() {
        return publishVideo;
    }

    /**
     * Sets all eleven builder fields from this instance, so calling build() on the result without
     * changes recreates the same values, and a setter called first changes only that value.
     */
    public JoinParamsBuilder toBuilder() {
        final JoinParamsBuilder builder = new JoinParamsBuilder();
        builder.setAppId(appId);
        builder.setUrl(url);
        builder.setRoomId(roomId);
        builder.setUserId(userId);
        builder.setToken(token);
        builder.setTokenMode(tokenMode);
        builder.setPublishAudio(publishAudio);
        builder.setPublishVideo(publishVideo);
        builder.setJoinCount(joinCount);
        builder.setRejoinCount(rejoinCount);
        builder.setRejoinDelayMillis(rejoinDelayMillis);
        return builder;
    }

    /**
     * Picks the query by token mode: only the exact string "jwt" (compared null-safely by
     * TextUtils.equals) sends appId and token, while any other mode, including the builder default
     * "legacy", sends roomId and userId as peerId. String values are inserted as they are.
     * Example: url U, appId 7, token T, withReport false gives "U?appId=7&token=T&isReport=false".
     */
    public String buildUrl(boolean withReport) {
        if (TextUtils.equals(tokenMode, "jwt")) {
            return String.format(Locale.ROOT, "%s?appId=%d&token=%s&isReport=%b", url, appId, token, withReport);
        }
        // Non-jwt example: url U, roomId R, userId P, withReport true gives
        // "U?roomId=R&peerId=P&isReport=true".
        return String.format(Locale.getDefault(), "%s?roomId=%s&peerId=%s&isReport=%b", url, roomId, userId, withReport);
    }

    /**
     * Lists every field, but under m-prefixed labels rather than the field names.
     */
    @Override
    public String toString() {
        return "JoinParams{" +
                "mAppId=" + appId +
                ", mUrl='" + url + '\'' +
                ", mRoomId='" + roomId + '\'' +
                ", mUserId='" + userId + '\'' +
                ", mTokenMode='" + tokenMode + '\'' +
                ", mToken='" + token + '\'' +
                ", mIsPublishAudio=" + publishAudio +
                ", mIsPublishVideo=" + publishVideo +
                ", mJoinCount=" + joinCount +
                ", mRejoinCount=" + rejoinCount +
                ", mRejoinDelayMillis=" + rejoinDelayMillis +
                '}';
    }

    /**
     * Private and called only from JoinParamsBuilder.build, so values reach an instance only after
     * that method's checks.
     */
    private JoinParams(final int appId,
                       final String url,
                       final String roomId,
                       final String userId,
                       final String token,
                       final String tokenMode,
                       final boolean publishAudio,
                       final boolean publishVideo,
                       final int joinCount,
                       final int rejoinCount,
                       final long rejoinDelayMillis) {
        this.appId = appId;
        this.url = url;
        this.roomId = roomId;
        this.userId = userId;
        this.token = token;
        this.tokenMode = tokenMode;
        this.publishAudio = publishAudio;
        this.publishVideo = publishVideo;
        this.joinCount = joinCount;
        this.rejoinCount = rejoinCount;
        this.rejoinDelayMillis = rejoinDelayMillis;
    }

    /**
     * Setters store values without checking them; all validation happens in build(), which can be
     * called again after further setters.
     */
    public static class JoinParamsBuilder {
        private int appId;
        private String url;
        private String roomId;
        private String userId;
        /**
         * Defaults to "legacy", so buildUrl uses the roomId/peerId form unless the mode is set to
         * "jwt".
         */
        private String tokenMode = "legacy";
        private String token;
        /**
         * Audio and video publishing default to on; the numeric fields below default to 0, which
         * passes the >= 0 checks in build().
         */
        private boolean publishAudio = true;
        private boolean publishVideo = true;
        private int joinCount;
        private int rejoinCount;
        private long rejoinDelayMillis;

        /**
         * Null checks come first and throw NullPointerException for url, roomId, userId, token or
         * tokenMode; token and roomId are required whatever the token mode. The numbers must then
         * be zero or more, else IllegalArgumentException, so a builder with a null url and appId
         * -1 fails on the url first.
         */
        public JoinParams build() {
            url = Objects.requireNonNull(url);
            roomId = Objects.requireNonNull(roomId);
            userId = Objects.requireNonNull(userId);
            token = Objects.requireNonNull(token);
            tokenMode = Objects.requireNonNull(tokenMode);
            if (appId < 0) {
                throw new IllegalArgumentException("appId must >= 0.");
            }
            if (joinCount < 0) {
                throw new IllegalArgumentException("joinCount must >= 0.");
            }
            if (rejoinCount < 0) {
                throw new IllegalArgumentException("rejoinCount must >= 0.");
            }
            if (rejoinDelayMillis < 0L) {
                throw new IllegalArgumentException("rejoinDelayMillis must >= 0L.");
            }
            return new JoinParams(appId,
                    url,
                    roomId,
                    userId,
                    token,
                    tokenMode,
                    publishAudio,
                    publishVideo,
                    joinCount,
                    rejoinCount,
                    rejoinDelayMillis);
        }

        public JoinParamsBuilder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public JoinParamsBuilder setJoinCount(int joinCount) {
            this.joinCount = joinCount;
            return this;
        }

        public JoinParamsBuilder setPublishAudio(boolean publishAudio) {
            this.publishAudio = publishAudio;
            return this;
        }

        public JoinParamsBuilder setPublishVideo(boolean publishVideo) {
            this.publishVideo = publishVideo;
            return this;
        }

        public JoinParamsBuilder setRejoinCount(int rejoinCount) {
            this.rejoinCount = rejoinCount;
            return this;
        }

        public JoinParamsBuilder setRejoinDelayMillis(long rejoinDelayMillis) {
            this.rejoinDelayMillis = rejoinDelayMillis;
            return this;
        }

        public JoinParamsBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public JoinParamsBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public JoinParamsBuilder setTokenMode(String tokenMode) {
            this.tokenMode = tokenMode;
            return this;
        }

        public JoinParamsBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public JoinParamsBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

}
