/*
 * Retrofit interface for the sub-account chat endpoints. Each method maps to one POST path and
 * sends its argument as the request body. It returns an unexecuted Call that the caller must
 * execute or enqueue. The endpoints cover filtered conversation lists, read, unread and clear
 * marks, unread lookups by id or by timestamp, conversation info and status, and distribution
 * readiness and status. The nested helper supplies a body for getDistributionStatus when the
 * caller omits one.
 */
package com.dalveren.app.ui.subaccount.data.network;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.ui.subaccount.data.network.model.BizConvReferenceItem;
import com.dalveren.app.ui.subaccount.data.network.model.DistributionReadyRequest;
import com.dalveren.app.ui.subaccount.data.network.model.GetConvInfosRequest;
import com.dalveren.app.ui.subaccount.data.network.model.GetConvsInfoResponse;
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationListByFilterRequest;
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationListByFilterResponse;
import com.dalveren.app.ui.subaccount.data.network.model.GetDistributionStatusResponse;
import com.dalveren.app.ui.subaccount.data.network.model.MarkConversationRequest;
import com.dalveren.app.ui.subaccount.data.network.model.SAGetUnreadConvsByIdsRequest;
import com.dalveren.app.ui.subaccount.data.network.model.SAGetUnreadConvsByIdsResponse;
import com.dalveren.app.ui.subaccount.data.network.model.SAGetUnreadConvsByTimestampRequest;
import com.dalveren.app.ui.subaccount.data.network.model.SAGetUnreadConvsByTimestampResponse;
import com.dalveren.app.ui.subaccount.data.network.model.SetConversationStatusRequest;
import com.dalveren.app.ui.subaccount.data.network.model.SetConversationStatusResponse;
import com.dalveren.app.ui.subaccount.data.network.model.SetDistributionStatusRequest;
import com.dalveren.app.ui.subaccount.data.network.model.SetDistributionStatusResponse;
import com.dalveren.app.ui.subaccount.data.network.model.SubaccountConvsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SubaccountChatApi {

    @POST("/api/v4/chat/get_conversation_list_by_filters")
    Call<GetConversationListByFilterResponse> getConversationListByFilters(@Body GetConversationListByFilterRequest request);

    /**
     * clear, read and unread all take MarkConversationRequest and differ only in path, so the same
     * request object can be sent to any of the three.
     */
    @POST("/api/v4/chat/clear_conversation")
    Call<BaseResponse> clearConversation(@Body MarkConversationRequest request);

    @POST("/api/v4/chat/read_conversation")
    Call<BaseResponse> readConversation(@Body MarkConversationRequest request);

    @POST("/api/v4/chat/list_unread_convs_by_ids")
    Call<SAGetUnreadConvsByIdsResponse> listUnreadConvsByIds(@Body SAGetUnreadConvsByIdsRequest request);

    @POST("/api/v4/subaccount_chat/get_convs_info")
    Call<GetConvsInfoResponse> getConvsInfo(@Body GetConvInfosRequest request);

    @POST("/api/v4/subaccount_chat/set_conversation_status")
    Call<SetConversationStatusResponse> setConversationStatus(@Body SetConversationStatusRequest request);

    @POST("/api/v4/chat/list_unread_convs_by_timestamp")
    Call<SAGetUnreadConvsByTimestampResponse> listUnreadConvsByTimestamp(@Body SAGetUnreadConvsByTimestampRequest request);

    /**
     * The response type is Object, so callers get no model class for this reply.
     */
    @POST("/api/v4/subaccount_chat/distribution_ready")
    Call<Object> distributionReady(@Body DistributionReadyRequest request);

    @POST("/api/v4/chat/unread_conversation")
    Call<BaseResponse> unreadConversation(@Body MarkConversationRequest request);

    @POST("/api/v4/subaccount_chat/set_distribution_status")
    Call<SetDistributionStatusResponse> setDistributionStatus(@Body SetDistributionStatusRequest request);

    /**
     * 获取会话id
     * @param request 业务会话引用
     * @return
     */
    @POST("/api/v4/chat/get_conversation_id")
    Call<SubaccountConvsResponse> getConversationId(@Body BizConvReferenceItem request);

    /**
     * Takes an untyped body; the helper below passes a new empty Object when none is given.
     */
    @POST("/api/v4/subaccount_chat/get_distribution_status")
    Call<GetDistributionStatusResponse> getDistributionStatus(@Body Object body);

    /**
     * getDistributionStatus 默认参数的桥接
     */
    public final class SubaccountChatApiDefaultImpls {

        /**
         * Bit 0 of defaultMask marks the body as omitted. A mask of 1 replaces the body with a new
         * Object, while a mask of 0 sends the given body. A non-null superHandle throws
         * UnsupportedOperationException before any Call is built.
         */
        public static Call getDistributionStatus(SubaccountChatApi api, Object body, int defaultMask, Object superHandle) {
            if (superHandle != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDistributionStatus");
            } else {
                if ((defaultMask & 1) != 0) {
                    body = new Object();
                }

                // Returns the Call without running it, like the interface methods.
                return api.getDistributionStatus(body);
            }
        }
    }
}
