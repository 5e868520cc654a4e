package com.dalveren.app.tracking.impression;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewImpressionObserver2Test {

    @Test
    public void eachItemRowIsSeenOncePerShowingWithoutTheHeader() {
        List<List<JsonObject>> batches = new ArrayList<>();
        RecyclerViewImpressionObserver2 observer = new RecyclerViewImpressionObserver2(
                new RecyclerView(RuntimeEnvironment.getApplication()),
                rows -> { batches.add(rows); return kotlin.Unit.INSTANCE; });
        List<ActionContentInfo> items = new ArrayList<>();
        for (long id = 10; id < 13; id++) {
            ActionContentInfo item = new ActionContentInfo();
            item.setId(id);
            items.add(item);
        }
        observer.setItemProvider(position -> position < items.size() ? items.get(position) : null);
        observer.setHeaderCount(1);

        observer.onItemAttached(1);
        observer.onStart();
        observer.onItemAttached(0);
        observer.onItemAttached(2);
        observer.onItemAttached(2);
        observer.onItemAttached(3);
        observer.onStop();
        observer.onStart();
        observer.onItemAttached(2);
        observer.onStop();

        assertEquals(2, batches.size());
        assertEquals(2, batches.get(0).size());
        assertEquals(11, batches.get(0).get(0).get("action_id").getAsLong());
        assertEquals(12, batches.get(0).get(1).get("action_id").getAsLong());
        assertEquals(11, batches.get(1).get(0).get("action_id").getAsLong());
    }
}
