package com.dalveren.feeds.mediapick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.facebook.react.NativeModuleRegistryBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.Event;
import com.dalveren.base.FeatureRegistry;
import com.dalveren.feeds.mediapick.rn.FeedMediaPackage;
import com.dalveren.sz.bizcommon.rn.viewpage2.ViewPager2;
import com.ixtefen.rnrecyclerview.ReactTestContext;
import com.ixtefen.rnrecyclerview.library.RecyclerViewPackage;
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rating plug-in, as the app starts it from its plug-in list, and the React views it gives the pages. */
@RunWith(RobolectricTestRunner.class)
public class RatingFeatureProviderTest {

    private final List<Event> events = new ArrayList<>();
    private final ThemedReactContext context = ReactTestContext.create(events);

    @SuppressWarnings("rawtypes")
    private Map<String, ViewManager> viewManagersOfThePlugin() {
        Map<String, ViewManager> managers = new HashMap<>();
        for (ReactPackage reactPackage : FeatureRegistry.INSTANCE.provideReactPackages()) {
            for (ViewManager manager : reactPackage.createViewManagers(context.getReactApplicationContext())) {
                managers.put(manager.getName(), manager);
            }
        }
        return managers;
    }

    /** At start the app creates the "rating" plug-in; React then gets its package and the shared business views. */
    @Test
    public void theAppStartsThePluginAndReactGetsItsViews() {
        boolean feedMediaPackage = false;
        for (ReactPackage reactPackage : FeatureRegistry.INSTANCE.provideReactPackages()) {
            feedMediaPackage |= reactPackage instanceof FeedMediaPackage;
        }
        assertTrue(feedMediaPackage);
        // React refuses a module name given twice: the plug-in's own and the shared packages go in side by side
        NativeModuleRegistryBuilder registry = new NativeModuleRegistryBuilder(context.getReactApplicationContext(), null);
        for (ReactPackage reactPackage : new RatingFeatureProvider().provideReactPackages()) {
            registry.processPackage(reactPackage);
        }
        Map<String, ?> managers = viewManagersOfThePlugin();
        for (String name : new String[]{"VerticalViewPager", "MMSPlayerProgressBar", "FastImageView",
                "ReviewTemplateInput", "LuckyVideoBottomSheetView"}) {
            assertTrue(name + " in " + managers.keySet(), managers.containsKey(name));
        }
    }

    private static JavaOnlyMap page(String id) {
        // a page fills the pager (800 px high)
        return JavaOnlyMap.of("rowId", id, "rowType", "video", "height", (double) PixelUtil.toDIPFromPixel(800));
    }

    /** A vertical pager pages the React list put into it: its data source fills the list, "setPage" turns to a page. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void thePagerPagesTheReactListPutIntoIt() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ViewGroupManager pagerManager = (ViewGroupManager) viewManagersOfThePlugin().get("VerticalViewPager");
        List<ViewManager> listManagers = new RecyclerViewPackage().createViewManagers(context.getReactApplicationContext());
        ViewGroupManager listManager = (ViewGroupManager) listManagers.get(0);
        ViewManager rowManager = listManagers.get(1);

        ViewPager2 pager = (ViewPager2) pagerManager.createView(20, context,
                new ReactStylesDiffMap(JavaOnlyMap.of("orientation", "vertical")), null, null);
        ReactRecyclerView list = (ReactRecyclerView) listManager.createView(21, context, null, null, null);
        ReactStylesDiffMap rowProps = new ReactStylesDiffMap(JavaOnlyMap.of("viewType", "video"));
        for (int i = 0; i < 3; i++) {
            listManager.addView(list, rowManager.createView(22 + i, context, rowProps, null, null), i);
        }
        pagerManager.addView(pager, list, 0);
        Robolectric.setupActivity(Activity.class).setContentView(pager);
        pagerManager.updateProperties(pager, new ReactStylesDiffMap(JavaOnlyMap.of("dataSource",
                JavaOnlyMap.of("dataSourceId", "feed", "rows", JavaOnlyArray.of(page("a"), page("b"), page("c"))))));
        shadowOf(Looper.getMainLooper()).idle();
        layOut(pager);
        assertEquals(3, pager.getAdapter().getItemCount());

        events.clear();
        pagerManager.receiveCommand(pager, 2, JavaOnlyArray.of(2));
        shadowOf(Looper.getMainLooper()).idle();
        layOut(pager);

        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager())
                .findFirstVisibleItemPosition());
        assertTrue(events.stream().anyMatch(e -> e.getViewTag() == 20 && e.getEventName().equals("topPageSelected")));
        // a page past the last is dropped
        events.clear();
        pagerManager.receiveCommand(pager, 1, JavaOnlyArray.of(3));
        assertTrue(events.isEmpty());
    }

    /** The player's progress bar holds JS's 0-1 progress in its 1000 steps. */
    @Test
    @SuppressWarnings("rawtypes")
    public void theProgressBarHoldsTheProgressJsSets() {
        ViewManager barManager = viewManagersOfThePlugin().get("MMSPlayerProgressBar");
        SeekBar bar = (SeekBar) barManager.createView(30, context,
                new ReactStylesDiffMap(JavaOnlyMap.of("progress", 0.25)), null, null);

        assertEquals(1000, bar.getMax());
        assertEquals(250, bar.getProgress());
    }

    private static void layOut(View pager) {
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
    }
}
