// Stands in for the app's servers: the one-to-one chat: the chat list (201), the partners' briefs (39), the
// rooms' message ids and messages (72, 73), sending (59, acknowledged and handed to the partner), read positions (61,
// 35), chat ready (74), and the unread conversations of api/v4/chat; worked on the data file's tables
// chat_conversations and chat_messages; blocked users (206-208), quick replies, search and media ids (api/v4/chat) on
// chat_blocks and chat_quick_replies; the shop's agent's list of its buyer conversations (api/v4/chat and
// api/v4/subaccount_chat) on the same conversations and subaccount_status, and the agent's sign-in (extended
// command 1/7) by subaccount_nonces; the items a chat's messages are about (212); the room of two agents of a shop
// (biz 3): its conversation id and the other agent's info (api/v4), its messages and sending (72, 73, 59).
package appserver;

import com.dalveren.protocol.action.BlockUser;
import com.dalveren.protocol.action.BlockedUser;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ChatReady;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.CheckUserBlocked;
import com.dalveren.protocol.action.GetBlockUserList;
import com.dalveren.protocol.action.GetChatItems;
import com.dalveren.protocol.action.GetChatMsg;
import com.dalveren.protocol.action.GetOffer;
import com.dalveren.protocol.action.GetOfferList;
import com.dalveren.protocol.action.GetChatMsgid;
import com.dalveren.protocol.action.GetPchatList;
import com.dalveren.protocol.action.GetUserBrief;
import com.dalveren.protocol.action.MsgAck;
import com.dalveren.protocol.action.OfferReply;
import com.dalveren.protocol.action.ResponseBlockUserList;
import com.dalveren.protocol.action.ResponseChatMsg;
import com.dalveren.protocol.action.ResponseChatMsgid;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.RequestTobTokenLogin;
import com.dalveren.protocol.action.ResponseOffer;
import com.dalveren.protocol.action.ResponseTobTokenLogin;
import com.dalveren.protocol.action.ResponseUserBriefList;
import com.dalveren.protocol.action.ServerID;
import com.dalveren.protocol.action.SetChatLastRead;
import com.dalveren.protocol.action.UserBrief;
import com.dalveren.protocol.shop.ChatImageInfo;
import com.dalveren.protocol.shop.ChatOfferInfo;
import com.dalveren.protocol.shop.ChatOrderInfo;
import com.dalveren.protocol.shop.ChatProductInfo;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.protocol.shop.Offer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.wire.Message;
import okio.ByteString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A conversation row holds its two users, the shop it is with and each user's read position ({@code last_read}: user id
 * to message id); a message row holds the ChatMsg fields by name, its content as the object of its type's message.
 * The app sends no session with its REST calls, so a REST call is taken as the user's whose sign-in is the latest.
 */
final class ChatHandlers {
    /** The content message of each message type the app renders (ChatMessageMapper). */
    static final Map<Integer, Class<? extends Message>> CONTENT = Map.of(0, ChatTextInfo.class, 1, ChatImageInfo.class,
            2, ChatProductInfo.class, 3, ChatOfferInfo.class, 4, ChatProductInfo.class, 5, ChatOrderInfo.class);

    private ChatHandlers() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        TcpServer tcp = server.tcp;
        tcp.register(201, (session, payload) -> chatList(store, session, TcpServer.parse(payload, GetPchatList.class)));
        tcp.register(39, (session, payload) -> userBriefs(store, session, TcpServer.parse(payload, GetUserBrief.class)));
        tcp.register(72, (session, payload) -> messageIds(store, session, TcpServer.parse(payload, GetChatMsgid.class)));
        tcp.register(73, (session, payload) -> messages(store, session, TcpServer.parse(payload, GetChatMsg.class)));
        tcp.register(59, (session, payload) -> send(store, tcp, session, TcpServer.parse(payload, ChatMsg.class)));
        tcp.register(61, (session, payload) -> ack(store, session, TcpServer.parse(payload, MsgAck.class)));
        tcp.register(35, (session, payload) -> lastRead(store, session, TcpServer.parse(payload, SetChatLastRead.class)));
        tcp.register(74, (session, payload) -> ready(store, session, TcpServer.parse(payload, ChatReady.class)));
        tcp.register(212, (session, payload) -> chatItems(store, session, TcpServer.parse(payload, GetChatItems.class)));
        server.http.register("/api/v4/chat/list_unread_convs_by_timestamp", request -> unreadByTimestamp(store, request.json()));
        server.http.register("/api/v4/chat/list_unread_convs_by_ids", request -> unreadByIds(store, request.json()));
        tcp.register(203, (session, payload) -> offers(store, session, TcpServer.parse(payload, GetOffer.class)));
        tcp.register(76, (session, payload) -> replyOffer(store, tcp, session, TcpServer.parse(payload, OfferReply.class)));
        tcp.register(209, (session, payload) -> offerList(store, session, TcpServer.parse(payload, GetOfferList.class)));
        tcp.register(206, (session, payload) -> block(store, session, TcpServer.parse(payload, BlockUser.class)));
        tcp.register(207, (session, payload) -> blockList(store, session, TcpServer.parse(payload, GetBlockUserList.class)));
        tcp.register(208, (session, payload) -> checkBlocked(store, session, TcpServer.parse(payload, CheckUserBlocked.class)));
        server.http.register("/api/v4/chat/get_chat_quick_reply", request -> quickReplies(store));
        server.http.register("/api/v4/chat/set_chat_quick_reply", request -> setQuickReplies(store, request.json()));
        server.http.register("/api/v4/chat/chat_msg_search", request -> search(store, request.json()));
        server.http.register("/api/v4/chat/get_media_msg_id", request -> mediaPage(store, request.json()));
        server.http.register("/api/v4/chat/get_media_msg_id_around", request -> mediaAround(store, request.json()));
        server.http.register("/api/v4/chat/get_conversation_list_by_filters", request -> saConversations(store, request.json()));
        server.http.register("/api/v4/chat/get_biz_conv_info_by_conv_id", request -> bizInfo(store, request.json()));
        server.http.register("/api/v4/chat/check_is_conversation_cleared", request -> bizCleared(store, request.json()));
        server.http.register("/api/v4/chat/read_conversation", request -> readConversation(store, request.json()));
        server.http.register("/api/v4/subaccount_chat/get_convs_info", request -> saConversationsInfo(store, request.json()));
        server.http.register("/api/v4/subaccount_chat/get_distribution_status", request -> distributionStatus(store, request.json(), false));
        server.http.register("/api/v4/subaccount_chat/set_distribution_status", request -> distributionStatus(store, request.json(), true));
        server.http.register("/api/v4/subaccount_chat/distribution_ready", request -> distributionReady(store));
        server.http.register("/api/v4/chat/get_conversation_id", request -> agentsConversationId(store, request.json()));
        int ext = ServerID.CORE_SERVER_EXT.getValue();
        int agentLogin = CommandExt.CMD_TOB_TOKEN_LOGIN.getValue();
        tcp.registerExtended(ext, agentLogin, (session, payload) -> session.sendExtended(ext, agentLogin,
                agentLogin(store, session, TcpServer.parse(payload, RequestTobTokenLogin.class))));
    }

    static long getLong(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsLong() : 0;
    }

    /** The user of the latest sign-in (the last row of "tokens"), 0 when none. */
    static long signedIn(Store store) {
        JsonArray tokens = store.table("tokens");
        return tokens.size() == 0 ? 0 : getLong(tokens.get(tokens.size() - 1).getAsJsonObject(), "userid");
    }

    static boolean hasUser(JsonObject conversation, long userId) {
        for (JsonElement id : conversation.getAsJsonArray("userids")) {
            if (id.getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    static long partner(JsonObject conversation, long userId) {
        for (JsonElement id : conversation.getAsJsonArray("userids")) {
            if (id.getAsLong() != userId) {
                return id.getAsLong();
            }
        }
        return 0;
    }

    /** The user's one-to-one conversations (a business chat's have a biz_id). */
    static List<JsonObject> conversationsOf(Store store, long userId) {
        return store.rows("chat_conversations", c -> hasUser(c, userId) && getLong(c, "biz_id") == 0);
    }

    /** The one-to-one conversation of two users, or null. */
    static JsonObject conversation(Store store, long userId, long otherId) {
        List<JsonObject> found = store.rows("chat_conversations", c -> hasUser(c, userId) && hasUser(c, otherId)
                && getLong(c, "biz_id") == 0);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A conversation's messages, oldest first. */
    static List<JsonObject> messagesOf(Store store, long pchatId) {
        List<JsonObject> rows = store.rows("chat_messages", m -> getLong(m, "pchatid") == pchatId);
        rows.sort(Comparator.comparingLong(m -> getLong(m, "msgid")));
        return rows;
    }

    static JsonObject lastMessage(Store store, long pchatId) {
        List<JsonObject> rows = messagesOf(store, pchatId);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    static long lastRead(JsonObject conversation, long userId) {
        JsonObject read = conversation.getAsJsonObject("last_read");
        return read == null ? 0 : getLong(read, String.valueOf(userId));
    }

    static void setLastRead(JsonObject conversation, long userId, long msgId) {
        if (!conversation.has("last_read")) {
            conversation.add("last_read", new JsonObject());
        }
        if (msgId > lastRead(conversation, userId)) {
            conversation.getAsJsonObject("last_read").addProperty(String.valueOf(userId), msgId);
        }
    }

    /** The messages the partner sent after the user's read position. */
    static int unreadCount(Store store, JsonObject conversation, long userId) {
        long read = lastRead(conversation, userId);
        int count = 0;
        for (JsonObject message : messagesOf(store, getLong(conversation, "pchatid"))) {
            if (getLong(message, "to_userid") == userId && getLong(message, "msgid") > read) {
                count++;
            }
        }
        return count;
    }

    /** A message row as the ChatMsg the app reads; the content object becomes its type's message. */
    static ChatMsg chatMsg(JsonObject row) {
        int type = (int) getLong(row, "type");
        ByteString content;
        if (row.has("content_bytes")) {
            content = ByteString.of(Base64.getDecoder().decode(row.get("content_bytes").getAsString()));
        } else {
            content = ByteString.of(ShopHandlers.Rows.message(row.getAsJsonObject("content"), CONTENT.get(type)).toByteArray());
        }
        ChatMsg.Builder msg = new ChatMsg.Builder().msgid(getLong(row, "msgid")).pchatid(getLong(row, "pchatid"))
                .from_userid((int) getLong(row, "from_userid")).to_userid((int) getLong(row, "to_userid"))
                .type(type).content(content).shopid((int) getLong(row, "shopid"))
                .timestamp((int) getLong(row, "timestamp")).biz_id((int) getLong(row, "biz_id"));
        if (row.has("biz_id")) {
            msg.conversation_id(getLong(row, "pchatid"));
        }
        if (row.has("itemid")) {
            msg.itemid(getLong(row, "itemid"));
        }
        if (row.has("orderid")) {
            msg.orderid(getLong(row, "orderid"));
        }
        if (row.has("modelid")) {
            msg.modelid(getLong(row, "modelid"));
        }
        return msg.build();
    }

    // ---- the chat list

    /** The last message of each of the user's conversations that changed after the asked time, newest first. */
    private static void chatList(Store store, TcpServer.Session session, GetPchatList request) {
        int since = request.last_timestamp == null ? 0 : request.last_timestamp;
        List<JsonObject> last = new ArrayList<>();
        for (JsonObject conversation : conversationsOf(store, session.userId)) {
            JsonObject message = lastMessage(store, getLong(conversation, "pchatid"));
            if (message != null && getLong(message, "timestamp") >= since) {
                last.add(message);
            }
        }
        last.sort(Comparator.comparingLong((JsonObject m) -> getLong(m, "timestamp")).reversed());
        List<ChatMsg> msgs = new ArrayList<>();
        for (JsonObject message : last) {
            msgs.add(chatMsg(message));
        }
        Store.log("chat list of " + session.userId + ": " + msgs.size() + " conversations");
        session.send(201, new ResponseChatMsg.Builder().requestid(request.requestid).msg(msgs).build());
    }

    /** The briefs of the asked users and shops' owners. */
    private static void userBriefs(Store store, TcpServer.Session session, GetUserBrief request) {
        List<JsonObject> users = new ArrayList<>();
        for (Integer userId : request.userid) {
            JsonObject user = store.find("users", "userid", userId);
            if (user != null) {
                users.add(user);
            }
        }
        for (Integer shopId : request.shopid) {
            JsonObject user = store.find("users", "shopid", shopId);
            if (user != null && !users.contains(user)) {
                users.add(user);
            }
        }
        List<UserBrief> briefs = new ArrayList<>();
        for (JsonObject user : users) {
            int shopId = (int) getLong(user, "shopid");
            briefs.add(new UserBrief.Builder().userid((int) getLong(user, "userid"))
                    .username(user.get("username").getAsString())
                    .nickname(user.has("nickname") ? user.get("nickname").getAsString() : null)
                    .shopid(shopId).status(1).portrait(user.has("portrait") ? user.get("portrait").getAsString() : "")
                    .products(store.rows("items", i -> getLong(i, "shopid") == shopId && shopId > 0).size())
                    .followed(false).build());
        }
        session.send(39, new ResponseUserBriefList.Builder().requestid(request.requestid).errcode(0).user(briefs).build());
    }

    // ---- the room

    /**
     * The ids of the conversation with the asked user: older than the cursor (0: from the newest), newer than it
     * (chronological), or both around it; at most the limit.
     */
    private static void messageIds(Store store, TcpServer.Session session, GetChatMsgid request) {
        // A shop's buyer conversation (biz 2) is named by its id, a one-to-one chat by the partner.
        JsonObject conversation = request.conversation_id != null && request.conversation_id > 0
                ? store.find("chat_conversations", "pchatid", request.conversation_id)
                : conversation(store, session.userId, request.userid == null ? 0 : request.userid);
        if (conversation != null && !hasUser(conversation, session.userId)) {
            conversation = null;
        }
        List<Long> ids = new ArrayList<>();
        if (conversation != null) {
            long cursor = request.cursor == null ? 0 : request.cursor;
            int limit = request.limit == null || request.limit <= 0 ? 20 : request.limit;
            List<Long> older = new ArrayList<>();
            List<Long> newer = new ArrayList<>();
            for (JsonObject message : messagesOf(store, getLong(conversation, "pchatid"))) {
                long id = getLong(message, "msgid");
                if (cursor <= 0 || id < cursor || (Boolean.TRUE.equals(request.around) && id == cursor)) {
                    older.add(0, id);
                } else if (id > cursor) {
                    newer.add(id);
                }
            }
            if (Boolean.TRUE.equals(request.around)) {
                ids.addAll(newer.subList(0, Math.min(newer.size(), limit / 2)));
                ids.addAll(older.subList(0, Math.min(older.size(), limit - ids.size())));
            } else if (Boolean.TRUE.equals(request.chronological)) {
                ids.addAll(newer.subList(0, Math.min(newer.size(), limit)));
            } else {
                ids.addAll(older.subList(0, Math.min(older.size(), limit)));
            }
        }
        session.send(72, new ResponseChatMsgid.Builder().requestid(request.requestid).msgid(ids).build());
    }

    /** The asked messages of the user's conversations. */
    private static void messages(Store store, TcpServer.Session session, GetChatMsg request) {
        List<ChatMsg> msgs = new ArrayList<>();
        for (Long id : request.msgid) {
            JsonObject message = store.find("chat_messages", "msgid", id);
            if (message != null && (getLong(message, "from_userid") == session.userId
                    || getLong(message, "to_userid") == session.userId)) {
                ChatMsg msg = chatMsg(message);
                int biz = request.biz_id == null ? 0 : request.biz_id;
                msgs.add(biz == 0 ? msg : new ChatMsg.Builder(msg).biz_id(biz).conversation_id(msg.pchatid)
                        .conv_ext_id(String.valueOf(msg.pchatid)).build());
            }
        }
        Store.log("messages " + request.msgid + " (biz " + request.biz_id + ") for " + session.userId + ": " + msgs.size());
        session.send(73, new ResponseChatMsg.Builder().requestid(request.requestid).msg(msgs).build());
    }

    /**
     * A message the user sends (or the shop's agent, biz 2): stored in the conversation with its receiver (a new one when
     * they have none), answered with its id and time, and handed to the receiver's connections.
     */
    private static void send(Store store, TcpServer tcp, TcpServer.Session session, ChatMsg msg) {
        int biz = msg.biz_id == null ? 0 : msg.biz_id;
        // A business chat's message (biz 1) or an agents' (biz 3) names its conversation: it goes to the other side of it.
        JsonObject bizConversation = (biz == BIZ_CHAT || biz == BIZ_AGENTS) && msg.conversation_id != null
                ? store.find("chat_conversations", "pchatid", msg.conversation_id) : null;
        long to = bizConversation != null && hasUser(bizConversation, session.userId) ? partner(bizConversation, session.userId)
                : msg.to_userid == null ? 0 : msg.to_userid;
        ResponseCommon.Builder reply = new ResponseCommon.Builder().requestid(msg.requestid);
        // A shop's agent answers a buyer (biz 2) in the shop's conversation with him: stored as the chat's messages. Only
        // the shop's evaluation card (type 8) comes without content.
        if (biz != 0 && biz != BIZ_BUYER && bizConversation == null || to <= 0
                || bizConversation == null && store.find("users", "userid", to) == null
                || msg.content == null && !Integer.valueOf(8).equals(msg.type)) {
            session.send(59, reply.errcode(1).err_message("no such receiver").build());
            return;
        }
        if (blocked(store, to, session.userId)) {
            session.send(59, reply.errcode(1).err_message("No puedes enviar mensajes a este usuario.").build());
            return;
        }
        JsonObject row = store(store, session, msg, to, bizConversation);
        Store.log("chat message " + row.get("msgid") + " (type " + row.get("type") + ") from " + session.userId + " to " + to);
        session.send(59, reply.errcode(0).msgid(getLong(row, "msgid")).timestamp((int) getLong(row, "timestamp"))
                .msg_opt(msg.opt).build());
        tcp.sendToUser(to, 59, chatMsg(row));
    }

    /** Stores a message of the user to a receiver in their conversation (a new one when they have none). */
    static JsonObject store(Store store, TcpServer.Session session, ChatMsg msg, long to, JsonObject known) {
        JsonObject row = new JsonObject();
        synchronized (store) {
            JsonObject conversation = known != null ? known : conversation(store, session.userId, to);
            if (conversation == null) {
                conversation = new JsonObject();
                conversation.addProperty("pchatid", store.nextId("chat_conversations", "pchatid"));
                JsonArray users = new JsonArray();
                users.add(session.userId);
                users.add(to);
                conversation.add("userids", users);
                conversation.addProperty("shopid", msg.shopid == null ? 0 : msg.shopid);
                store.add("chat_conversations", conversation);
            }
            long msgId = store.nextId("chat_messages", "msgid");
            row.addProperty("msgid", msgId);
            row.addProperty("pchatid", getLong(conversation, "pchatid"));
            row.addProperty("from_userid", session.userId);
            row.addProperty("to_userid", to);
            row.addProperty("shopid", msg.shopid == null || msg.shopid <= 0 ? getLong(conversation, "shopid") : msg.shopid);
            row.addProperty("timestamp", ShopHandlers.now());
            if (getLong(conversation, "biz_id") != 0) {
                row.addProperty("biz_id", getLong(conversation, "biz_id"));
            }
            int type = msg.type == null ? 0 : msg.type;
            row.addProperty("type", type);
            if (msg.itemid != null && msg.itemid > 0) {
                row.addProperty("itemid", msg.itemid);
            }
            if (msg.orderid != null && msg.orderid > 0) {
                row.addProperty("orderid", msg.orderid);
            }
            if (msg.modelid != null && msg.modelid > 0) {
                row.addProperty("modelid", msg.modelid);
            }
            content(row, type, msg.content == null ? ByteString.EMPTY : msg.content);
            store.add("chat_messages", row);
            setLastRead(conversation, session.userId, msgId);
        }
        return row;
    }

    /** The items the signed-in user's chat with a user is about (its product and offer messages), latest first. */
    private static void chatItems(Store store, TcpServer.Session session, GetChatItems request) {
        JsonObject conversation = conversation(store, session.userId, request.userid == null ? 0 : request.userid);
        List<JsonObject> messages = conversation == null ? new ArrayList<>()
                : messagesOf(store, getLong(conversation, "pchatid"));
        Collections.reverse(messages);
        Set<Long> seen = new HashSet<>();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject message : messages) {
            long itemId = getLong(message, "itemid");
            JsonObject item = seen.add(itemId) ? store.find("items", "itemid", itemId) : null;
            if (item != null) {
                items.add(item);
            }
        }
        session.send(212, ShopHandlers.items(request.requestid, ShopHandlers.page(items, request.offset, request.limit),
                Boolean.TRUE.equals(request.id_only)));
    }

    /**
     * The seller accepts (status 2) or declines (3) an offer on his shop's item: the offer takes the status, and the
     * message telling of it is stored and handed to the buyer.
     */
    private static void replyOffer(Store store, TcpServer tcp, TcpServer.Session session, OfferReply request) {
        JsonObject offer = store.find("chat_offers", "offerid", request.offerid);
        JsonObject user = store.find("users", "userid", session.userId);
        ResponseCommon.Builder reply = new ResponseCommon.Builder().requestid(request.requestid);
        if (offer == null || user == null || getLong(user, "shopid") != getLong(offer, "shopid")
                || getLong(offer, "offer_status") != 1 || request.msg == null || request.msg.content == null) {
            session.send(76, reply.errcode(1).err_message("no such pending offer").build());
            return;
        }
        synchronized (store) {
            offer.addProperty("offer_status", Boolean.TRUE.equals(request.accept) ? 2 : 3);
            offer.addProperty("mtime", ShopHandlers.now());
        }
        long to = getLong(offer, "userid");
        JsonObject row = store(store, session, request.msg, to, null);
        Store.log("offer " + request.offerid + (Boolean.TRUE.equals(request.accept) ? " accepted" : " declined")
                + ", message " + row.get("msgid"));
        // Answered as a sent chat message (the app marks its message of the request delivered), then handed to the buyer.
        session.send(59, reply.errcode(0).msgid(getLong(row, "msgid")).timestamp((int) getLong(row, "timestamp")).build());
        tcp.sendToUser(to, 59, chatMsg(row));
    }

    /** The content kept as its type's object, or as the bytes sent when the type has none here. */
    static void content(JsonObject row, int type, ByteString content) {
        Class<? extends Message> kind = CONTENT.get(type);
        try {
            if (kind != null) {
                row.add("content", ShopHandlers.Rows.row(TcpServer.WIRE.parseFrom(content.toByteArray(), kind)));
                return;
            }
        } catch (IOException e) {
            Store.log("chat: content of type " + type + " does not read: " + e.getMessage());
        }
        row.addProperty("content_bytes", Base64.getEncoder().encodeToString(content.toByteArray()));
    }

    /** The user read a conversation up to a message. */
    private static void ack(Store store, TcpServer.Session session, MsgAck request) {
        JsonObject conversation = store.find("chat_conversations", "pchatid", request.chatid);
        boolean ok = conversation != null && hasUser(conversation, session.userId);
        if (ok) {
            synchronized (store) {
                setLastRead(conversation, session.userId, request.msgid == null ? 0 : request.msgid);
            }
        }
        session.send(61, new ResponseCommon.Builder().requestid(request.requestid).errcode(ok ? 0 : 1).build());
    }

    /** The user read the conversation with a user up to a message. */
    private static void lastRead(Store store, TcpServer.Session session, SetChatLastRead request) {
        JsonObject conversation = conversation(store, session.userId, request.userid == null ? 0 : request.userid);
        if (conversation != null) {
            synchronized (store) {
                setLastRead(conversation, session.userId, request.msgid == null ? 0 : request.msgid);
            }
        }
        session.send(35, new ResponseCommon.Builder().requestid(request.requestid).errcode(conversation != null ? 0 : 1)
                .build());
    }

    /** Chat ready: unless the app needs no chats, the messages to the user newer than the one it holds. */
    private static void ready(Store store, TcpServer.Session session, ChatReady request) {
        List<ChatMsg> msgs = new ArrayList<>();
        long last = request.last_msgid == null ? 0 : request.last_msgid;
        if (!Boolean.TRUE.equals(request.no_need_chat) && last > 0) {
            for (JsonObject message : store.rows("chat_messages", m -> getLong(m, "to_userid") == session.userId
                    && getLong(m, "msgid") > last)) {
                msgs.add(chatMsg(message));
            }
        }
        session.send(74, new ResponseChatMsg.Builder().requestid(request.requestid).msg(msgs).build());
    }

    // ---- unread conversations (api/v4/chat)

    private static JsonObject unread(Store store, JsonObject conversation, long userId) {
        JsonObject out = new JsonObject();
        JsonObject last = lastMessage(store, getLong(conversation, "pchatid"));
        out.addProperty("conversation_id", String.valueOf(getLong(conversation, "pchatid")));
        out.addProperty("user_id", partner(conversation, userId));
        out.addProperty("unread_count", unreadCount(store, conversation, userId));
        out.addProperty("latest_message_id", String.valueOf(last == null ? 0 : getLong(last, "msgid")));
        out.addProperty("last_read_message_id", String.valueOf(lastRead(conversation, userId)));
        return out;
    }

    static HttpApi.Reply error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", code);
        body.addProperty("error_msg", message);
        return HttpApi.Reply.json(body);
    }

    /**
     * The signed-in user's conversations with unread messages, newest first, a page after the cursor (the last page's
     * latest message time and id).
     */
    private static HttpApi.Reply unreadByTimestamp(Store store, JsonObject body) {
        long userId = signedIn(store);
        if (userId == 0) {
            return error(1, "not signed in");
        }
        long time = body.has("last_timestamp") && !body.get("last_timestamp").isJsonNull()
                ? Long.parseLong(body.get("last_timestamp").getAsString()) : Long.MAX_VALUE;
        long msgId = body.has("last_msgid") && !body.get("last_msgid").isJsonNull()
                ? Long.parseLong(body.get("last_msgid").getAsString()) : Long.MAX_VALUE;
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 50;
        List<JsonObject[]> found = new ArrayList<>();
        boolean agent = !asksBiz(body, 0) && asksBiz(body, BIZ_BUYER);
        for (JsonObject conversation : agent ? shopConversations(store, userId)
                : asksBiz(body, 0) ? conversationsOf(store, userId) : new ArrayList<JsonObject>()) {
            JsonObject last = lastMessage(store, getLong(conversation, "pchatid"));
            if (last != null && unreadCount(store, conversation, userId) > 0
                    && (getLong(last, "timestamp") < time || getLong(last, "timestamp") == time && getLong(last, "msgid") < msgId)) {
                found.add(new JsonObject[] {conversation, last});
            }
        }
        found.sort(Comparator.comparingLong((JsonObject[] c) -> getLong(c[1], "timestamp"))
                .thenComparingLong(c -> getLong(c[1], "msgid")).reversed());
        JsonArray convs = new JsonArray();
        for (JsonObject[] c : found.subList(0, Math.min(limit, found.size()))) {
            JsonObject conv = unread(store, c[0], userId);
            if (agent) {
                conv.addProperty("biz_id", BIZ_BUYER);
                conv.addProperty("conv_ext_id", conv.get("conversation_id").getAsString());
            }
            convs.add(conv);
        }
        JsonObject data = new JsonObject();
        data.add("convs", convs);
        data.addProperty("has_more", found.size() > limit);
        if (convs.size() > 0) {
            JsonObject[] last = found.get(convs.size() - 1);
            data.addProperty("next_timestamp", String.valueOf(getLong(last[1], "timestamp")));
            data.addProperty("next_msgid", String.valueOf(getLong(last[1], "msgid")));
        }
        return HomeHandlers.ok(data);
    }

    /** Of the asked conversations, those of the signed-in user with unread messages. */
    private static HttpApi.Reply unreadByIds(Store store, JsonObject body) {
        long userId = signedIn(store);
        JsonArray convs = new JsonArray();
        if (body.has("conv_ids")) {
            for (JsonElement id : body.getAsJsonArray("conv_ids")) {
                JsonObject conversation = store.find("chat_conversations", "pchatid", id.getAsString());
                if (conversation != null && hasUser(conversation, userId) && unreadCount(store, conversation, userId) > 0) {
                    convs.add(unread(store, conversation, userId));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("convs", convs);
        return HomeHandlers.ok(data);
    }

    // ---- blocked users (the data file's chat_blocks: who blocked whom)

    static boolean blocked(Store store, long userId, long otherId) {
        return !store.rows("chat_blocks", b -> getLong(b, "userid") == userId && getLong(b, "blocked_userid") == otherId)
                .isEmpty();
    }

    /** The user blocks or unblocks a chat partner. */
    private static void block(Store store, TcpServer.Session session, BlockUser request) {
        long other = request.userid == null ? 0 : request.userid;
        boolean ok = other > 0 && other != session.userId && store.find("users", "userid", other) != null;
        if (ok) {
            synchronized (store) {
                store.table("chat_blocks").remove(store.rows("chat_blocks", b -> getLong(b, "userid") == session.userId
                        && getLong(b, "blocked_userid") == other).stream().findFirst().orElse(null));
                if (Boolean.TRUE.equals(request.block)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userid", session.userId);
                    row.addProperty("blocked_userid", other);
                    store.add("chat_blocks", row);
                }
            }
            Store.log("user " + session.userId + (Boolean.TRUE.equals(request.block) ? " blocked " : " unblocked ") + other);
        }
        session.send(206, new ResponseCommon.Builder().requestid(request.requestid).errcode(ok ? 0 : 1).build());
    }

    /** The users the user blocked. */
    private static void blockList(Store store, TcpServer.Session session, GetBlockUserList request) {
        List<BlockedUser> users = new ArrayList<>();
        for (JsonObject row : store.rows("chat_blocks", b -> getLong(b, "userid") == session.userId)) {
            users.add(new BlockedUser.Builder().userid((int) getLong(row, "blocked_userid")).blocked(true).build());
        }
        session.send(207, new ResponseBlockUserList.Builder().requestid(request.requestid).errcode(0).user(users).build());
    }

    /** Whether the user blocked each asked user (reverse: whether each asked user blocked the user). */
    private static void checkBlocked(Store store, TcpServer.Session session, CheckUserBlocked request) {
        List<BlockedUser> users = new ArrayList<>();
        for (Integer other : request.userid) {
            boolean blocked = Boolean.TRUE.equals(request.reverse) ? blocked(store, other, session.userId)
                    : blocked(store, session.userId, other);
            users.add(new BlockedUser.Builder().userid(other).blocked(blocked).build());
        }
        session.send(208, new ResponseBlockUserList.Builder().requestid(request.requestid).errcode(0).user(users).build());
    }

    // ---- quick replies (the data file's chat_quick_replies, one row a user)

    private static HttpApi.Reply quickReplies(Store store) {
        JsonObject row = store.find("chat_quick_replies", "userid", signedIn(store));
        JsonObject data = new JsonObject();
        data.add("message_shortcuts", row == null ? new JsonArray() : row.getAsJsonArray("message_shortcuts"));
        data.addProperty("enabled", row != null && row.get("enabled").getAsBoolean());
        return HomeHandlers.ok(data);
    }

    private static HttpApi.Reply setQuickReplies(Store store, JsonObject body) {
        long userId = signedIn(store);
        if (userId == 0 || !body.has("message_shortcuts")) {
            return error(1, "no quick replies");
        }
        synchronized (store) {
            JsonObject row = store.find("chat_quick_replies", "userid", userId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userid", userId);
                store.add("chat_quick_replies", row);
            }
            row.add("message_shortcuts", body.getAsJsonArray("message_shortcuts"));
            row.addProperty("enabled", body.has("enabled") && body.get("enabled").getAsBoolean());
            Store.log("quick replies of " + userId + ": " + row.get("message_shortcuts"));
        }
        return HomeHandlers.ok(null);
    }

    // ---- search and media (api/v4/chat)

    /** The text a search matches in a message: a text's, or a product's or offer's item name, or an order's number. */
    static String searchText(JsonObject message) {
        JsonObject content = message.getAsJsonObject("content");
        if (content == null) {
            return "";
        }
        for (String field : new String[] {"text", "name", "item_name", "ordersn"}) {
            if (content.has(field)) {
                return content.get(field).getAsString();
            }
        }
        return "";
    }

    /**
     * The signed-in user's messages (of one conversation, or all) whose text holds the keyword, newest first, a page
     * from the offset.
     */
    private static HttpApi.Reply search(Store store, JsonObject body) {
        long userId = signedIn(store);
        String keyword = body.has("keyword") ? body.get("keyword").getAsString().toLowerCase() : "";
        long conversationId = body.has("conversation_id") && !body.get("conversation_id").isJsonNull()
                ? Long.parseLong(body.get("conversation_id").getAsString()) : 0;
        int offset = body.has("offset") && !body.get("offset").isJsonNull() ? Integer.parseInt(body.get("offset").getAsString()) : 0;
        int size = body.has("page_size") ? body.get("page_size").getAsInt() : 20;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject conversation : conversationsOf(store, userId)) {
            if (conversationId == 0 || getLong(conversation, "pchatid") == conversationId) {
                for (JsonObject message : messagesOf(store, getLong(conversation, "pchatid"))) {
                    if (!keyword.isEmpty() && searchText(message).toLowerCase().contains(keyword)) {
                        found.add(message);
                    }
                }
            }
        }
        found.sort(Comparator.comparingLong((JsonObject m) -> getLong(m, "msgid")).reversed());
        JsonArray messages = new JsonArray();
        for (JsonObject message : found.subList(Math.min(offset, found.size()), Math.min(offset + size, found.size()))) {
            JsonObject out = new JsonObject();
            out.addProperty("message_id", getLong(message, "msgid"));
            out.addProperty("conversation_id", getLong(message, "pchatid"));
            out.addProperty("biz_id", 0);
            out.addProperty("sender_id", getLong(message, "from_userid"));
            out.addProperty("receiver_id", getLong(message, "to_userid"));
            out.addProperty("is_receiver", getLong(message, "to_userid") == userId);
            out.addProperty("create_time", getLong(message, "timestamp") * 1_000_000_000L);
            JsonObject content = new JsonObject();
            JsonObject part = new JsonObject();
            int type = (int) getLong(message, "type");
            if (type == 5) {
                part.addProperty("ordersn", searchText(message));
                content.add("order", part);
            } else if (type == 0) {
                part.addProperty("text", searchText(message));
                content.add("text", part);
            } else {
                content.add("product", message.getAsJsonObject("content"));
            }
            out.add("content", content);
            messages.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("messages", messages);
        data.addProperty("total", found.size());
        data.addProperty("has_more", offset + size < found.size());
        data.addProperty("next_offset", String.valueOf(offset + size));
        return HomeHandlers.ok(data);
    }

    /** The ids (newest first) of a conversation's image and video messages. */
    static List<Long> mediaIds(Store store, long pchatId) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject message : messagesOf(store, pchatId)) {
            long type = getLong(message, "type");
            if (type == 1 || type == 18) {
                ids.add(0, getLong(message, "msgid"));
            }
        }
        return ids;
    }

    private static JsonObject conversationOfSignedIn(Store store, JsonObject body) {
        JsonObject conversation = body.has("conversation_id")
                ? store.find("chat_conversations", "pchatid", body.get("conversation_id").getAsString()) : null;
        return conversation != null && hasUser(conversation, signedIn(store)) ? conversation : null;
    }

    /** A page of media ids older (or newer) than a message. */
    private static HttpApi.Reply mediaPage(Store store, JsonObject body) {
        JsonObject conversation = conversationOfSignedIn(store, body);
        if (conversation == null) {
            return error(1, "no such conversation");
        }
        long from = body.has("message_id") ? Long.parseLong(body.get("message_id").getAsString()) : 0;
        boolean newer = body.has("is_newer") && body.get("is_newer").getAsBoolean();
        int count = body.has("count") ? body.get("count").getAsInt() : 20;
        List<Long> page = new ArrayList<>();
        for (Long id : mediaIds(store, getLong(conversation, "pchatid"))) {
            if (from <= 0 || (newer ? id > from : id < from)) {
                page.add(id);
            }
        }
        if (newer) {
            page = page.subList(Math.max(0, page.size() - count), page.size());
        }
        JsonObject data = new JsonObject();
        JsonArray ids = new JsonArray();
        page.subList(0, Math.min(count, page.size())).forEach(id -> ids.add(String.valueOf(id)));
        Store.log("media " + (newer ? "after " : "before ") + from + " in conversation " + getLong(conversation, "pchatid") + ": " + ids);
        data.add("message_ids", ids);
        data.addProperty("has_more", page.size() > count);
        return HomeHandlers.ok(data);
    }

    /** The media ids around a message: itself and up to count/2 on each side, newest first. */
    private static HttpApi.Reply mediaAround(Store store, JsonObject body) {
        JsonObject conversation = conversationOfSignedIn(store, body);
        if (conversation == null) {
            return error(1, "no such conversation");
        }
        long at = body.has("message_id") ? Long.parseLong(body.get("message_id").getAsString()) : 0;
        int half = Math.max(1, (body.has("count") ? body.get("count").getAsInt() : 20) / 2);
        List<Long> all = mediaIds(store, getLong(conversation, "pchatid"));
        int index = Math.max(0, all.indexOf(at));
        JsonArray ids = new JsonArray();
        all.subList(Math.max(0, index - half), Math.min(all.size(), index + half + 1)).forEach(id -> ids.add(String.valueOf(id)));
        Store.log("media around " + at + " in conversation " + getLong(conversation, "pchatid") + ": " + ids);
        JsonObject data = new JsonObject();
        data.add("message_ids", ids);
        data.addProperty("has_more_newer_msg", index - half > 0);
        data.addProperty("has_more_older_msg", index + half + 1 < all.size());
        return HomeHandlers.ok(data);
    }

    // ---- the shop's chats as its agent sees them (api/v4/subaccount_chat, biz 2: a shop's buyer conversation)

    /**
     * The agent's sign-in (the app completes it as login type 6 and starts its conversation sync): by the nonce the
     * sub-account sign-in page hands the app (a row of subaccount_nonces names its user), or by the token of an earlier
     * one when the app connects again.
     */
    static ResponseTobTokenLogin agentLogin(Store store, TcpServer.Session session, RequestTobTokenLogin request) {
        ResponseTobTokenLogin.Builder reply = new ResponseTobTokenLogin.Builder().requestid(request.requestid);
        boolean byNonce = request.nonce != null && !request.nonce.isEmpty();
        JsonObject grant = byNonce ? store.find("subaccount_nonces", "nonce", request.nonce)
                : request.token == null || request.token.isEmpty() ? null : store.find("tokens", "token", request.token);
        JsonObject user = grant == null ? null : store.find("users", "userid", getLong(grant, "userid"));
        if (user == null) {
            Store.log("agent login: no account for the " + (byNonce ? "nonce" : "token"));
            return reply.errcode(LoginHandlers.NO_ACCOUNT).build();
        }
        long userId = getLong(user, "userid");
        String token = request.token;
        if (byNonce) {
            token = UUID.randomUUID().toString().replace("-", "");
            JsonObject row = new JsonObject();
            row.addProperty("token", token);
            row.addProperty("userid", userId);
            store.add("tokens", row);
        }
        session.userId = userId;
        Store.log("agent login: user " + userId + " signed in as agent of shop " + getLong(user, "shopid"));
        return reply.errcode(0).token(token).tob_account(LoginHandlers.account(user).build()).build();
    }

    /** Conversations kinds of the sub-account chat: a shop's buyer conversation. */
    static final int BIZ_BUYER = 2;
    /** A business chat (a food order's driver). */
    static final int BIZ_CHAT = 1;

    /** The signed-in user's shop's conversations with buyers, as the agent's list shows them. */
    static List<JsonObject> shopConversations(Store store, long agentId) {
        JsonObject agent = store.find("users", "userid", agentId);
        long shopId = agent == null ? 0 : getLong(agent, "shopid");
        return store.rows("chat_conversations", c -> shopId > 0 && getLong(c, "shopid") == shopId && hasUser(c, agentId));
    }

    static JsonObject saConversation(Store store, JsonObject conversation, long agentId) {
        JsonObject last = lastMessage(store, getLong(conversation, "pchatid"));
        JsonObject out = new JsonObject();
        out.addProperty("biz_id", BIZ_BUYER);
        out.addProperty("conversation_id", String.valueOf(getLong(conversation, "pchatid")));
        out.addProperty("conv_ext_id", String.valueOf(getLong(conversation, "pchatid")));
        out.addProperty("user_id", String.valueOf(partner(conversation, agentId)));
        out.addProperty("unread_count", unreadCount(store, conversation, agentId));
        out.addProperty("last_read_message_id", String.valueOf(lastRead(conversation, agentId)));
        if (last != null) {
            out.addProperty("latest_message_id", String.valueOf(getLong(last, "msgid")));
            // in nanoseconds, as the app reads this time (and the cursor made of it)
            out.addProperty("latest_message_time", String.valueOf(getLong(last, "timestamp") * 1_000_000_000L));
        }
        return out;
    }

    private static boolean asksBiz(JsonObject body, int biz) {
        if (!body.has("biz_ids")) {
            return biz == 0;
        }
        for (JsonElement id : body.getAsJsonArray("biz_ids")) {
            if (id.getAsInt() == biz) {
                return true;
            }
        }
        return false;
    }

    /** The agent's conversations, newest first, a page after the cursor (last message time and id). */
    private static HttpApi.Reply saConversations(Store store, JsonObject body) {
        long agentId = signedIn(store);
        JsonObject cursor = body.has("cursor") && body.get("cursor").isJsonObject() ? body.getAsJsonObject("cursor") : new JsonObject();
        long time = cursor.has("last_message_time") && !cursor.get("last_message_time").isJsonNull()
                ? Long.parseLong(cursor.get("last_message_time").getAsString()) : 0;
        long msgId = cursor.has("last_message_id") && !cursor.get("last_message_id").isJsonNull()
                ? Long.parseLong(cursor.get("last_message_id").getAsString()) : 0;
        // the cursor "0" (none yet) starts at the newest; from old (the app's catch-up) goes from the cursor onwards
        boolean fromOld = body.has("start_from_old") && body.get("start_from_old").getAsBoolean();
        boolean anyTime = time == 0 && msgId == 0;
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 20;
        List<JsonObject> found = new ArrayList<>();
        if (asksBiz(body, BIZ_BUYER)) {
            for (JsonObject conversation : shopConversations(store, agentId)) {
                JsonObject out = saConversation(store, conversation, agentId);
                long t = out.has("latest_message_time") ? out.get("latest_message_time").getAsLong() : 0;
                long id = out.has("latest_message_id") ? out.get("latest_message_id").getAsLong() : 0;
                if (anyTime || (fromOld ? t > time || t == time && id > msgId : t < time || t == time && id < msgId)) {
                    found.add(out);
                }
            }
        }
        Comparator<JsonObject> oldFirst = Comparator.comparingLong((JsonObject c) -> getLong(c, "latest_message_time"))
                .thenComparingLong(c -> getLong(c, "latest_message_id"));
        found.sort(fromOld ? oldFirst : oldFirst.reversed());
        JsonArray convs = new JsonArray();
        int unread = 0;
        for (JsonObject c : found.subList(0, Math.min(limit, found.size()))) {
            convs.add(c);
            unread += c.get("unread_count").getAsInt();
        }
        JsonObject data = new JsonObject();
        data.add("convs", convs);
        data.addProperty("has_more", found.size() > limit);
        data.addProperty("total_unread_count", unread);
        if (convs.size() > 0) {
            JsonObject last = convs.get(convs.size() - 1).getAsJsonObject();
            JsonObject next = new JsonObject();
            next.add("last_message_time", last.get("latest_message_time"));
            next.add("last_message_id", last.get("latest_message_id"));
            data.add("next_cursor", next);
        }
        Store.log("agent " + agentId + " conversations: " + convs.size());
        return HomeHandlers.ok(data);
    }

    /** The buyer conversations' shop and buyer, for the asked conversations of the agent's shop. */
    private static HttpApi.Reply saConversationsInfo(Store store, JsonObject body) {
        long agentId = signedIn(store);
        JsonArray list = new JsonArray();
        if (body.has("common_conversation_data_list")) {
            for (JsonElement each : body.getAsJsonArray("common_conversation_data_list")) {
                JsonObject common = each.getAsJsonObject();
                JsonObject conversation = common.has("conversation_id")
                        ? store.find("chat_conversations", "pchatid", common.get("conversation_id").getAsString()) : null;
                if (conversation == null || !hasUser(conversation, agentId)) {
                    continue;
                }
                if (getLong(common, "biz_id") == BIZ_AGENTS) {
                    list.add(agentsInfo(store, common, conversation, agentId));
                    continue;
                }
                JsonObject buyer = store.find("users", "userid", partner(conversation, agentId));
                JsonObject shop = store.find("shops", "shopid", getLong(conversation, "shopid"));
                JsonObject user = new JsonObject();
                user.addProperty("user_id", getLong(buyer, "userid"));
                user.addProperty("user_name", buyer.get("username").getAsString());
                user.addProperty("nick_name", buyer.has("nickname") ? buyer.get("nickname").getAsString() : "");
                JsonObject info = new JsonObject();
                info.addProperty("region", buyer.get("country").getAsString());
                info.addProperty("shop_id", getLong(conversation, "shopid"));
                info.addProperty("shop_name", shop == null ? "" : shop.get("name").getAsString());
                info.addProperty("seller_user_id", agentId);
                info.addProperty("conversation_status", "open");
                info.addProperty("caller_has_access", true);
                info.addProperty("conv_ext_id", String.valueOf(getLong(conversation, "pchatid")));
                info.add("opposite_shopee_user_info", user);
                JsonObject out = new JsonObject();
                out.add("common_conversation_data", common);
                out.add("subaccount_buyer_conv_info", info);
                list.add(out);
            }
        }
        JsonObject data = new JsonObject();
        data.add("conv_info_list", list);
        return HomeHandlers.ok(data);
    }

    /** The agent's distribution status (working, hang_up, offline), kept in subaccount_status. */
    private static HttpApi.Reply distributionStatus(Store store, JsonObject body, boolean set) {
        long agentId = signedIn(store);
        JsonObject row;
        synchronized (store) {
            row = store.find("subaccount_status", "userid", agentId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userid", agentId);
                row.addProperty("distribution_status", "working");
                store.add("subaccount_status", row);
            }
            if (set && body.has("distribution_status")) {
                row.addProperty("distribution_status", body.get("distribution_status").getAsString());
                Store.log("agent " + agentId + " is " + row.get("distribution_status").getAsString());
            }
        }
        JsonObject data = new JsonObject();
        data.add("distribution_status", row.get("distribution_status"));
        return HomeHandlers.ok(data);
    }

    /** The agent, signed in, is ready to be given conversations: kept in its subaccount_status row. */
    private static HttpApi.Reply distributionReady(Store store) {
        long agentId = signedIn(store);
        if (agentId == 0) {
            return error(1, "not signed in");
        }
        distributionStatus(store, new JsonObject(), false);
        synchronized (store) {
            store.find("subaccount_status", "userid", agentId).addProperty("ready", true);
        }
        Store.log("agent " + agentId + " is ready for conversations");
        return HomeHandlers.ok(null);
    }

    /** The signed-in user read a conversation (named by its id) up to a message. */
    private static HttpApi.Reply readConversation(Store store, JsonObject body) {
        long userId = signedIn(store);
        JsonObject conversation = body.has("conversation_id")
                ? store.find("chat_conversations", "pchatid", body.get("conversation_id").getAsString()) : null;
        if (conversation == null || !hasUser(conversation, userId)) {
            return error(1, "no such conversation");
        }
        String msgId = body.has("last_read_message_id") ? body.get("last_read_message_id").getAsString()
                : body.has("msg_id") && !body.get("msg_id").isJsonNull() ? body.get("msg_id").getAsString() : null;
        synchronized (store) {
            JsonObject last = lastMessage(store, getLong(conversation, "pchatid"));
            setLastRead(conversation, userId, msgId != null ? Long.parseLong(msgId) : last == null ? 0 : getLong(last, "msgid"));
        }
        return HomeHandlers.ok(null);
    }

    // ---- two agents of a shop (biz 3: a conversation row of the two users with that biz_id; shopid 0, so that the
    // shop's buyer conversations leave it out)

    /** Conversations kinds of the sub-account chat: two agents of a shop. */
    static final int BIZ_AGENTS = 3;

    /**
     * The conversation of the signed-in agent with another agent of the same shop, named by the other's user id (a new
     * one when they have none).
     */
    private static HttpApi.Reply agentsConversationId(Store store, JsonObject body) {
        long agentId = signedIn(store);
        JsonObject reference = body.has("biz_conv_reference") ? body.getAsJsonObject("biz_conv_reference") : new JsonObject();
        JsonObject agents = reference.has("subaccount_subaccount_biz_conv_reference")
                ? reference.getAsJsonObject("subaccount_subaccount_biz_conv_reference") : new JsonObject();
        long otherId = agents.has("opposite_tob_userid") ? Long.parseLong(agents.get("opposite_tob_userid").getAsString()) : 0;
        JsonObject agent = store.find("users", "userid", agentId);
        JsonObject other = store.find("users", "userid", otherId);
        if (getLong(body, "biz_id") != BIZ_AGENTS || agent == null || other == null || otherId == agentId
                || getLong(agent, "shopid") == 0 || getLong(agent, "shopid") != getLong(other, "shopid")) {
            Store.log("agents' conversation: " + otherId + " is no other agent of " + agentId + "'s shop");
            return error(1, "no such agent");
        }
        JsonObject conversation;
        synchronized (store) {
            List<JsonObject> found = store.rows("chat_conversations", c -> getLong(c, "biz_id") == BIZ_AGENTS
                    && hasUser(c, agentId) && hasUser(c, otherId));
            conversation = found.isEmpty() ? null : found.get(0);
            if (conversation == null) {
                conversation = new JsonObject();
                conversation.addProperty("pchatid", store.nextId("chat_conversations", "pchatid"));
                conversation.addProperty("biz_id", BIZ_AGENTS);
                JsonArray users = new JsonArray();
                users.add(agentId);
                users.add(otherId);
                conversation.add("userids", users);
                conversation.addProperty("shopid", 0);
                store.add("chat_conversations", conversation);
            }
        }
        Store.log("agents " + agentId + " and " + otherId + ": conversation " + getLong(conversation, "pchatid"));
        JsonObject data = new JsonObject();
        data.addProperty("biz_id", BIZ_AGENTS);
        data.addProperty("conversation_id", String.valueOf(getLong(conversation, "pchatid")));
        return HomeHandlers.ok(data);
    }

    /** An agents' conversation as the room shows it: the other agent, his distribution status (none kept: offline). */
    private static JsonObject agentsInfo(Store store, JsonObject common, JsonObject conversation, long agentId) {
        JsonObject other = store.find("users", "userid", partner(conversation, agentId));
        JsonObject agent = store.find("users", "userid", agentId);
        JsonObject status = store.find("subaccount_status", "userid", getLong(other, "userid"));
        JsonObject user = new JsonObject();
        user.addProperty("tob_user_id", getLong(other, "userid"));
        user.addProperty("user_name", other.get("username").getAsString());
        user.addProperty("distribution_status", status == null ? "offline" : status.get("distribution_status").getAsString());
        user.addProperty("same_team_as_caller", getLong(other, "shopid") == getLong(agent, "shopid"));
        JsonObject info = new JsonObject();
        info.add("opposite_subaccount_user_info", user);
        JsonObject data = common.deepCopy();
        data.addProperty("opposite_user_id", getLong(other, "userid"));
        JsonObject out = new JsonObject();
        out.add("common_conversation_data", data);
        out.add("subaccount_subaccount_conv_info", info);
        return out;
    }

    // ---- offers (the data file's chat_offers: a buyer's offer on a shop's item)

    static Offer offer(Store store, JsonObject row) {
        JsonObject shop = store.find("shops", "shopid", getLong(row, "shopid"));
        return new Offer.Builder().offerid(getLong(row, "offerid")).shopid((int) getLong(row, "shopid"))
                .itemid(getLong(row, "itemid")).modelid(getLong(row, "modelid")).buyer_userid((int) getLong(row, "userid"))
                .seller_userid(shop == null ? 0 : (int) getLong(shop, "userid")).offer_status((int) getLong(row, "offer_status"))
                .buy_count((int) getLong(row, "quantity")).offer_price(getLong(row, "price_offer"))
                .currency(row.get("currency").getAsString()).build();
    }

    /** Whether the user made the offer or sells the item. */
    static boolean sees(Store store, TcpServer.Session session, JsonObject offer) {
        JsonObject user = store.find("users", "userid", session.userId);
        return getLong(offer, "userid") == session.userId || user != null && getLong(user, "shopid") == getLong(offer, "shopid");
    }

    /** The asked offers. */
    private static void offers(Store store, TcpServer.Session session, GetOffer request) {
        List<Offer> found = new ArrayList<>();
        for (Long id : request.offerid) {
            JsonObject row = store.find("chat_offers", "offerid", id);
            if (row != null && sees(store, session, row)) {
                found.add(offer(store, row));
            }
        }
        session.send(203, new ResponseOffer.Builder().requestid(request.requestid).errcode(0).offer(found).build());
    }

    /** The offers to the user's shop (seller) or the user's own (buyer), of one other user when named, newest first. */
    private static void offerList(Store store, TcpServer.Session session, GetOfferList request) {
        boolean seller = Boolean.TRUE.equals(request.is_seller);
        JsonObject user = store.find("users", "userid", session.userId);
        long shopId = request.shop_id != null && request.shop_id > 0 ? request.shop_id : user == null ? 0 : getLong(user, "shopid");
        long other = request.userid == null ? 0 : request.userid;
        List<JsonObject> rows = store.rows("chat_offers", o -> seller
                ? getLong(o, "shopid") == shopId && (other <= 0 || getLong(o, "userid") == other)
                : getLong(o, "userid") == session.userId);
        rows.sort(Comparator.comparingLong((JsonObject o) -> getLong(o, "ctime")).reversed());
        int from = Math.min(rows.size(), request.offset == null ? 0 : request.offset);
        int to = request.limit == null || request.limit <= 0 ? rows.size() : Math.min(rows.size(), from + request.limit);
        List<Offer> offers = new ArrayList<>();
        for (JsonObject row : rows.subList(from, to)) {
            offers.add(offer(store, row));
        }
        session.send(209, new ResponseOffer.Builder().requestid(request.requestid).errcode(0).offer(offers).build());
    }

    // ---- business chat (a conversation row with biz_id 1 and the business side's info: a food order's driver)

    private static JsonObject bizConversation(Store store, JsonObject body) {
        JsonObject conversation = body.has("conversation_id")
                ? store.find("chat_conversations", "pchatid", body.get("conversation_id").getAsString()) : null;
        return conversation != null && getLong(conversation, "biz_id") != 0 && hasUser(conversation, signedIn(store))
                ? conversation : null;
    }

    private static HttpApi.Reply bizInfo(Store store, JsonObject body) {
        JsonObject conversation = bizConversation(store, body);
        if (conversation == null) {
            return error(1, "no such conversation");
        }
        JsonObject food = new JsonObject();
        food.addProperty("shopee_food_driver_id", partner(conversation, signedIn(store)));
        food.add("driver_info", conversation.get("driver"));
        JsonObject content = new JsonObject();
        content.add("shopee_food_biz_conv_info", food);
        JsonObject data = new JsonObject();
        data.add("biz_conv_info_content", content);
        return HomeHandlers.ok(data);
    }

    private static HttpApi.Reply bizCleared(Store store, JsonObject body) {
        JsonObject conversation = bizConversation(store, body);
        if (conversation == null) {
            return error(1, "no such conversation");
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_cleared", conversation.has("cleared") && conversation.get("cleared").getAsBoolean());
        return HomeHandlers.ok(data);
    }
}
