package com.dalveren.app.ui.order.detail;

import static com.dalveren.app.ui.ScreenTests.find;
import static com.dalveren.app.ui.ScreenTests.shows;
import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.ui.ScreenTests;
import com.dalveren.app.ui.order.rate.OrderRateActivity_;
import com.dalveren.app.ui.refund.detail.RefundDetailActivity_;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    private AppServer server;

    @Before
    public void startTheServer() throws Exception {
        // A request an earlier test's page sent as its server stopped waits for the link: it goes with that test.
        NetworkManager.get().disconnect(false);
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    @After
    public void stopTheServer() {
        NetworkManager.get().disconnect(false);
        server.stop();
    }

    /** The seller signed in through the replacement opens an order of the data file that the app has not stored yet. */
    @Test
    public void anOrderNotStoredYetIsAskedAndShown() throws Exception {
        signIn("ana_shop", "Ana-pass1", 1001);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity_.class)
                .putExtra("orderId", 4002L).putExtra("shopId", 2001L);
        ActivityController<OrderDetailActivity_> controller = Robolectric.buildActivity(OrderDetailActivity_.class, open).setup();
        View page = controller.get().getWindow().getDecorView();
        waitFor(() -> shows(page, "$98.000"));
        controller.destroy();
    }

    /** The seller ships a paid order from its page: the shipping form's courier and tracking number reach the server. */
    @Test
    public void theSellerShipsAnOrderFromItsPage() throws Exception {
        signIn("ana_shop", "Ana-pass1", 1001);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity_.class)
                .putExtra("orderId", 4002L).putExtra("shopId", 2001L);
        ActivityController<OrderDetailActivity_> controller = Robolectric.buildActivity(OrderDetailActivity_.class, open).setup();
        View page = controller.get().getWindow().getDecorView();
        String ship = RuntimeEnvironment.getApplication().getString(R.string.sp_prompt_arrange_logistics);
        waitFor(() -> shows(page, ship));
        find(page, ship).performClick();
        MaterialDialog form = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.logistic)).setText("Servientrega");
        ((EditText) form.findViewById(R.id.tracking_code)).setText("SV-900123");
        form.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> server.store.find("orders", "orderid", 4002L).get("list_type").getAsInt() == 3);
        assertEquals("SV-900123", server.store.find("orders", "orderid", 4002L).get("shipping_traceno").getAsString());
        waitFor(() -> shows(page, RuntimeEnvironment.getApplication().getString(R.string.sp_contact_buyer)));
        controller.destroy();
    }

    /** The buyer cancels his unpaid order's checkout from the order's page: the checkout is asked, shown and cancelled. */
    @Test
    public void theBuyerCancelsAnUnpaidCheckout() throws Exception {
        signIn("ben_buys", "Ben-pass2", 1002);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity_.class)
                .putExtra("orderId", 4001L).putExtra("shopId", 2001L);
        ActivityController<OrderDetailActivity_> controller = Robolectric.buildActivity(OrderDetailActivity_.class, open).setup();
        View page = controller.get().getWindow().getDecorView();
        String cancel = RuntimeEnvironment.getApplication().getString(R.string.sp_label_cancel);
        waitFor(() -> shows(page, cancel));
        find(page, cancel).performClick();
        waitFor(() -> server.store.find("orders", "orderid", 4001L).get("list_type").getAsInt() == 5);
        waitFor(() -> !shows(page, cancel));
        controller.destroy();
    }

    /** The seller opens a return-requested order: the return list is asked, and its detail button opens the refund page. */
    @Test
    public void theSellerOpensTheRefundPageOfAReturnRequest() throws Exception {
        signIn("ana_shop", "Ana-pass1", 1001);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity_.class)
                .putExtra("orderId", 4006L).putExtra("shopId", 2001L);
        ActivityController<OrderDetailActivity_> controller = Robolectric.buildActivity(OrderDetailActivity_.class, open).setup();
        View page = controller.get().getWindow().getDecorView();
        String detail = RuntimeEnvironment.getApplication().getString(R.string.sp_re_re_detail);
        waitFor(() -> shows(page, detail));
        find(page, detail).performClick();
        waitFor(() -> Shadows.shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent refund = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RefundDetailActivity_.class.getName(), refund.getComponent().getClassName());
        ActivityController<RefundDetailActivity_> refundPage = Robolectric.buildActivity(RefundDetailActivity_.class, refund).setup();
        waitFor(() -> shows(refundPage.get().getWindow().getDecorView(), "R2612004906"));
        refundPage.destroy();
        controller.destroy();
    }

    /** The seller rates a completed order from its page: the rating page sends the rating, the order comes back rated. */
    @Test
    public void theSellerRatesACompletedOrder() throws Exception {
        signIn("ana_shop", "Ana-pass1", 1001);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity_.class)
                .putExtra("orderId", 4004L).putExtra("shopId", 2001L);
        ActivityController<OrderDetailActivity_> controller = Robolectric.buildActivity(OrderDetailActivity_.class, open).setup();
        View page = controller.get().getWindow().getDecorView();
        String rate = RuntimeEnvironment.getApplication().getString(R.string.sp_label_rate);
        waitFor(() -> shows(page, rate));
        find(page, rate).performClick();
        Intent rating = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OrderRateActivity_.class.getName(), rating.getComponent().getClassName());
        ActivityController<OrderRateActivity_> ratePage = Robolectric.buildActivity(OrderRateActivity_.class, rating).setup();
        View rows = ratePage.get().getWindow().getDecorView();
        waitFor(() -> shows(rows, "Gorra bordada"));
        rows.findViewById(R.id.rate_positive).performClick();
        ((EditText) rows.findViewById(R.id.comment_edit)).setText("Pago puntual");
        EventBus.post("RATING_FINISH", new EventBusEvent(), EventBus.BusType.UI_BUS);
        waitFor(() -> ratePage.get().isFinishing());
        assertEquals(1, server.store.find("orders", "orderid", 4004L).getAsJsonObject("extinfo").get("seller_is_rated").getAsInt());
        waitFor(() -> !shows(page, rate));
        ratePage.destroy();
        controller.destroy();
    }

    /** The buyer's completed order shows its card's rate button on its page, which opens the rating page. */
    @Test
    public void theBuyerOpensTheRatingPageOfACompletedOrder() throws Exception {
        signIn("ben_buys", "Ben-pass2", 1002);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity_.class)
                .putExtra("orderId", 4007L).putExtra("shopId", 2001L);
        ActivityController<OrderDetailActivity_> controller = Robolectric.buildActivity(OrderDetailActivity_.class, open).setup();
        View page = controller.get().getWindow().getDecorView();
        String rate = RuntimeEnvironment.getApplication().getString(R.string.sp_label_rate);
        waitFor(() -> shows(page, rate));
        find(page, rate).performClick();
        Intent rating = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OrderRateActivity_.class.getName(), rating.getComponent().getClassName());
        assertEquals(4007L, rating.getLongExtra("orderId", 0));
        controller.destroy();
    }

    private void signIn(String user, String password, int userId) throws Exception {
        ScreenTests.signIn(user, password);
        assertEquals(userId, ShopeeApplication.get().getComponent().loggedInUser().getUserId());
    }
}
