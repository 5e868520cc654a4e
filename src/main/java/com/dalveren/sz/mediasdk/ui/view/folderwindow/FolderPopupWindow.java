/*
 * Shows the folder list in a focusable popup sized to its content that closes on an outside touch.
 * A click on a row other than selectedIndex stores the new index and calls the
 * FolderSelectListener, and any click then dismisses the popup. refreshAdapter copies
 * selectedIndex into the adapter and redraws every row. setFolders replaces the list.
 */
package com.dalveren.sz.mediasdk.ui.view.folderwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;

import java.util.ArrayList;

public class FolderPopupWindow extends PopupWindow {
    private ArrayList<SSZLocalMediaFolder> folders = new ArrayList<>();
    private FolderAdapter adapter;
    /**
     * Starts at 0, matching the adapter's default highlight, so clicking the first folder before
     * any other choice only closes the popup.
     */
    private int selectedIndex;
    RecyclerView recyclerView;
    FolderSelectListener listener;

    public FolderPopupWindow(Context context) {
        super(context);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View view = LayoutInflater.from(context).inflate(LayoutIds.popup_media_folder, null, false);
        recyclerView = (RecyclerView) view.findViewById(IdRes.rv_media_folder);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FolderAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item, View view) {
                if (position != selectedIndex) {
                    selectedIndex = position;
                    SSZLocalMediaFolder folder = (SSZLocalMediaFolder) item;
                    if (listener != null) {
                        listener.onFolderSelected(position, folder);
                    }
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        setContentView(view);
    }

    public void setOnFolderSelectedListener(FolderSelectListener folderSelectListener) {
        listener = folderSelectListener;
    }

    /**
     * Call after the selection or the data changes so the highlighted row follows selectedIndex.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.setSelectedPosition(selectedIndex);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list is ignored and the old folders stay. A non-empty title renames the
     * first folder of the caller's list in place, before that list is copied into this window's
     * own list.
     */
    public void setFolders(ArrayList<SSZLocalMediaFolder> folders, String title) {
        if (folders != null && folders.size() > 0) {
            this.folders.clear();
            if (!TextUtils.isEmpty(title)) {
                folders.get(0).setFolderName(title);
            }
            this.folders.addAll(folders);
            adapter.setItems(this.folders);
        }
    }

    public interface FolderSelectListener {
        void onFolderSelected(int currentIndex, SSZLocalMediaFolder folder);
    }
}
