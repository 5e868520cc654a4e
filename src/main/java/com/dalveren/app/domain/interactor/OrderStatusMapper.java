package com.dalveren.app.domain.interactor;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.path.android.jobqueue.JobManager;

/**
 * The status line of an order card in chat, from the order's list type (the order list the server
 * files it under) and whether the buyer asked for a return, in the words the order list cards use.
 * The app numbers only the unpaid list (9, whose orders open as checkouts); for other lists the
 * text is empty and the cards show the status the chat message carries.
 */
public final class OrderStatusMapper {
    /** The unpaid orders' list. */
    public static final int LIST_TYPE_UNPAID = 9;

    /** The form the chat graph builds one in (for nothing that holds it); the text is static. */
    public OrderStatusMapper(NetworkEventBus eventBus, ChatStore chatStore, PChatStore pChatStore, UserInfo userInfo,
            JobManager jobManager) {
    }

    public static String getStatusText(int listType, boolean returnRequested) {
        if (returnRequested) {
            return ResourceHelper.getString(R.string.sp_refund_n_return_requested);
        }
        if (listType == LIST_TYPE_UNPAID) {
            return ResourceHelper.getString(R.string.sp_label_order_status_unpaid);
        }
        return "";
    }
}
