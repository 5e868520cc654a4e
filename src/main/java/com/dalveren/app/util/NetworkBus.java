package com.dalveren.app.util;

/**
 * The app's network events, one channel each: the name a channel posts under on the network bus is the
 * name its screens' registrars listen to. Events that no screen listens to yet post under their own name.
 */
public final class NetworkBus {
    private static final NetworkBus INSTANCE = new NetworkBus();

    public static NetworkBus get() {
        return INSTANCE;
    }

    public final NetworkChannel<Object> APPLE_LOGIN_FAIL = new NetworkChannel<>("APPLE_LOGIN_FAIL");
    public final NetworkChannel<Object> APPLE_LOGIN_REGISTER = new NetworkChannel<>("APPLE_LOGIN_REGISTER");
    public final NetworkChannel<Object> WebCheckoutEvent = new NetworkChannel<>("FOOD_ORDER_STATUS_UPDATE");
    public final NetworkChannel<Object> agentConversationChannel = new NetworkChannel<>("AGENT_CONVERSATION_CHANNEL");
    public final NetworkChannel<Object> applyMagicEffect = new NetworkChannel<>("APPLY_MAGIC_EFFECT");
    public final NetworkChannel<Object> bizChatMessageSent = new NetworkChannel<>("BIZ_CHAT_LOCAL_SEND");
    public final NetworkChannel<Object> bizChatMessageResent = new NetworkChannel<>("BIZ_CHAT_MESSAGE_RESENT");
    public final NetworkChannel<Object> bizChatLocalInfoLoaded = new NetworkChannel<>("BIZ_CHAT_INFO_LOCAL_LOAD");
    public final NetworkChannel<Object> bizChatMessageDeleted = new NetworkChannel<>("BIZ_CHAT_DELETE_SUCCESS");
    public final NetworkChannel<Object> bizChatMessagesLoaded = new NetworkChannel<>("BIZ_CHAT_MESSAGE_LOAD");
    public final NetworkChannel<Object> bizChatRemoteInfoLoaded = new NetworkChannel<>("BIZ_CHAT_INFO_LOAD");
    public final NetworkChannel<Object> bizChatShortcutsLoaded = new NetworkChannel<>("BIZ_CHAT_GET_MESSAGE_SHORTCUTS");
    public final NetworkChannel<Object> broadcastIsPushWhitelist = new NetworkChannel<>("BROADCAST_IS_PUSH_WHITELIST");
    public final NetworkChannel<Object> buyerConversationChannel = new NetworkChannel<>("BUYER_CONVERSATION_CHANNEL");
    public final NetworkChannel<Object> buyerOrderListSaved = new NetworkChannel<>("BUYER_ORDER_LIST_SAVED");
    public final NetworkChannel<Object> cancelOrderWarningSentEvent = new NetworkChannel<>("CANCEL_ORDER_WARNING_SENT_EVENT");
    public final NetworkChannel<Object> captchaResponse = new NetworkChannel<>("GET_CAPTCHA_DONE");
    public final NetworkChannel<Object> changeUsernameFailedEvent = new NetworkChannel<>("USER_CHANGE_USERNAME_FAILURE");
    public final NetworkChannel<Object> changeUsernameSuccessEvent = new NetworkChannel<>("USER_CHANGE_USERNAME_SUCCESS");
    public final NetworkChannel<Object> chatArriveWithDataChannel = new NetworkChannel<>("SA_CHAT_MESSAGE_ARRIVED_DATA");
    public final NetworkChannel<Object> chatBadgeCount = new NetworkChannel<>("CHAT_BADGE_UPDATE2");
    public final NetworkChannel<Object> chatHistoryResult = new NetworkChannel<>("EVENT_CHAT_HISTORY_LOAD");
    public final NetworkChannel<Object> chatLoadResultEvent = new NetworkChannel<>("CHAT_LOAD_RESULT_EVENT");
    public final NetworkChannel<Object> chatMessageChannel = new NetworkChannel<>("SA_CHAT_SEND_RESULT");
    public final NetworkChannel<Object> chatMessageContentChanged = new NetworkChannel<>("SA_CHAT_MESSAGE_CONTENT_CHANGED");
    public final NetworkChannel<Object> chatMessageSent = new NetworkChannel<>("CHAT_MESSAGE_SENT");
    public final NetworkChannel<Object> chatMessageSentEvent = new NetworkChannel<>("CHAT_MESSAGE_SENT_EVENT");
    public final NetworkChannel<Object> chatMessageUpdate = new NetworkChannel<>("SA_CHAT_SEND_RESULT");
    public final NetworkChannel<Object> chatMessageUpdated = new NetworkChannel<>("CHAT_MESSAGE_UPDATED");
    public final NetworkChannel<Object> chatMsgIdListChannel = new NetworkChannel<>("SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS");
    public final NetworkChannel<Object> chatRoomInfoChannel = new NetworkChannel<>("SA_TO_BUYER_GET_CHAT_ROOM_INFO_RESULT");
    public final NetworkChannel<Object> checkCaptchaError = new NetworkChannel<>("CHECK_CAPTCHA_FAILED");
    public final NetworkChannel<Object> checkCaptchaResult = new NetworkChannel<>("CHECK_CAPTCHA_FAILED");
    public final NetworkChannel<Object> checkCaptchaSuccess = new NetworkChannel<>("CHECK_CAPTCHA_SUCCEEDED");
    public final NetworkChannel<Object> checkMessageJumpResult = new NetworkChannel<>("CHECK_MESSAGE_JUMP_RESULT");
    public final NetworkChannel<Object> checkoutIdChannel = new NetworkChannel<>("CHECKOUT_ID_CHANNEL");
    public final NetworkChannel<Object> checkNumberValidEvent = new NetworkChannel<>("CHECK_NUMBER_VALID");
    public final NetworkChannel<Object> checkPhoneBoundSuccess = new NetworkChannel<>("CHECK_PHONE_BOUND");
    public final NetworkChannel<Object> checkUnbindPhoneByVcodeEvent = new NetworkChannel<>("CHECK_UNBIND_PHONE_BY_VCODE_DONE");
    public final NetworkChannel<Object> checkUsernameErrorEvent = new NetworkChannel<>("CHECK_USERNAME_ERROR_EVENT");
    public final NetworkChannel<Object> checkUsernameSuccessEvent = new NetworkChannel<>("CHECK_USERNAME_SUCCESS_EVENT");
    public final NetworkChannel<Object> contactChannel = new NetworkChannel<>("CONTACT_CHANNEL");
    public final NetworkChannel<Object> contactUploadDone = new NetworkChannel<>("CONTACT_UPLOAD_DONE");
    public final NetworkChannel<Object> contactUploadError = new NetworkChannel<>("CONTACT_UPLOAD_ERROR");
    public final NetworkChannel<Object> contactUploadNoShopeeUser = new NetworkChannel<>("CONTACT_UPLOAD_NO_SHOPEE_USER");
    /** An upload of the phone book starts: its UpdateContactsStartEvent (request id and the ids of its requests). */
    public final NetworkChannel<Object> contactUploadStart = new NetworkChannel<>("CONTACT_UPLOAD_START");
    public final NetworkChannel<Object> containsPath = new NetworkChannel<>("CONTAINS_PATH");
    public final NetworkChannel<Object> conversationChannel = new NetworkChannel<>("CONVERSATION_CHANNEL");
    public final NetworkChannel<Object> conversationStatusUpdated = new NetworkChannel<>("SA_UPDATE_CONVERSATION_STATUS_RESULT");
    public final NetworkChannel<Object> deletedRecordList = new NetworkChannel<>("BIZ_CHAT_CLEARED");
    public final NetworkChannel<Object> dismissVideoTabReddot = new NetworkChannel<>("DISMISS_VIDEO_TAB_REDDOT");
    public final NetworkChannel<Object> distributionStatusResult = new NetworkChannel<>("DISTRIBUTION_STATUS_RESULT");
    public final NetworkChannel<Object> fabPostTabSelected = new NetworkChannel<>("FAB_POST_TAB_SELECTED");
    public final NetworkChannel<Object> featureToggleMappingEvent = new NetworkChannel<>("GET_FEATURE_TOGGLE_MAPPING_DONE");
    public final NetworkChannel<Object> fileDownloadCompleteEvent = new NetworkChannel<>("FILE_DOWNLOAD_SUCCESS");
    public final NetworkChannel<Object> fileDownloadFailedEvent = new NetworkChannel<>("FILE_DOWNLOAD_ERROR");
    public final NetworkChannel<Object> fileDownloadProgressEvent = new NetworkChannel<>("FILE_DOWNLOAD_PROGRESS");
    public final NetworkChannel<Object> friendActivityDetailEvent = new NetworkChannel<>("FRIEND_ACTIVITY_DETAIL_EVENT");
    public final NetworkChannel<Object> friendInfoErrorChannel = new NetworkChannel<>("USER_PRIVACY_FETCH_FAILED");
    public final NetworkChannel<Object> getFriendPhone = new NetworkChannel<>("GET_FRIEND_PHONE");
    public final NetworkChannel<Object> getFriendPhoneFail = new NetworkChannel<>("GET_FRIEND_PHONE_FAIL");
    public final NetworkChannel<Object> initialVoiceoverList = new NetworkChannel<>("SA_TO_AGENT_GET_RENDERING_INFO_RESULT");
    public final NetworkChannel<Object> instagramInfo = new NetworkChannel<>("INSTAGRAM_INFO");
    public final NetworkChannel<Object> integrationLinksErrorEvent = new NetworkChannel<>("INTEGRATION_LINKS_ERROR_EVENT");
    public final NetworkChannel<Object> integrationLinksEvent = new NetworkChannel<>("INTEGRATION_LINKS_EVENT");
    public final NetworkChannel<Object> meFeedsPageUpdated = new NetworkChannel<>("ME_FEEDS_PAGE_UPDATED");
    public final NetworkChannel<Object> mediaMessageChannel = new NetworkChannel<>("CHAT_MEDIA_BROWSER_MEDIA_LOAD");
    public final NetworkChannel<Object> networkResponseChannel = new NetworkChannel<>("NETWORK_RESPONSE_CHANNEL");
    public final NetworkChannel<Object> newActionrequireRecord = new NetworkChannel<>("NEW_ACTION_ARRIVED");
    public final NetworkChannel<Object> newFilePaths = new NetworkChannel<>("NEW_FILE_PATHS");
    public final NetworkChannel<Object> newLoginEvent = new NetworkChannel<>("NEW_LOGIN_EVENT");
    public final NetworkChannel<Object> notiActivityInfoChannel = new NetworkChannel<>("GET_NOTI_UNREAD_COUNT");
    public final NetworkChannel<Object> notiFolderInfoChannel = new NetworkChannel<>("GET_NOTI_FOLDERS_UNREAD_COUNT");
    public final NetworkChannel<Object> notifyFriendsInfoChanged = new NetworkChannel<>("NOTIFY_FRIENDS_INFO_CHANGED");
    public final NetworkChannel<Object> onKeepSoundChanged = new NetworkChannel<>("CHAT_MEDIA_BROWSER_MEDIA_LOCAL_LOAD");
    public final NetworkChannel<Object> onUndoClick = new NetworkChannel<>("ON_UNDO_CLICK");
    public final NetworkChannel<Object> pChatIdChannel = new NetworkChannel<>("P_CHAT_ID_CHANNEL");
    public final NetworkChannel<Object> pageDidMount = new NetworkChannel<>("REACT_PAGE_DID_MOUNT");
    public final NetworkChannel<Object> pendingSeekPosition = new NetworkChannel<>("SA_SEARCH_GENERIC_CHAT_RESULT");
    public final NetworkChannel<Object> performBlockAdsResult = new NetworkChannel<>("PERFORM_BLOCK_ADS_RESULT");
    public final NetworkChannel<Object> phoneVerified = new NetworkChannel<>("PHONE_VERIFIED");
    public final NetworkChannel<Object> renderingInfoChannel = new NetworkChannel<>("SA_TO_BUYER_GET_RENDERING_INFO_RESULT");
    public final NetworkChannel<Object> responseCommonChannel = new NetworkChannel<>("SEND_V_CODE_FAIL");
    public final NetworkChannel<Object> saChatMessageArrived = new NetworkChannel<>("SA_CHAT_MESSAGE_ARRIVED_DATA");
    public final NetworkChannel<Object> saChatMessageIdListLoaded = new NetworkChannel<>("SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS");
    public final NetworkChannel<Object> saChatSavedChannel = new NetworkChannel<>("SA_CHAT_MESSAGES_SAVED");
    public final NetworkChannel<Object> saChatUpdated = new NetworkChannel<>("SA_CHAT_MESSAGE_ARRIVED");
    public final NetworkChannel<Object> saOfferListLoaded = new NetworkChannel<>("SA_GET_OFFER_LIST_SUCCUSS");
    public final NetworkChannel<Object> saOrderListLoaded = new NetworkChannel<>("SA_ORDER_LIST_FOR_USER_SAVED");
    public final NetworkChannel<Object> saToAgentSendMessageResult = new NetworkChannel<>("SA_TO_AGENT_SEND_MESSAGE_RESULT");
    public final NetworkChannel<Object> sa_toAgent_chatLoadResult = new NetworkChannel<>("SA_TO_AGENT_CHAT_LOAD_RESULT");
    public final NetworkChannel<Object> sellerActionProbeResult = new NetworkChannel<>("SELLER_ACTION_PROBE_CONTENT_LOAD");
    public final NetworkChannel<Object> sellerOrderListSaved = new NetworkChannel<>("SELLER_ORDER_LIST_SAVED");
    public final NetworkChannel<Object> shouldShowVideoTabRedDot = new NetworkChannel<>("SHOULD_SHOW_VIDEO_TAB_RED_DOT");
    public final NetworkChannel<Object> stickerFactory = new NetworkChannel<>("STICKER_FACTORY");
    public final NetworkChannel<Object> stoppedVideo = new NetworkChannel<>("STOPPED_VIDEO");
    public final NetworkChannel<Object> subAccountOfferListLoaded = new NetworkChannel<>("SA_GET_OFFER_LIST_BY_USER_LOAD");
    public final NetworkChannel<Object> subAccountOrderListLoaded = new NetworkChannel<>("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD");
    public final NetworkChannel<Object> subAccountOrderListProbeLoaded = new NetworkChannel<>("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD_PROBE");
    public final NetworkChannel<Object> subAccountToBuyerMessagesLoaded = new NetworkChannel<>("SA_TO_BUYER_CHAT_HISTORY_LOAD");
    public final NetworkChannel<Object> timelineChannel = new NetworkChannel<>("TIMELINE_CHANNEL");
    public final NetworkChannel<Object> toolTipHomeChannel = new NetworkChannel<>("SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW");
    public final NetworkChannel<Object> unRepliedChatUpdate = new NetworkChannel<>("UN_REPLIED_CHAT_UPDATE");
    public final NetworkChannel<Object> unbindPhoneByVcodeEvent = new NetworkChannel<>("UNBIND_PHONE_BY_VCODE_DONE");
    public final NetworkChannel<Object> undoVoiceover = new NetworkChannel<>("SA_TO_AGENT_GET_CHAT_ROOM_INFO_RESULT");
    public final NetworkChannel<Object> unreadCountChannel = new NetworkChannel<>("GET_NOTI_UNREAD_COUNT");
    public final NetworkChannel<Object> unreadCountChannel2 = new NetworkChannel<>("GET_NOTI_UNREAD_COUNT");
    public final NetworkChannel<Object> updateUserProfileEvent = new NetworkChannel<>("USER_UPDATE_USER_PROFILE_RESULT");
    public final NetworkChannel<Object> userBriefChannel = new NetworkChannel<>("USER_BRIEF_LOAD");
    public final NetworkChannel<Object> userPrivacySettingChannel = new NetworkChannel<>("USER_PRIVACY_FETCH_SUCCEEDED");
    public final NetworkChannel<Object> vcodeResponseChannel = new NetworkChannel<>("SEND_V_CODE_SUCCESS");
    public final NetworkChannel<Object> verifyOtpError = new NetworkChannel<>("PHONE_VERIFY_ERROR");
    public final NetworkChannel<Object> verifyOtpSuccess = new NetworkChannel<>("PHONE_VERIFY_SUCCESS");
    public final NetworkChannel<Object> walletBarChannel = new NetworkChannel<>("ON_WALLET_BALANCE_UPDATE");
    public final NetworkChannel<Object> whatsappRegistrationStatusResult = new NetworkChannel<>("CHECK_WHATSAPP_REGISTRATION_STATUS_COMPLETED");
    public final NetworkChannel<Object> searchInChatResult = new NetworkChannel<>("SEARCH_IN_CHAT_RESULT");
    public final NetworkChannel<Object> searchInChatError = new NetworkChannel<>("SEARCH_IN_CHAT_ERROR");
    public final NetworkChannel<Object> languagePreSwitched = new NetworkChannel<>("LANGUAGE_PRE_SWITCHED");
    public final NetworkChannel<Object> redDotEvent = new NetworkChannel<>("RED_DOT_EVENT");
    /**
     * A product's rating images are ready (the rating image list's result, which the rating screens
     * type; raw here, as this registry stands before them).
     */
    @SuppressWarnings("rawtypes")
    public final NetworkChannel ratingImageListLoaded = new NetworkChannel<>("RATING_IMAGE_LIST_LOADED");
    public final NetworkChannel<java.util.List<com.dalveren.app.data.viewmodel.StickerPack>> stickerPacksLoaded =
            new NetworkChannel<>("STICKER_PACKS_LOADED");
    public final NetworkChannel<Object> SA_CHAT_MESSAGE_CONTENT_CHANGED = new NetworkChannel<>("SA_CHAT_MESSAGE_CONTENT_CHANGED");
    public final NetworkChannel<Object> SA_SEARCH_IN_SPECIFIC_CHAT_RESULT = new NetworkChannel<>("SA_SEARCH_IN_SPECIFIC_CHAT_RESULT");
    public final NetworkChannel<com.dalveren.app.data.viewmodel.ChatBlockInfo> chatBlockInfoEvent = new NetworkChannel<>("CHAT_BLOCK_INFO_EVENT");
    public final NetworkChannel<Object> chatLoadResultChannel = new NetworkChannel<>("CHAT_LOAD_RESULT_CHANNEL");
    public final NetworkChannel<Object> chatRoomActiveEventChannel = new NetworkChannel<>("CHAT_ROOM_ACTIVE_EVENT_CHANNEL");
    public final NetworkChannel<Object> incomeWeekSelected = new NetworkChannel<>("INCOME_WEEK_SELECTED");
    public final NetworkChannel<Object> openThirdPartyAuthEvent = new NetworkChannel<>("OPEN_THIRD_PARTY_AUTH_EVENT");
    public final NetworkChannel<Object> optionItemClicked = new NetworkChannel<>("OPTION_ITEM_CLICKED");
    public final NetworkChannel<Object> orderListBroadcast = new NetworkChannel<>("ORDER_LIST_BROADCAST");
    public final NetworkChannel<Object> orderListLoaded = new NetworkChannel<>("ORDER_LIST_LOADED");
    /** One offer loaded from the store, beside OFFER_P2P_LIST_LOAD (the offers of a chat). */
    public final NetworkChannel<com.dalveren.app.data.viewmodel.chatP2P.VMOffer> offerChannel = new NetworkChannel<>("OFFER_P2P_LOAD");
    public final NetworkChannel<Object> selectionChanged = new NetworkChannel<>("SELECTION_CHANGED");
    public final NetworkChannel<Object> vcodeResponseEvent = new NetworkChannel<>("SEND_V_CODE_SUCCESS");

    /** A third-party login went through (the login processor's result by login type: 0 Facebook, 3 LINE, 4 Google, 5 Apple, 7 WhatsApp). */
    public final NetworkChannel<com.dalveren.protocol.action.ResponseCommon> facebookLoginResult =
            new NetworkChannel<>("FACEBOOK_LOGIN_SUCCESS");
    public final NetworkChannel<com.dalveren.protocol.action.ResponseCommon> loginType3Result =
            new NetworkChannel<>("LINE_LOGIN_SUCCESS");
    public final NetworkChannel<com.dalveren.protocol.action.ResponseCommon> loginType4Result =
            new NetworkChannel<>("GOOGLE_LOGIN_SUCCESS");
    public final NetworkChannel<com.dalveren.protocol.action.ResponseCommon> loginType5Result =
            new NetworkChannel<>("APPLE_LOGIN_SUCCESS");
    public final NetworkChannel<com.dalveren.protocol.action.ResponseCommon> loginType7Result =
            new NetworkChannel<>("WHATSAPP_URL_LOGIN_SUCCESS");
    public final NetworkChannel<Object> uploadAndSendSuccess = new NetworkChannel<>("UPLOAD_AND_SEND_SUCCESS");
    public final NetworkChannel<Object> imageSendFailed = new NetworkChannel<>("IMAGE_SEND_FAILED");
    public final NetworkChannel<Object> initData = new NetworkChannel<>("INIT_DATA");
    public final NetworkChannel<Object> onRecordProgress = new NetworkChannel<>("CHAT_MESSAGE_SENT");
    /** A chat image send waits for its file server: the screen shows, then hides, its progress. */
    public final NetworkChannel<Object> showProgress = new NetworkChannel<>("SHOW_PROGRESS");
    public final NetworkChannel<Object> hideProgress = new NetworkChannel<>("HIDE_PROGRESS");

    private NetworkBus() {
    }
}
