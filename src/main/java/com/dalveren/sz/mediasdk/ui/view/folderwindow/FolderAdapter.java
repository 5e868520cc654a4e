/*
 * Binds each SSZLocalMediaFolder in the list to a row showing its name, colouring the row at
 * selectedPosition with the selected text colour and all others with the normal one. Tapping a
 * name records that row as selected and reports the position, the folder and the text view to the
 * click listener held by the base adapter. Because no notify call follows the tap, the new colour
 * only appears after the data is rebound.
 */
package com.dalveren.sz.mediasdk.ui.view.folderwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class FolderAdapter extends BaseListAdapter<SSZLocalMediaFolder> {
    /**
     * Starts at 0, so the first folder is highlighted until a caller or a click changes it.
     */
    private int selectedPosition;

    public FolderAdapter(Context mContext) {
        super(mContext);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FolderViewHolder viewHolder = (FolderViewHolder) holder;
        final SSZLocalMediaFolder folder = items.get(position);
        // An empty folder name clears the text, so a reused row never keeps the text it last showed.
        if (!TextUtils.isEmpty(folder.getFolderName())) {
            viewHolder.titleView.setText(folder.getFolderName());
        } else {
            viewHolder.titleView.setText("");
        }

        // A fresh listener is set on every bind, so each reused row reports the folder it
        // currently shows.
        viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, folder, viewHolder.titleView);
                }
            }
        });


        // Both branches set a colour, so a recycled row never keeps the highlight of the row it
        // last showed.
        if (position == selectedPosition) {
            viewHolder.titleView.setTextColor(context.getResources().getColor(MediaSdkColors.text_selected));
        } else {
            viewHolder.titleView.setTextColor(context.getResources().getColor(MediaSdkColors.text_normal));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(inflater.inflate(LayoutIds.item_media_folder, parent, false));
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        RobotoTextView titleView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            titleView = (RobotoTextView) itemView.findViewById(IdRes.tv_folder_name);
        }
    }

}
