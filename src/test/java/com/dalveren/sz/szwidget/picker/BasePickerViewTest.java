package com.dalveren.sz.szwidget.picker;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasePickerViewTest {

    /** A picker with its adapter is sized to its visible rows, and a scroll marks the top row's state. */
    @Test
    public void scrollingThePickerMarksTheTopRow() {
        List<Boolean> states = new ArrayList<>();
        PickerAdapter adapter = new PickerAdapter() {
            @Override
            public int getVisibleItemCount() {
                return 5;
            }

            @Override
            public int getSelectedRowIndex() {
                return 2;
            }

            @Override
            void updateItemState(View view, boolean isInLine) {
                states.add(isInLine);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        };
        SZPickerView picker = new SZPickerView(RuntimeEnvironment.getApplication(), null);
        picker.setPickerAdapter(adapter);

        picker.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(240, picker.getMeasuredHeight());
        picker.layout(0, 0, 480, 240);
        picker.scrollBy(0, 10);

        // The first row's center (14) lies above the selection lines (96 and 144).
        assertEquals(Boolean.FALSE, states.get(states.size() - 1));
    }
}
