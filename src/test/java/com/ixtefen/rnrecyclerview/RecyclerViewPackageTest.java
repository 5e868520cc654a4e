package com.ixtefen.rnrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.Event;
import com.ixtefen.rnrecyclerview.library.RecyclerViewPackage;
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerView;
import com.ixtefen.rnrecyclerview.library.view.RecyclerRowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewPackageTest {

    private static JavaOnlyMap row(String id, String state) {
        return JavaOnlyMap.of("rowId", id, "rowType", "item", "state", state, "height", 50.0);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void listHandsItsJsRowsToTheDataSourceRowsAndTellsThemWhatToShow() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        List<Event> events = new ArrayList<>();
        ThemedReactContext context = ReactTestContext.create(events);
        List<ViewManager> managers = new RecyclerViewPackage().createViewManagers(context.getReactApplicationContext());
        ViewGroupManager listManager = (ViewGroupManager) managers.get(0);
        ViewManager rowManager = managers.get(1);
        assertEquals("RecyclerView", listManager.getName());

        ReactRecyclerView list = (ReactRecyclerView) listManager.createView(10, context, null, null, null);
        ReactStylesDiffMap rowProps = new ReactStylesDiffMap(JavaOnlyMap.of("viewType", "item"));
        RecyclerRowView first = (RecyclerRowView) rowManager.createView(11, context, rowProps, null, null);
        RecyclerRowView second = (RecyclerRowView) rowManager.createView(12, context, rowProps, null, null);
        listManager.addView(list, first, 0);
        listManager.addView(list, second, 1);
        Robolectric.setupActivity(Activity.class).setContentView(list);

        listManager.updateProperties(list, new ReactStylesDiffMap(JavaOnlyMap.of("dataSource",
                JavaOnlyMap.of("dataSourceId", "feed", "rows", JavaOnlyArray.of(row("a", "s1"), row("b", "s1"))))));
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        assertEquals(first, ((ViewGroup) list.getChildAt(0)).getChildAt(0));
        assertEquals(1, second.getInnerRowId());
        assertEquals((int) PixelUtil.toPixelFromDIP(50), list.getChildAt(1).getHeight());
        assertTrue(events.stream().anyMatch(e -> e.getViewTag() == 12 && e.getEventName().equals("onUpdateView")));
        assertTrue(events.stream().anyMatch(e -> e.getViewTag() == 10 && e.getEventName().equals("didLayoutChange")));

        // Later data sources are batched for 200 ms; a swap of the two rows rebinds both pooled rows.
        listManager.updateProperties(list, new ReactStylesDiffMap(JavaOnlyMap.of("dataSource",
                JavaOnlyMap.of("dataSourceId", "feed", "rows", JavaOnlyArray.of(row("b", "s1"), row("a", "s1"))))));
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(0, second.getInnerRowId());
    }
}
