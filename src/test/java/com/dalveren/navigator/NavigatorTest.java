package com.dalveren.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.navigator.interfaces.JumpHandler;
import com.dalveren.navigator.interfaces.NavigationResultListener;
import com.dalveren.navigator.options.JumpOption;
import com.dalveren.navigator.options.PopOption;
import com.dalveren.navigator.options.PushOption;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.NavigationRouter;
import com.dalveren.navigator.routing.RouteTable;
import com.dalveren.navigator.routing.path.ExactPathMatcher;
import com.dalveren.navigator.routing.path.PathMatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    public static class ListScreen extends Activity implements NavigationResultListener<Void> {
        String resultScreen;
        JsonObject resultData;

        @Override
        public String getScreenName() {
            return "list";
        }

        @Override
        public void onNavigationResult(int requestCode, String resultToken, JsonObject data) {
            resultScreen = resultToken;
            resultData = data;
        }
    }

    public static class DetailScreen extends Activity {
    }

    private static JsonObject json(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /** Push from A to B with data, pop B with a result: A's listener gets B's name and data. */
    @Test
    public void pushThenPopReturnsResult() {
        Navigator navigator = Navigator.create(null, null);
        ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();
        navigator.pushWithData(list, NavigationPath.ofActivity(DetailScreen.class), json("id", "7"));

        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(DetailScreen.class.getName(), started.intent.getComponent().getClassName());
        DetailScreen detail = Robolectric.buildActivity(DetailScreen.class, started.intent).setup().get();
        assertEquals("7", NavigationUtils.parseExtras(detail.getIntent(), JsonObject.class).get("id").getAsString());

        navigator.popWithData(detail, json("picked", "yes"));
        assertTrue(detail.isFinishing());
        navigator.handleActivityResult(list, started.requestCode, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("DetailScreen", list.resultScreen);
        assertEquals("yes", list.resultData.get("picked").getAsString());
    }

    /** Pop count 2: the top screen forwards (-98), the one below pops on with count 1. */
    @Test
    public void popWithCountForwardsThroughScreens() {
        Navigator navigator = Navigator.create(null, null);
        DetailScreen top = Robolectric.buildActivity(DetailScreen.class).setup().get();
        navigator.popWithOption(top, json("k", "v"), PopOption.createWithCount(2));
        assertEquals(-98, shadowOf(top).getResultCode());

        DetailScreen middle = Robolectric.buildActivity(DetailScreen.class).setup().get();
        navigator.handleActivityResult(middle, 1021, -98, shadowOf(top).getResultIntent());
        assertTrue(middle.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(middle).getResultCode());
        NavigationIntent result = new NavigationIntent(shadowOf(middle).getResultIntent());
        assertEquals("v", result.getData().get("k").getAsString());
        assertEquals("DetailScreen", result.getScreenName());
    }

    /** A path push finds its route, and the query parameters reach the screen typed. */
    @Test
    public void pathPushUsesRouteWithQueryParams() {
        NavigationRouter router = NavigationRouter.getInstance();
        router.addTable(0, new RouteTable("test").addRoute(new NavigationRoute() {
            @Override
            public PathMatcher getPath() {
                return new ExactPathMatcher("ORDER_DETAIL");
            }

            @Override
            public Class<? extends Activity> getActivity() {
                return DetailScreen.class;
            }
        }));
        Navigator navigator = Navigator.create(router, null);
        ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();
        navigator.push(list, NavigationPath.ofPath("rn://app/n/ORDER_DETAIL?orderId.i=42"));

        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(DetailScreen.class.getName(), started.getComponent().getClassName());
        assertEquals(42, new NavigationIntent(started).getData().get("orderId").getAsInt());
        assertEquals(0, new NavigationPath2("rn://app/n/ORDER_DETAIL").getType());
    }

    public static class HomeScreen extends Activity implements JumpHandler {
        @Override
        public void onJump(NavigationPath path, JsonObject params, JumpOption jumpOption) {
        }
    }

    /** A jump from another screen starts the jump screen; its request is acted on once. */
    @Test
    public void jumpRequestIsHandledOnce() {
        Navigator navigator = Navigator.create(null, HomeScreen.class);
        DetailScreen detail = Robolectric.buildActivity(DetailScreen.class).setup().get();
        navigator.jump(detail, NavigationPath.ofPath("rn://app/n/ORDER_DETAIL"), json("id", "7"), null);

        Intent started = shadowOf(detail).getNextStartedActivity();
        NavigationRequest request = new NavigationRequest(started);
        assertTrue(request.isValid());
        assertEquals("rn://app/n/ORDER_DETAIL", request.getPath().getPath());
        assertEquals("7", request.getData().get("id").getAsString());
        request.markHandled();
        assertFalse(new NavigationRequest(started).isValid());
        assertFalse(new NavigationRequest(new Intent()).isValid());
    }

    /** A replacing push (target 1) to a path no route knows keeps the screen it was made from. */
    @Test
    public void replacingPushToAnUnknownPathKeepsTheScreen() {
        Navigator navigator = Navigator.create(NavigationRouter.getInstance(), null);
        ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();
        navigator.pushWithOption(list, NavigationPath.ofPath("rn://app/n/NO_SUCH_PAGE"), null, PushOption.createWithTarget(1));

        assertEquals(null, shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());
    }
}
