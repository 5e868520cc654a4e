/*
 * Turns a stored chat row into a view-model ChatMessage for either the chat screen or the chat
 * list. toChatMessage picks a branch by the row's integer type. It decodes the content bytes with
 * the Wire registry into the matching protocol class, then fills a type-specific subclass with
 * fields, a preview text and a hint text; a body that fails to decode leaves a plain message with
 * the unsupported type 10000. Types without an explicit case go first to the registered
 * subparsers, then to SDK message handlers for 1001 to 1999, then to a stored fallback text. After
 * the branch, shared fields are copied, the sender's avatar and name are attached, and blacklist
 * censoring is applied last.
 */
package com.dalveren.app.domain.data;

import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.data.viewmodel.chat.ChatFaqHistoryMessage;
import com.dalveren.app.data.viewmodel.chat.ChatFaqMessage;
import com.dalveren.app.data.viewmodel.chat.ChatFeedbackPromptMessage;
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo;
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage;
import com.dalveren.app.data.viewmodel.chat.ChatOrderMessage;
import com.dalveren.app.data.viewmodel.chat.ChatProductMessage;
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage;
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage;
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.domain.data.subparser.MessageParser;
import com.dalveren.app.domain.data.subparser.SystemMessageParser;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.co.R;
import com.dalveren.protocol.action.ChatBundleMsgType;
import com.dalveren.protocol.action.ChatMessageType;
import com.dalveren.protocol.shop.ChatGeneralText;
import com.dalveren.protocol.shop.ChatImageInfo;
import com.dalveren.protocol.shop.ChatMsgFaq;
import com.dalveren.protocol.shop.ChatMsgFaqFeedback;
import com.dalveren.protocol.shop.ChatMsgFaqFeedbackPrompt;
import com.dalveren.protocol.shop.ChatMsgFaqQuestion;
import com.dalveren.protocol.shop.ChatMsgLiveAgent;
import com.dalveren.protocol.shop.ChatOfferInfo;
import com.dalveren.protocol.shop.ChatOrderInfo;
import com.dalveren.protocol.shop.ChatProductInfo;
import com.dalveren.protocol.shop.ChatStickerInfo;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.protocol.shop.ChatVideoInfo;
import com.dalveren.protocol.shop.ChatWebViewInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatBundleMessage;
import com.dalveren.sdk.modules.app.userinfo.UserSession;
import com.dalveren.sdk.modules.chat.ChatManager;
import com.dalveren.sdk.modules.chat.ChatUserContext;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sdk.modules.chat.MessageIdProvider;
import com.dalveren.sdk.modules.chat.MessagePreviewBuilder;
import com.dalveren.sdk.modules.chat.MessageTypeHandler;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({"unchecked"})
public class ChatMessageMapper {

    // Parser factories keyed by raw message type. Only the default branch of toChatMessage reads
    // this map, so an entry for a type that already has its own switch case would never be used; a
    // new parser registered here also needs its type kept out of the switch.
    private static final HashMap<Integer, MessageParser.ParserProvider> subparsers = new HashMap<>();

    static {
        // Type 9 is the only registered entry, so each type-9 row is decoded by a fresh
        // SystemMessageParser, and that parser's result also decides the final type.
        subparsers.put(9, SystemMessageParser::new);
    }

    /**
     * chat type: 0 = text, 1 = image, 2 and 4 = product, 3 = offer
     */
    public static ChatMessage toChatMessage(DBChatMessage dbChatMessage, boolean isInChatScreen) {
        // Starts as the stored type and is replaced by 10000 whenever a decode fails, or by the
        // type a subparser reports; it is applied to the message only near the end, after
        // fillChatMessage.
        int messageType = dbChatMessage.getType();
        // Base instance kept by the text-like cases 0, 11, 13, 14, 15 and 16, and the fallback
        // when a typed case fails, because each typed subclass is assigned to message only after
        // all of its setters have run.
        ChatMessage message = new ChatMessage();
        // Looked up once and reused for every case's preview text; null when neither local store
        // knows the sender, in which case the previews use the placeholder user name.
        UserData fromUser = loadUserData(dbChatMessage.getFromUser());
        switch (dbChatMessage.getType()) {
            case 0:
                try {
                    // Parses the whole content array; a malformed body, or a null content array at
                    // the length read, throws into the catch, which keeps the plain message with
                    // type 10000.
                    ChatTextInfo textInfo = NetworkRegister.WIRE.parseFrom(dbChatMessage.getContent(), 0, dbChatMessage.getContent().length, ChatTextInfo.class);
                    message.setText(textInfo.text);

                    ChatMessageTranslationInfo translationInfo = ChatMessageTranslationInfo.Companion.from(textInfo);
                    message.setTranslationInfo(translationInfo);

                    // The hint is a format string whose first argument is the sender, so percent
                    // signs in the user's text are doubled to survive formatting: text "50% off"
                    // becomes "%1$s: 50%% off", which formats with sender name N to "N: 50% off".
                    // A null text makes replaceAll throw, so the message ends up with type 10000.
                    String hintText = "%1$s: " + textInfo.text.replaceAll("%", "%%");
                    message.setHintText(hintText);
                } catch (Exception e) {
                    messageType = getUnsupportedType(message);
                }
                break;
            case 1:
                ChatImageMessage imageMessage = new ChatImageMessage();
                try {
                    ChatImageInfo imageInfo =
                            NetworkRegister.WIRE.parseFrom(dbChatMessage.getContent(), 0, dbChatMessage.getContent().length, ChatImageInfo.class);
                    imageMessage.setImageUrl(imageInfo.imageUrl);
                    imageMessage.setThumbUrl(imageInfo.thumbUrl);
                    // Missing thumbnail size and file server id become 0 instead of staying null.
                    imageMessage.setThumbWidth(imageInfo.thumbWidth == null ? 0 : imageInfo.thumbWidth);
                    imageMessage.setThumbHeight(imageInfo.thumbHeight == null ? 0 : imageInfo.thumbHeight);
                    imageMessage.setFileServerId(imageInfo.file_server_id == null ? 0 : imageInfo.file_server_id);
                    imageMessage.setUnknownQrCode(DataMapper.unboxBoolean(imageInfo.unknown_qr_code));

                    // Three-way preview wording: a fixed "you" string when the sender is the
                    // current user, the sender's name otherwise, and the placeholder name when the
                    // sender is unknown; the product, order, sticker, web and video cases repeat
                    // this pattern.
                    if (fromUser != null) {
                        if (fromUser.isMe()) {
                            imageMessage.setText(ResourceHelper.getString(R.string.sp_image_in_chat_preview_msg_you));
                        } else {
                            imageMessage.setText(ResourceHelper.getFormattedString(R.string.sp_image_in_chat_preview_msg2, fromUser.getUserName()));
                        }
                    } else {
                        imageMessage.setText(ResourceHelper.getFormattedString(R.string.sp_image_in_chat_preview_msg2, ResourceHelper.getString(R.string.sp_user_name_placeholder)));
                    }

                    imageMessage.setHintText(ResourceHelper.getString(R.string.sp_chat_hint_img_msg));
                    // Assigned only after every setter above succeeded, so a throw leaves message
                    // as the plain base instance.
                    message = imageMessage;
                } catch (Exception e) {
                    messageType = getUnsupportedType(message);
                }
                break;
            case 2:
            // Types 2 and 4 share one decoder and produce identical product messages.
            case 4:
                ChatProductMessage productMessage = new ChatProductMessage();
                try {
                    ChatProductInfo productInfo =
                            NetworkRegister.WIRE.parseFrom(dbChatMessage.getContent(), 0, dbChatMessage.getContent().length, ChatProductInfo.class);
                    productMessage.setPrice(productInfo.price);
                    productMessage.setItemId(productInfo.itemid);
                    productMessage.setShopId(productInfo.shopid);
                    productMessage.setName(productInfo.name);
                    productMessage.setThumbUrl(productInfo.thumbUrl);
                    productMessage.setPriceBeforeDiscount(productInfo.price_before_discount);
                    // When the payload has no snapshot id, the item id is used as the snapshot id.
                    Long snapshopId = productInfo.snapshopid == null ? productInfo.itemid : productInfo.snapshopid;
                    productMessage.setSnapshotId(snapshopId);

                    // The model name is set only when non-empty, so an empty or null name leaves
                    // the message's default untouched.
                    if (!TextUtils.isEmpty(productInfo.modelname)) {
                        productMessage.setModelName(productInfo.modelname);
                    }
                    // A missing quantity is stored as -1 rather than 0, keeping zero
                    // distinguishable from absent.
                    productMessage.setProductCount(unboxOrMinusOne(productInfo.quantity));
                    productMessage.setPriceMask(DataMapper.unboxBoolean(productInfo.is_price_mask));


                    if (fromUser != null) {
                        if (fromUser.isMe()) {
                            productMessage.setText(ResourceHelper.getString(R.string.sp_you_sent_product));
                        } else {
                            productMessage.setText(ResourceHelper.getFormattedString(R.string.sp_x_sent_link, fromUser.getUserName()));
                        }
                    } else {
                        productMessage.setText(ResourceHelper.getFormattedString(R.string.sp_x_sent_link, ResourceHelper.getString(R.string.sp_user_name_placeholder)));
                    }

                    productMessage.setHintText(ResourceHelper.getString(R.string.sp_chat_hint_product_msg));
                    message = productMessage;
                } catch (Exception e) {
                    messageType = getUnsupportedType(message);
                }
                break;
            case 3:
                ChatOfferMessage offerMessage = new ChatOfferMessage();
                try {
                    ChatOfferInfo info =
                            NetworkRegister.WIRE.parseFrom(dbChatMessage.getContent(), 0, dbChatMessage.getContent().length, ChatOfferInfo.class);
                    // Offer fields must be filled before the text is built, because
                    // getOfferMessageText reads the price string and quantity back from
                    // offerMessage.
                    DataMapper.fillChatOfferMessage(info, offerMessage);

                    // The sender's user id goes into the shopId parameter; the wording depends on
                    // whether the chat screen or the list is being built.
                    offerMessage.setText(getOfferMessageText(offerMessage, dbChatMessage.getFromUser(), info.offerStatus, isInChatScreen));

                    // The hint depends only on the offer status; a status outside 0 to 4 gives an
                    // empty hint.
                    offerMessage.setHintText(getOfferHintText(info.offerStatus));

                    message = offerMessage;
                } catch (Exception e) {
                    messageType = getUnsupportedType(message);
                }

                break;
            case 5:
                ChatOrderMessage orderMessage = new ChatOrderMessage();
                try {
                    ChatOrderInfo info =
                            NetworkRegister.WIRE.parseFrom(dbChatMessage.getContent(), 0, dbChatMessage.getContent().length, ChatOrderInfo.class);

                    orderMessage.setShopId(DataMapper.unboxInt(info.shopid));
                    // Absent numeric fields unbox through DataMapper helpers and absent strings
                    // become empty, so the order message holds no nulls for these fields.
                    orderMessage.setOrderId(DataMapper.unboxLong(info.orderid));
                    orderMessage.setCheckoutId(DataMapper.unboxLong(info.checkoutid));
                    orderMessage.setOrderSN(DataMapper.nullToEmpty(info.ordersn));
                    orderMessage.setTotalPrice(DataMapper.unboxLong(info.total_price));
                    orderMessage.setCurrency(DataMapper.nullToEmpty(info.currency));
                    orderMessage.setOrderStatus(DataMapper.nullToEmpty(info.order_status));
                    // A missing image list becomes an empty list so readers need no null check.
                    orderMessage.setImageList(info.item_image == null ? new ArrayList<>() : info.item_image);
                    orderMessage.setListType(DataMapper.unboxInt(info.list_type));

                    // Tri-state refund flag: absent gives -1, true gives 1, false gives 0.
                    orderMessage.setReturnRequested(info.has_request_refund == null ? -1 : (info.has_request_refund ? 1 : 0));

                    orderMessage.setSellerEstimatedEscrow(DataMapper.unboxLong(info.seller_estimated_escrow));
                    orderMessage.setBuyerPayAmount(DataMapper.unboxLong(info.buyer_pay_amount));

                    if (fromUser != null) {
                        if (fromUser.isMe()) {
                            orderMessage.setText(ResourceHelper.getString(R.string.sp_you_sent_order_link));
                        } else {
                            orderMessage.setText(ResourceHelper.getFormattedString(R.string.sp_x_sent_order_link, fromUser.getUserName()));
                        }
                    } else {
                        orderMessage.setText(ResourceHelper.getFormattedString(R.string.sp_x_sent_order_link, ResourceHelper.getString(R.string.sp_user_name_placeholder)));
                    }
                    orderMessage.setHintText(ResourceHelper.getString(R.string.sp_chat_hint_order_msg));
                    message = orderMessage;
                } catch (Exception e) {
                    messageType = getUnsupportedType(message);
                }

                break;
            case 6:
                ChatStickerMessage stickerMessage = new ChatStickerMessage();
                try {
                    ChatStickerInfo info =
                            NetworkRegister.WIRE.parseFrom(dbChatMessage.getContent(), 0, dbChatMessage.getContent().length, ChatStickerInfo.class);
                    // Sticker fields are passed through as decoded, without null defaults.
                    stickerMessage.setPackId(info.packid);
                    stickerMessage.setStickerId(info.stickerid);
                    stickerMessage.setFormat(info.format);

                    if (fromUser != null) {
                        if (fromUser.isMe()) {
                            stickerMessage.setText(ResourceHelper.getString(R.string.sp_you_sent_sticker));
                        } else {
                            stickerMessage.setText(ResourceHelper.getFormattedString(R.string.sp_x_sent_sticker, fromUser.getUserName()));
                        }
                    } else {
                        stickerMessage.setText(ResourceHelper.getFormattedString(R.string.sp_x_sent_sticker, ResourceHelper.getString(R.string.sp_user_name_placeholder)));
                    }
                    stickerMessage.setHintText(ResourceHelper.getString(R.string.sp_chat_hint_sticker_msg));
                    message = stickerMessage;
                } catch (Exception e) {
                    messageType = getUnsupportedType(message);
                }
                break;
            case 8:
                // Web messages use the base class; the URL goes into the generic data field and
                // the message is flagged as a system message.
                ChatMessage webMessage = new ChatMessage();
                try {
                    ChatWebViewInfo webViewInfo = NetworkRegister.WIRE.parseFrom(dbChatMessage.getContent(), 0, dbChatMessage.getContent().length, ChatWebViewInfo.class);
                    webMessage.setData(webViewInfo.url);
                    webMessage.setSystemMessage(true);
                    if (fromUser != null) {
                        if (fromUser.isMe()) {
                            webMessage.setText(ResourceHelper.getString(R.string.sp_you_sent_web_msg));
                        } else {
                            webMessage.setText(ResourceHelper.getFormattedString(R.string.sp_x_sent_web_msg, fromUser.getUserName()));
                        }
                    } else {
                        webMessage.setText(ResourceHelper.getFormattedString(R.string.sp_x_sent_web_msg, ResourceHelper.getString(R.string.sp_user_name_placeholder)));
                    }
                    webMessage.setHintText(ResourceHelper.getString(R.string.sp_chat_hint_web_msg));
                    message = webMessage;
                } catch (Exception e) {
                    messageType = getUnsupportedType(message);
                }
                break;
            case 10:
                try {
                    ChatMsgFaq info =
                            NetworkRegister.WIRE.parseFrom(dbChatMessage.getContent(), 0, dbChatMessage.getContent().length, ChatMsgFaq.class);
                    // The whole decoded FAQ goes to the message, and only its opening text becomes
                    // the preview.
                    ChatFaqMessage msg = new ChatFaqMessage(info);
                    msg.setText(info.opening);
                    message = msg;
                } catch (Exception e) {
                    messageType = getUnsupportedType(message);
                }
                break;
            case 11:
                try {
                    ChatMsgFaqQuestion info =
                            NetworkRegister.WIRE.parseFrom(dbChatMessage.getContent(), 0, dbChatMessage.getContent().length, ChatMsgFaqQuestion.class);
                    message.setText(info.text);
                } catch (Exception e) {
                    messageType = getUnsupportedType(message);
                }
                break;
            case 12:
                try {
                    ChatMsgFaqFeedbackPrompt info =
                            NetworkRegister.WIRE.parseFrom(dbChatMessage.getContent(), 0, dbChatMessage.getContent().length, ChatMsgFaqFeedbackPrompt.class);
                    // Absent flags and ids are unboxed through DataMapper; the preview is a fixed
                    // string whatever the prompt contains.
                    ChatFeedbackPromptMessage msg = new ChatFeedbackPromptMessage(DataMapper.unboxBoolean(info.feedback_sent),
                            DataMapper.unboxLong(info.question_id),
                            DataMapper.unboxLong(info.shopid),
                            DataMapper.unboxLong(info.userid));
                    msg.setText(ResourceHelper.getString(R.string.sp_chat_msg_faq_answer_helpful));

                    message = msg;
                } catch (Exception e) {
                    messageType = getUnsupportedType(message);
                }
                break;
            case 13:
                try {
                    ChatMsgFaqFeedback info =
                            NetworkRegister.WIRE.parseFrom(dbChatMessage.getContent(), 0, dbChatMessage.getContent().length, ChatMsgFaqFeedback.class);
                    message.setText(info.text);
                } catch (Exception e) {
                    messageType = getUnsupportedType(message);
                }
                break;
            case 14:
                // Types 14 and 15 decode no body, so each gets a fixed string and can never fall
                // back to type 10000.
                message.setText(ResourceHelper.getString(R.string.sp_chat_msg_faq_unsupported));
                break;
            case 15:
                message.setText(ResourceHelper.getString(R.string.sp_chat_msg_faq_agent_promt));
                break;
            case 16:
                try {
                    ChatMsgLiveAgent info =
                            NetworkRegister.WIRE.parseFrom(dbChatMessage.getContent(), 0, dbChatMessage.getContent().length, ChatMsgLiveAgent.class);
                    // An empty or null agent text falls back to the localized live-agent label.
                    message.setText(TextUtils.isEmpty(info.text) ? ResourceHelper.getString(R.string.sp_live_agent) : info.text);
                } catch (Exception e) {
                    messageType = getUnsupportedType(message);
                }
                break;
            case 17:
                // check what type is bundle
                try {
                    ChatBundleMessage info =
                            NetworkRegister.WIRE.parseFrom(dbChatMessage.getContent(), 0, dbChatMessage.getContent().length, ChatBundleMessage.class);

                    // Only the FAQ history bundle kind is handled; any other bundle kind is
                    // treated like an undecodable body, so it gets type 10000 while message stays
                    // the plain base instance.
                    long type = info.type;
                    if (type == ChatBundleMsgType.FAQ_HISTORY_MSG.getValue()) {
                        // The bundle's message ids are handed to the history message.
                        ChatFaqHistoryMessage msg = new ChatFaqHistoryMessage(info.message_ids);
                        msg.setText(ResourceHelper.getString(R.string.sp_faq_history));
                        message = msg;
                    } else {
                        messageType = getUnsupportedType(message);
                    }
                } catch (Exception e) {
                    messageType = getUnsupportedType(message);
                }
                break;
            case 18:
                ChatVideoMessage videoMessage = new ChatVideoMessage();
                try {
                    ChatVideoInfo videoInfo =
                            NetworkRegister.WIRE.parseFrom(dbChatMessage.getContent(), 0, dbChatMessage.getContent().length, ChatVideoInfo.class);
                    videoMessage.setVideoUrl(videoInfo.video_url);
                    videoMessage.setThumbUrl(videoInfo.thumb_url);
                    // Unlike the image case, width, height and duration are passed straight
                    // through without null defaults.
                    videoMessage.setThumbWidth(videoInfo.thumb_width);
                    videoMessage.setThumbHeight(videoInfo.thumb_height);
                    videoMessage.setDurationSecs(videoInfo.duration_seconds);

                    if (fromUser != null) {
                        if (fromUser.isMe()) {
                            videoMessage.setText(ResourceHelper.getString(R.string.sp_video_in_chat_preview_msg_you));
                        } else {
                            videoMessage.setText(ResourceHelper.getFormattedString(R.string.sp_video_in_chat_preview_msg2, fromUser.getUserName()));
                        }
                    } else {
                        videoMessage.setText(ResourceHelper.getFormattedString(R.string.sp_video_in_chat_preview_msg2, ResourceHelper.getString(R.string.sp_user_name_placeholder)));
                    }

                    videoMessage.setHintText(ResourceHelper.getString(R.string.sp_chat_hint_video_msg));
                    message = videoMessage;
                } catch (Exception e) {
                    messageType = getUnsupportedType(message);
                }
                break;
            default: {
                // Lookup order for types without a case: a registered subparser, then an SDK
                // handler, then the stored fallback text.
                MessageParser.ParserProvider provider = subparsers.get(messageType);
                if (provider != null) {
                    try {
                        MessageParser.ParseResult result = provider.getParser().parse(dbChatMessage);
                        message = result.getChatMessage();
                        // The parser may report a type different from the stored one, and the
                        // reported type is what the message keeps.
                        messageType = result.getType();
                    } catch (Exception e) {
                        messageType = getUnsupportedType(message);
                    }
                } else {
                    // Null means the type is outside 1001 to 1999 or building the SDK message
                    // threw; either way the row becomes an unsupported message built from its
                    // stored fallback text.
                    ChatSdkMessage sdkMessage = parseSdkMessage(messageType, dbChatMessage);
                    if (sdkMessage != null) {
                        message = sdkMessage;
                    } else {
                        // A fresh instance is used so that the unsupported message starts from an
                        // unset base object.
                        message = new ChatMessage();
                        messageType = fillUnsupportedMessage(message, dbChatMessage);
                    }
                }
                break;
            }
        }


        // Shared fields are copied after the branch so they apply to whichever subclass was
        // chosen; setType runs afterwards, so the type decided above wins over anything
        // fillChatMessage may set.
        DataMapper.fillChatMessage(dbChatMessage, message, isInChatScreen);
        message.setType(messageType);

        // Avatar and name stay unset when the sender is unknown.
        if (fromUser != null) {
            message.setFromUserAvatar(fromUser.getPortrait());
            message.setFromUserName(fromUser.getUserName());
        }

        // Censoring runs after the type is set so it overrides the parsed kind: a censored message
        // drops its quote and is typed 0, whatever subclass it was built as.
        if (message.isBlacklistCensored()) {
            message.setQuotedMessage(null);
            message.setType(0);
        }

        // The opt value is copied straight from the row and is untouched by censoring.
        message.setOpt(dbChatMessage.getOpt());

        return message;
    }

    // Builds an SDK-backed message for types 1001 to 1999 using the handler registered for that
    // type in the ChatManager message cache. It returns null for any other type, and also for any
    // exception thrown while building, such as a failed body decode.
    private static ChatSdkMessage parseSdkMessage(int messageType, DBChatMessage dbChatMessage) {
        ChatSdkMessage sdkMessage = null;
        if (messageType >= 1001 && messageType <= 1999) {
            try {
                // Created before the handler lookup, but the catch returns null rather than this
                // partly filled instance.
                sdkMessage = new ChatSdkMessage();

                @SuppressWarnings("rawtypes")
                MessageTypeHandler handler = ChatManager.getInstance().getMessageCache().getEntry(messageType).getHandler();

                @SuppressWarnings("unchecked")
                Message body = handler.parseBytes(dbChatMessage.getContent());

                MessageEntity entity = new MessageEntity();
                entity.setBody(body);

                UserData fromUser = ChatMessageMapper.loadUserData(dbChatMessage.getFromUser());
                UserData toUser = ChatMessageMapper.loadUserData(dbChatMessage.getToUser());

                // An unknown sender counts as not sent by the current user.
                boolean isSentByMe = fromUser != null && fromUser.isMe();

                String text;
                if (handler instanceof MessagePreviewBuilder) {
                    // The session describes the other party: the recipient when the current user
                    // sent the message, otherwise the sender. It stays null when that user is
                    // unknown, and ChatUserContext then receives null. The shop id is placed in
                    // the builder's level field.
                    UserSession userSession = null;
                    if (toUser != null && isSentByMe) {
                        UserSession.Builder userSessionBuilder = new UserSession.Builder();
                        userSessionBuilder.setRoleId(toUser.getUserId());
                        userSessionBuilder.setNickname(toUser.getUserName());
                        userSessionBuilder.setLevel(toUser.getShopId());
                        userSession = userSessionBuilder.build();
                    } else if (fromUser != null && !isSentByMe) {
                        UserSession.Builder userSessionBuilder = new UserSession.Builder();
                        userSessionBuilder.setRoleId(fromUser.getUserId());
                        userSessionBuilder.setNickname(fromUser.getUserName());
                        userSessionBuilder.setLevel(fromUser.getShopId());
                        userSession = userSessionBuilder.build();
                    }
                    ChatUserContext chatUserContext = new ChatUserContext(userSession);
                    MessagePreviewBuilder seller = (MessagePreviewBuilder) handler;
                    @SuppressWarnings("unchecked")
                    String bccCompatibleText = seller.buildPreview(body, isSentByMe, chatUserContext);

                    text = bccCompatibleText;
                } else {
                    // Handlers that cannot build previews supply a plain summary instead.
                    text = handler.buildSummary(body, isSentByMe);
                }

                // option pack messages also carry extra data taken from their chat
                if (messageType == ChatMessageType.MSG_TYPE_GENERAL_OPTION_PACK.getValue()) {
                    // Looks up the chat by the message's chat id; if no chat comes back,
                    // getExtraData throws and the method returns null.
                    DBChat pChat = loadChat(dbChatMessage.getChatId());
                    entity.setExtra(pChat.getExtraData());
                }

                sdkMessage.setSDKMessage(entity);
                sdkMessage.setText(text);
                // The hint is the handler's message id when the handler provides one, otherwise
                // the same text as the preview.
                if (handler instanceof MessageIdProvider) {
                    // noinspection unchecked
                    sdkMessage.setHintText(((MessageIdProvider) handler).getMessageId(body));
                } else {
                    sdkMessage.setHintText(text);
                }
            } catch (Exception e) {
                return null;
            }
        }
        return sdkMessage;
    }

    // Converts a nullable count, null to -1 and any value to itself, e.g. 3 gives 3.
    public static int unboxOrMinusOne(Integer i) {
        if (i == null) {
            return -1;
        } else {
            return i;
        }
    }

    // Opens a new store instance on each call.
    private static DBChat loadChat(long convId) {
        return new PChatStore().getChatById(convId);
    }

    // Fills a message from the row's fallback general text and returns 10000 as its type. If the
    // fallback bytes are absent or fail to decode, nothing is stored, and the text is whatever
    // getUnsupportedText returns for the app language without it.
    private static int fillUnsupportedMessage(ChatMessage message, DBChatMessage dbChatMessage) {
        // The app language selects which translation of the fallback text is shown.
        String appLang = ShopeeApplication.get().getComponent().deviceStore().getAppLanguage();
        int type = 10000;

        if (dbChatMessage.getUnsupportedText() != null) {
            try {
                ChatGeneralText info =
                        NetworkRegister.WIRE.parseFrom(dbChatMessage.getUnsupportedText(), 0, dbChatMessage.getUnsupportedText().length, ChatGeneralText.class);

                message.setUnsupportedText(info);
            } catch (Exception e) {
                // ignore
            }
        }

        message.setText(message.getUnsupportedText(appLang));
        return type;
    }

    // Resolves a user by id for display, preferring the full info from the badge store and falling
    // back to the brief from the user store; returns null when neither has the id. A new UserData
    // is built on each call, so callers get separate instances.
    public static UserData loadUserData(int userId) {
        DBUserInfo info = new ChatBadgeStore2().getUserInfo(userId);
        if (info != null) {
            UserData userData = new UserData();
            DataMapper.fillUserDataFromInfo(info, userData);
            return userData;
        } else {
            DBUserBrief brief = new UserStore().getUserBrief(userId);
            if (brief != null) {
                UserData userData = new UserData();
                DataMapper.fillUserDataFromBrief(brief, userData);
                return userData;
            } else {
                return null;
            }
        }
    }

    // Chat-screen text names the sender, while list text is phrased from the current user's side;
    // shopId holds the user id passed in by toChatMessage.
    private static String getOfferMessageText(ChatOfferMessage offer, int shopId, int offerStatus, boolean isInChatScreen) {
        String ret;

        if (isInChatScreen) {
            // The sender's stored info, else brief (the chat list loads only briefs), else the placeholder.
            UserData sender = loadUserData(shopId);
            ret = getOfferStatusMessage(offer, sender != null ? sender.getUserName()
                    : ResourceHelper.getString(R.string.sp_user_name_placeholder), offerStatus);
        } else {
            ret = getOfferStatusText(offer, offerStatus);
        }

        return ret;
    }

    // Maps statuses 1 to 4 to chat-screen text; status 0 and any other value give an empty string
    // here, unlike the list text. Only statuses 1 and 4 use shopName, and status 1 also shows
    // price and quantity: shopName S, price string P and quantity 2 fill the template as S, P,
    // "2".
    private static String getOfferStatusMessage(ChatOfferMessage offer, String shopName, int offerStatus) {
        String ret = "";

        switch (offerStatus) {
            case 1:
                ret =
                        ResourceHelper.getFormattedString(R.string.sp_a_offer_n_x_n,
                                shopName,
                                offer.getPriceString(),
                                String.valueOf(offer.getQuantity()));
                break;
            case 2:
                ret = ResourceHelper.getString(R.string.sp_you_accept_offer);
                break;
            case 3:
                ret = ResourceHelper.getString(R.string.sp_you_decline_offer);
                break;
            case 4:
                ret = ResourceHelper.getFormattedString(R.string.sp_a_cancel_order, shopName);
                break;
        }

        return ret;
    }

    // List text: status 0 reads the same as 2, and statuses outside 0 to 4 give an empty string.
    private static String getOfferStatusText(ChatOfferMessage offer, int offerStatus) {
        String ret = "";

        switch (offerStatus) {
            case 1:
                ret = ResourceHelper.getFormattedString(R.string.sp_you_offer_n_price_x_n_quantity, offer.getPriceString(), String.valueOf(offer.getQuantity()));
                break;
            case 0:
            case 2:
                ret = ResourceHelper.getString(R.string.sp_your_order_accepted);
                break;
            case 3:
                ret = ResourceHelper.getString(R.string.sp_your_offer_declined);
                break;
            case 4:
                ret = ResourceHelper.getString(R.string.sp_you_cancel_offer);
                break;
        }

        return ret;
    }

    // Same grouping as the list text, with 0 read as 2 and statuses outside 0 to 4 giving an empty
    // string.
    private static String getOfferHintText(int offerStatus) {
        String ret = "";

        switch (offerStatus) {
            case 1:
                ret = ResourceHelper.getString(R.string.sp_chat_hint_make_offer_msg);
                break;
            case 0:
            case 2:
                ret = ResourceHelper.getString(R.string.sp_chat_hint_accept_offer_msg);
                break;
            case 3:
                ret = ResourceHelper.getString(R.string.sp_chat_hint_decline_offer_msg);
                break;
            case 4:
                ret = ResourceHelper.getString(R.string.sp_chat_hint_cancel_offer_msg);
                break;
        }

        return ret;
    }

    // type used when a message body cannot be parsed
    private static int getUnsupportedType(ChatMessage message) {
        return 10000;
    }
}
