/*
 * Declares the chat POST endpoints as Retrofit Calls. Each sends one request object as the body
 * and returns a typed response, or the shared BaseResponse where no dedicated type exists. Every
 * path starts with a slash, so it resolves from the host root rather than from the base URL's
 * path. The two media config calls also take per-call header values.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.chat.BlockAdsRequest;
import com.dalveren.app.network.http.data.chat.BlockAdsResponse;
import com.dalveren.app.network.http.data.chat.ChatImageConfigRequest;
import com.dalveren.app.network.http.data.chat.ChatImageConfigResponse;
import com.dalveren.app.network.http.data.chat.ChatVideoConfigRequest;
import com.dalveren.app.network.http.data.chat.ChatVideoConfigResponse;
import com.dalveren.app.network.http.data.chat.CheckBlockAdsRequest;
import com.dalveren.app.network.http.data.chat.CheckBlockAdsResponse;
import com.dalveren.app.network.http.data.chat.ClearConversationRequest;
import com.dalveren.app.network.http.data.chat.GetChatQuickReplyRequest;
import com.dalveren.app.network.http.data.chat.GetChatQuickReplyResponse;
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdAroundRequest;
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdAroundResponse;
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdRequest;
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdResponse;
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByIdsRequest;
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByIdsResponse;
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByTimestampRequest;
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByTimestampResponse;
import com.dalveren.app.network.http.data.chat.GetUnrepliedConvsByTimestampRequest;
import com.dalveren.app.network.http.data.chat.GetUnrepliedConvsByTimestampResponse;
import com.dalveren.app.network.http.data.chat.SetChatQuickReplyRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ChatApi {
    /**
     * Nothing is sent until the returned Call is executed or enqueued, and each Call instance can
     * run only once.
     */
    @POST("/api/v4/chat/list_unread_convs_by_ids")
    Call<GetUnreadConvsByIdsResponse> listUnreadConvsByIds(@Body GetUnreadConvsByIdsRequest body);

    /**
     * Takes the timestamp-based request type, separate from the ids-based lookup above.
     */
    @POST("/api/v4/chat/list_unread_convs_by_timestamp")
    Call<GetUnreadConvsByTimestampResponse> listUnreadConvsByTimestamp(@Body GetUnreadConvsByTimestampRequest body);

    @POST("/api/v4/chat/list_unreplied_convs_by_timestamp")
    Call<GetUnrepliedConvsByTimestampResponse> getUnrepliedConvsByTimestamp(@Body GetUnrepliedConvsByTimestampRequest body);

    @POST("/api/v4/chat/get_chat_quick_reply")
    Call<GetChatQuickReplyResponse> getChatQuickReply(@Body GetChatQuickReplyRequest body);

    /**
     * Returns the shared BaseResponse, so callers get no response fields specific to quick
     * replies.
     */
    @POST("/api/v4/chat/set_chat_quick_reply")
    Call<BaseResponse> setChatQuickReply(@Body SetChatQuickReplyRequest body);

    @POST("/api/v4/chat/block_ads")
    Call<BlockAdsResponse> blockAds(@Body BlockAdsRequest body);

    @POST("/api/v4/chat/check_user_blocked")
    Call<CheckBlockAdsResponse> checkUserBlocked(@Body CheckBlockAdsRequest body);

    /**
     * Clearing also returns only the shared BaseResponse type.
     */
    @POST("/api/v4/chat/clear_conversation")
    Call<BaseResponse> clearConversation(@Body ClearConversationRequest body);

    /**
     * The token and referer are sent as request headers on each call. Retrofit skips a header
     * whose value is null, so a null argument sends the request without that header.
     */
    @POST("/api/v4/chat/get_chat_image_config")
    Call<ChatImageConfigResponse> getChatImageConfig(@Header("X-CSRFToken") String csrftoken, @Header("Referer") String referer, @Body ChatImageConfigRequest chatConfigRequest);

    /**
     * Follows the same header rules as the image config call, with a video config request body.
     */
    @POST("/api/v4/chat/get_chat_video_config")
    Call<ChatVideoConfigResponse> getChatVideoConfig(@Header("X-CSRFToken") String csrftoken, @Header("Referer") String referer, @Body ChatVideoConfigRequest chatConfigRequest);

    @POST("/api/v4/chat/get_media_msg_id")
    Call<GetMediaMessageIdResponse> getMediaMessageId(@Body GetMediaMessageIdRequest body);

    /**
     * Uses its own request and response types, separate from getMediaMessageId above.
     */
    @POST("/api/v4/chat/get_media_msg_id_around")
    Call<GetMediaMessageIdAroundResponse> getMediaMessageIdAround(@Body GetMediaMessageIdAroundRequest body);
}
