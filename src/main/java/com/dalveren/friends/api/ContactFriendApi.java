/*
 * Declares the Retrofit HTTP endpoints for the friends, social and account backend, each returning
 * a Call that the caller executes or enqueues. Every response parses into BaseResponse, mostly as
 * BaseDataResponse, whose type argument picks the Gson model for data while errorCode and errorMsg
 * carry failures reported in the body. POST endpoints serialize the passed request object as the
 * body; GET endpoints take only query parameters.
 */
package com.dalveren.friends.api;

import com.dalveren.friends.facebook.GetFBContactsRequest;
import com.dalveren.friends.facebook.data.FBContact;
import com.dalveren.friends.shopeefriend.BlockFriendsRequest;
import com.dalveren.friends.shopeefriend.SyncShopeeFriendsRequest;
import com.dalveren.friends.shopeefriend.SyncShopeeFriendsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ContactFriendApi {
  @POST("api/v4/friends/get_user_info")
  Call<BaseDataResponse<GetFriendInfoResponse>> getUserInfo(@Body GetFriendInfoRequest request);

  /**
   * Object as the data type lets Gson accept any payload, so only untyped maps, lists or
   * primitives come back and the envelope's error fields carry the result.
   */
  @POST("api/v4/friends/update_block_friend")
  Call<BaseDataResponse<Object>> blockShopeeFriends(@Body BlockFriendsRequest request);

  @GET("api/v4/friends/get_friend_setting")
  Call<BaseDataResponse<GetFriendsPrivacySettingsResponse>> getFriendPrivacySetting();

  @POST("api/v4/friends/update_friend_setting")
  Call<BaseDataResponse<Object>> updateFriendPrivacySettings(@Body UpdateFriendPrivacySettingRequest request);

  @POST("api/v4/friends/get_bidirectional_relation_userid_by_version")
  Call<BaseDataResponse<GetTwoWayRelationUserIdResponse>> getTwoWayUseridByVersion(
      @Body GetTwoWayRelationUserIdRequest request);

  /**
   * The leading slash makes Retrofit resolve this path from the host root, dropping any path
   * segment of the base URL, unlike the relative paths around it.
   */
  @GET("/api/v1/privacy_toggle/query")
  Call<BaseDataResponse<GetFriendStatusResponse>> getFriendStatusEnable();

  @POST("api/v4/friends/get_friend_diff")
  Call<BaseDataResponse<SyncShopeeFriendsResponse>> syncShopeeFriends(@Body SyncShopeeFriendsRequest request);

  /**
   * Both unread-count endpoints share the FriendsStatusUpdateData model, so a change to it affects
   * each.
   */
  @GET("api/v4/social/get_message_total")
  Call<BaseDataResponse<FriendsStatusUpdateData>> getUnreadInteractionCount();

  @GET("api/v4/social/get_unread_status_total")
  Call<BaseDataResponse<FriendsStatusUpdateData>> getUnreadStatusCount();

  @GET("api/v4/basic/get_privacy_setting")
  Call<BaseDataResponse<GetPrivacySettingResponse>> getPrivacySettings(@Query("userid") int userId);

  /**
   * Uses the bare envelope, so only errorCode and errorMsg are read and any data field in the body
   * is ignored.
   */
  @POST("api/v4/basic/set_privacy_setting")
  Call<BaseResponse> setPrivacySettings(@Body SetPrivacySettingRequest request);

  /**
   * 查询用户电话
   */
  @GET("api/v4/friends/get_user_phone")
  Call<BaseDataResponse<GetUserPhoneResponse>> getUserPhone(@Query("signature") String signature,
      @Query("user_id") int sourceUserId);

  /**
   * The data field is expected to be a JSON array, parsed into a list of FBContact.
   */
  @POST("api/v4/friends/get_user_by_fbid")
  Call<BaseDataResponse<List<FBContact>>> getFBContacts(@Body GetFBContactsRequest request);

  @GET("api/v4/social/get_user_latest_activity")
  Call<BaseDataResponse<GetFriendActivityDetailResponse>> getLatestActivity(@Query("userid") int userId);

  @GET("api/v4/account/basic/get_hide_from_contact")
  Call<BaseDataResponse<GetHideFromContactResponse>> getHideFromContact();

  @POST("api/v4/account/basic/set_hide_from_contact")
  Call<BaseResponse> setHideFromContact(@Body SetHideFromContactRequest request);
}
