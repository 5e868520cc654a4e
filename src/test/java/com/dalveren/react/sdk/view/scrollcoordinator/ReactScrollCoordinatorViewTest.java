package com.dalveren.react.sdk.view.scrollcoordinator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReactScrollCoordinatorViewTest {

    /** The header moves up with the tagged list's scrolling, never further than its travel. */
    @Test
    public void headerFollowsTaggedListUpToMaxOffset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactScrollCoordinatorView coordinator = new ReactScrollCoordinatorView(activity);
        View header = new View(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setTag("feed");
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        coordinator.addView(header, new ViewGroup.LayoutParams(480, 300));
        coordinator.addView(list, new ViewGroup.LayoutParams(480, 800));
        coordinator.setMaxOffset(300);
        coordinator.setTargetTag("feed");
        coordinator.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        coordinator.layout(0, 0, 480, 800);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();

        list.scrollBy(0, 120);
        assertEquals(-120f, header.getTranslationY(), 0f);
        list.scrollBy(0, 400);
        assertEquals(-300f, header.getTranslationY(), 0f);
        list.scrollBy(0, -450);
        assertEquals(-70f, header.getTranslationY(), 0f);
    }
}
