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

import retrofit2.b;
import retrofit2.http.a;
import retrofit2.http.i;
import retrofit2.http.o;

public interface ChatApi {
    /**
     * Unread conversations can be listed either by ids or by timestamp. Each variant has its own
     * request and response types.
     */
    @o("/api/v4/chat/list_unread_convs_by_ids")
    b<GetUnreadConvsByIdsResponse> listUnreadConvsByIds(@a GetUnreadConvsByIdsRequest body);

    @o("/api/v4/chat/list_unread_convs_by_timestamp")
    b<GetUnreadConvsByTimestampResponse> listUnreadConvsByTimestamp(@a GetUnreadConvsByTimestampRequest body);

    /**
     * The method name says get, but the path says list_unreplied_convs_by_timestamp. Search by the
     * path when tracing.
     */
    @o("/api/v4/chat/list_unreplied_convs_by_timestamp")
    b<GetUnrepliedConvsByTimestampResponse> getUnrepliedConvsByTimestamp(@a GetUnrepliedConvsByTimestampRequest body);

    @o("/api/v4/chat/get_chat_quick_reply")
    b<GetChatQuickReplyResponse> getChatQuickReply(@a GetChatQuickReplyRequest body);

    /**
     * Setting quick replies returns only BaseResponse, while reading them returns
     * GetChatQuickReplyResponse.
     */
    @o("/api/v4/chat/set_chat_quick_reply")
    b<BaseResponse> setChatQuickReply(@a SetChatQuickReplyRequest body);

    @o("/api/v4/chat/block_ads")
    b<BlockAdsResponse> blockAds(@a BlockAdsRequest body);

    /**
     * The path is check_user_blocked, but the types are named CheckBlockAds.
     */
    @o("/api/v4/chat/check_user_blocked")
    b<CheckBlockAdsResponse> checkUserBlocked(@a CheckBlockAdsRequest body);

    @o("/api/v4/chat/clear_conversation")
    b<BaseResponse> clearConversation(@a ClearConversationRequest body);

    /**
     * The caller supplies X-CSRFToken and Referer values as well as the request body. The video
     * config call below takes the same pair.
     */
    @o("/api/v4/chat/get_chat_image_config")
    b<ChatImageConfigResponse> getChatImageConfig(@i("X-CSRFToken") String csrftoken, @i("Referer") String referer, @a ChatImageConfigRequest chatConfigRequest);

    @o("/api/v4/chat/get_chat_video_config")
    b<ChatVideoConfigResponse> getChatVideoConfig(@i("X-CSRFToken") String csrftoken, @i("Referer") String referer, @a ChatVideoConfigRequest chatConfigRequest);

    @o("/api/v4/chat/get_media_msg_id")
    b<GetMediaMessageIdResponse> getMediaMessageId(@a GetMediaMessageIdRequest body);

    /**
     * The around variant has its own request and response types, separate from getMediaMessageId.
     */
    @o("/api/v4/chat/get_media_msg_id_around")
    b<GetMediaMessageIdAroundResponse> getMediaMessageIdAround(@a GetMediaMessageIdAroundRequest body);
}
