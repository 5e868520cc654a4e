/*
 * Shows image folders as rows in a RecyclerView, each with a square cover thumbnail, the folder
 * name and its image count. The constructor fixes the thumbnail size, the inflater and a
 * Glide-based loader once, and each bind reads the folder at that position from mFolders. A tap on
 * a row goes to the listener from setFolderListener, which is cast to FolderSelectListener at
 * click time, so that listener must also implement it. updateFolders refills the same list in
 * place and redraws every row.
 */
package com.dalveren.bke.lib.media.imagepicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;
import com.dalveren.bke.lib.media.imagepicker.activity.ImageGridActivity.FolderSelectListener;
import com.dalveren.bke.lib.media.imagepicker.bean.ImageFolder;
import com.dalveren.bke.lib.media.imagepicker.loader.GlideImageLoader;
import com.dalveren.bke.lib.media.imagepicker.loader.ImageLoader2;
import com.dalveren.bke.lib.media.imagepicker.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity mActivity;
    /**
     * Starts as an empty list so getItemCount returns 0 when the constructor is given null.
     */
    public List<ImageFolder> mFolders = new ArrayList<>();
    public int mImageSize;
    public LayoutInflater mInflater;
    public ImageLoader2 mImageLoader;
    public FolderClickListener mFolderListener;

    public FolderAdapter(Activity activity, List<ImageFolder> folders) {
        this.mActivity = activity;
        // One value serves as both the width and the height of each cover, so covers load square.
        this.mImageSize = DisplayUtils.getItemWidth(activity);
        if (folders != null) {
            // The caller's list is kept, not copied, so updateFolders later clears and refills
            // that same list object.
            mFolders = folders;
        }
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageLoader = new GlideImageLoader();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        return new FolderViewHolder(mInflater.inflate(R.layout.seabank_sdk_item_folder, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the item id.
        return i;
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public TextView titleView;
        public TextView countView;
        public View rootView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.imageIv);
            titleView = itemView.findViewById(R.id.title);
            countView = itemView.findViewById(R.id.imageCountTv);
            rootView = itemView;
        }

        public void bindData(int position) {
            final ImageFolder folder = mFolders.get(position);
            ((GlideImageLoader) mImageLoader).loadImage(mActivity, folder.cover.path, coverView, mImageSize, mImageSize);
            titleView.setText(folder.name);
            // Concatenating with an empty string makes a String, because TextView.setText(int)
            // would treat the count as a resource id.
            countView.setText("" + folder.images.size());
            // A new listener is attached on each bind and captures the folder bound at that
            // moment, so a recycled row reports its current folder.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until a listener has been set.
                    if (mFolderListener != null) {
                        ((FolderSelectListener) mFolderListener).onFolderSelected(folder);
                    }
                }
            });
        }

    }

    public void setFolderListener(FolderClickListener folderListener) {
        this.mFolderListener = folderListener;
    }

    public void updateFolders(List<ImageFolder> folders) {
        if (mFolders != null) {
            mFolders.clear();
        }
        // When folders is null or empty, the list stays cleared and the adapter shows no rows.
        if (folders != null && folders.size() > 0) {
            mFolders.addAll(folders);
        }
        notifyDataSetChanged();
    }

    /**
     * Declares no methods, so click handling casts the stored listener to FolderSelectListener to
     * reach onFolderSelected.
     */
    public interface FolderClickListener {

    }
}
