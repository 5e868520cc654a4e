package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions a comment's long press offers (change rating, reply, delete …) as a popup menu at
 * the comment's option icon; the chosen item goes to the listener. An empty list shows nothing.
 */
public class CommentActionMenu {

    public static class CommentActionMenuItem {
        public String title;
        public int actionType;
    }

    public interface CommentActionMenuListener {
        void onItemSelected(CommentActionMenuItem item);
    }

    private final Context context;
    private List<CommentActionMenuItem> items = new ArrayList<>();
    private CommentActionMenuListener listener;

    public CommentActionMenu(Context context) {
        this.context = context;
    }

    public void setItems(List<CommentActionMenuItem> items) {
        this.items = items;
    }

    public void setListener(CommentActionMenuListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        if (items.isEmpty()) {
            return;
        }
        PopupMenu popup = new PopupMenu(context, anchor);
        for (int i = 0; i < items.size(); i++) {
            popup.getMenu().add(0, i, i, items.get(i).title);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (listener != null) {
                    listener.onItemSelected(items.get(menuItem.getItemId()));
                }
                return true;
            }
        });
        popup.show();
    }
}
