package com.dalveren.sz.mediasdk.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cover page's strip: one slot of equal width per keyframe, the bitmaps as the page fills them.
 */
public class CoverThumbnailAdapter extends RecyclerView.Adapter<CoverThumbnailAdapter.ThumbnailHolder> {

    public final Context context;
    public final int thumbnailCount;
    public final int thumbnailWidth;
    public final List<Bitmap> thumbnails = new ArrayList<>();

    public CoverThumbnailAdapter(Context context, int thumbnailCount, int thumbnailWidth) {
        this.context = context;
        this.thumbnailCount = thumbnailCount;
        this.thumbnailWidth = thumbnailWidth;
    }

    @NonNull
    @Override
    public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(thumbnailWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ThumbnailHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailHolder holder, int position) {
        holder.imageView.setImageBitmap(thumbnails.get(position));
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    public static final class ThumbnailHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ThumbnailHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
