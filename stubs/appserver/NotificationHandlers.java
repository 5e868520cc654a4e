// Stands in for the app's servers: the action box's notifications: a folder's action ids (18) and the
// actions' contents (105), worked on the data file's table actions.
package appserver;

import com.dalveren.protocol.action.ActionContent;
import com.dalveren.protocol.action.ActionGetContent;
import com.dalveren.protocol.action.ActionGetIdList;
import com.dalveren.protocol.action.ResponseActionContent;
import com.dalveren.protocol.action.ResponseActionIdList;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** A user's actions: each row names its folder (action_cate) and holds the fields of ActionContent the rows show. */
final class NotificationHandlers {
    private NotificationHandlers() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        TcpServer tcp = server.tcp;
        tcp.register(18, (session, payload) -> idList(store, session, TcpServer.parse(payload, ActionGetIdList.class)));
        tcp.register(105, (session, payload) -> contents(store, session, TcpServer.parse(payload, ActionGetContent.class)));
    }

    /** The ids of the user's actions of the asked folder (and group), newest first, older than the page's last id. */
    private static void idList(Store store, TcpServer.Session session, ActionGetIdList request) {
        long last = request.last_action_id == null ? 0 : request.last_action_id;
        long group = request.groupid == null ? 0 : request.groupid;
        List<JsonObject> rows = store.rows("actions", a -> ChatHandlers.getLong(a, "userid") == session.userId
                && ChatHandlers.getLong(a, "action_cate") == (request.action_cate == null ? 0 : request.action_cate)
                && (group <= 0 || ChatHandlers.getLong(a, "groupid") == group)
                && (last <= 0 || ChatHandlers.getLong(a, "action_id") < last));
        rows.sort(Comparator.comparingLong((JsonObject a) -> ChatHandlers.getLong(a, "action_id")).reversed());
        List<Long> ids = new ArrayList<>();
        for (JsonObject row : rows) {
            if (request.request_number != null && request.request_number > 0 && ids.size() == request.request_number) {
                break;
            }
            ids.add(ChatHandlers.getLong(row, "action_id"));
        }
        Store.log("actions: folder " + request.action_cate + " of " + session.userId + ": ids " + ids);
        session.send(18, new ResponseActionIdList.Builder().requestid(request.requestid).errcode(0).actionid_list(ids).build());
    }

    /** The asked actions of the user, in the order asked. */
    private static void contents(Store store, TcpServer.Session session, ActionGetContent request) {
        List<ActionContent> contents = new ArrayList<>();
        for (Long id : request.actionid_list) {
            JsonObject row = store.find("actions", "action_id", id);
            if (row != null && ChatHandlers.getLong(row, "userid") == session.userId) {
                contents.add(ShopHandlers.Rows.message(row, ActionContent.class));
            }
        }
        Store.log("actions: " + contents.size() + " contents for " + session.userId);
        session.send(105, new ResponseActionContent.Builder().requestid(request.requestid).errcode(0).content(contents).build());
    }
}
