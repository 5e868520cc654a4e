package com.dalveren.bke.lib.media.imagepicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.bke.lib.media.imagepicker.adapter.FolderAdapter;

/**
 * The album's folder list, laid over the picture grid below the title bar: the folders of the
 * adapter one under the other on a white ground (the album adds and removes it).
 */
public class FolderPopUpWindow extends FrameLayout {

    public final RecyclerView listView;

    public FolderPopUpWindow(Context context, FolderAdapter adapter) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
