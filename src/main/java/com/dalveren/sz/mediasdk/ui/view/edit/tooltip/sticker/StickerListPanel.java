/*
 * Builds a vertical RecyclerView menu with a custom divider and fills it from StickerMenuProvider
 * for a given sticker type. Item taps are passed out to one listener.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;

public class StickerListPanel {
    private Context context;
    private View view;
    private StickerItemAdapter adapter;
    private StickerItemClickListener listener;

    public StickerListPanel(Context context) {
        this.context = context;
        setupRecycler();
    }

    private void setupRecycler() {
        // Inflated with no parent; getView() hands this root to the caller to place.
        view = LayoutInflater.from(context).inflate(LayoutIds.layout_sticker_menu_panel, null, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(IdRes.rv_sticker_menu);
        // The decoration's default divider is replaced with the menu drawable before the
        // decoration is attached.
        StickerDividerDecoration dividerItemDecoration = new StickerDividerDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDivider(context.getResources().getDrawable(DrawableRes.divider_sticker_menu));
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new StickerItemAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter listener is fixed here and forwards to the panel's listener field. That
        // field is read at tap time, so setListener() can be called after construction.
        adapter.setItemClickListener(new StickerItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(StickerData data, int pos) {
                if (listener != null) {
                    listener.onItemClick(data, pos);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public View getView() {
        return view;
    }

    /**
     * For type codes the provider does not handle, it returns null, and that null is passed to
     * setItems.
     */
    public void showItems(int type) {
        if (adapter != null) {
            adapter.setItems(StickerMenuProvider.getInstance().getItems(type));
        }
    }

    public void setListener(StickerItemClickListener listener) {
        this.listener = listener;
    }

    public interface StickerItemClickListener {
        void onItemClick(StickerData data, int pos);
    }
}
