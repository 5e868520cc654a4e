package com.dalveren.app.ui.income;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.WireProvider;
import com.dalveren.protocol.action.GetTransHistory;
import com.dalveren.protocol.action.ResponseTransHistory;
import com.dalveren.protocol.shop.TransHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyIncomeActivityTest {

    private DataInputStream in;

    /** The next income history page the screen asks the server for (command 51), of one tab or any. */
    private GetTransHistory nextHistoryRequest(Integer hisType) throws Exception {
        while (true) {
            byte[] frame = new byte[Integer.reverseBytes(in.readInt())];
            in.readFully(frame);
            if (frame[0] == 51) {
                GetTransHistory request = WireProvider.WIRE.parseFrom(Arrays.copyOfRange(frame, 1, frame.length),
                        GetTransHistory.class);
                if (hisType == null || hisType.equals(request.histype)) {
                    return request;
                }
            }
        }
    }

    private static void answer(GetTransHistory request, TransHistory... page) {
        byte[] body = new ResponseTransHistory.Builder().requestid(request.requestid).errcode(0)
                .trans_history(Arrays.asList(page)).build().toByteArray();
        PacketDispatcher.getInstance().dispatch(51, body, body.length);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list scrolled to its last row, as the list reports it to its scroll listener. */
    private static void scrollToEnd(ListView list) {
        shadowOf(list).getOnScrollListener().onScroll(list, 0, list.getCount(), list.getCount());
    }

    private static void findLists(View view, List<ListView> lists) {
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /**
     * The income tab asks for its first page, shows the rows the server sends, asks for the next
     * page at the list's end, and asks for no more once a page brings nothing new.
     */
    @Test
    public void theIncomeListShowsItsPagesAndStopsAtTheLast() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(10000);
            NetworkManager.get().disconnect(false);
            System.setProperty("app.tcp.host", "localhost");
            System.setProperty("app.tcp.port", String.valueOf(server.getLocalPort()));
            MyIncomeActivity_ screen = Robolectric.buildActivity(MyIncomeActivity_.class).setup().get();

            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10000);
                in = new DataInputStream(socket.getInputStream());
                GetTransHistory first = nextHistoryRequest(null);
                assertEquals(0, (int) first.offset);
                answer(first, new TransHistory.Builder().orderid(1L).amount(500L).custom_name("ann").ctime(1700000000).build(),
                        new TransHistory.Builder().orderid(2L).amount(300L).custom_name("bob").ctime(1700000100).build());

                List<ListView> lists = new ArrayList<>();
                findLists(screen.getWindow().getDecorView(), lists);
                ListView incomeList = null;
                for (ListView list : lists) {
                    if (list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0) {
                        incomeList = list;
                    }
                }
                assertEquals(2, incomeList.getAdapter().getCount() - incomeList.getHeaderViewsCount()
                        - incomeList.getFooterViewsCount());
                scrollToEnd(incomeList);

                GetTransHistory second;
                do {
                    second = nextHistoryRequest(first.histype);
                } while (second.offset == 0);
                assertEquals(15, (int) second.offset);
                answer(second);

                socket.setSoTimeout(2000);
                scrollToEnd(incomeList);
                try {
                    GetTransHistory more;
                    do {
                        more = nextHistoryRequest(first.histype);
                    } while (more.offset == 0);
                    assertEquals("no page after the last", null, more.offset);
                } catch (SocketTimeoutException expected) {
                    // nothing more asked for
                }
            }
        } finally {
            NetworkManager.get().disconnect(false);
        }
    }
}
