/*
 * Feeds a horizontal RecyclerView with a strip of video thumbnails that has a padding item at each
 * end. addThumbnails takes one frame from the video, scales it to the strip height and passes it
 * to addFrames, which builds the item list. updateFrame and fillLastFrame later swap bitmaps into
 * existing items. Item widths come from fields that each view holder reads when it is created, so
 * setLastFrameWidth must run before the list is filled for a separate last-frame item to appear.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.trim.data.VideoFrameData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * View types: 1 = frame, 2 = last frame, 3 = padding.
 */
public class VideoFrameAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Filled by addFrames as one padding item, then the frames, then a second padding item, so
     * frame n sits at position n + 1.
     */
    private final List<VideoFrameData> frames = new ArrayList<>();
    private final int frameWidth;
    private int lastFrameWidth;
    private final int paddingWidth;

    public VideoFrameAdapter(Context context, int paddingWidth) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Screen width minus 31 dp on each side; for example, if dip2px gives 93 on a 1080 px
        // screen, this is 1080 - 186 = 894.
        frameWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 31)
            * 2;
        this.paddingWidth = paddingWidth;
    }

    /**
     * Every frame item shares the same bitmap, and count frames give count + 2 items. With count 0
     * the loop is skipped, but one last frame is still added, which gives 3 items.
     */
    private void addFrames(Bitmap bitmap, int count) {
        VideoFrameData leadingPadding = new VideoFrameData();
        leadingPadding.setType(3);
        frames.add(leadingPadding);
        for (int i = 0; i < count - 1; i++) {
            VideoFrameData data = new VideoFrameData();
            data.setBitmap(bitmap);
            data.setType(1);
            frames.add(data);
        }
        // A positive lastFrameWidth gives the final frame its own view type, sized by
        // LastFrameViewHolder. Otherwise it is an ordinary frame.
        if (lastFrameWidth > 0) {
            VideoFrameData lastData = new VideoFrameData();
            lastData.setType(2);
            lastData.setBitmap(bitmap);
            frames.add(lastData);
        } else {
            VideoFrameData lastData = new VideoFrameData();
            lastData.setType(1);
            lastData.setBitmap(bitmap);
            frames.add(lastData);
        }
        VideoFrameData trailingPadding = new VideoFrameData();
        trailingPadding.setType(3);
        frames.add(trailingPadding);
        notifyDataSetChanged();
    }

    /**
     * The + 1 skips the leading padding item. An out-of-range seek throws inside the try, is
     * printed and leaves the list unchanged.
     */
    public void updateFrame(int index, int seek, Bitmap bitmap) {
        try {
            frames.get(seek + 1).setBitmap(bitmap);
            notifyItemChanged(seek + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param duration ms
     */
    public void addThumbnails(Context context, String videoPath, int count, int videoWidth,
        int videoHeight,
        long duration) {
        // The duration in ms goes straight in, so the frame is taken at that time.
        Bitmap bitmap = extractFrame(videoPath, duration);
        int frameHeight = ScreenUtils.dip2px(context, 45);
        // Keeps the video's aspect ratio at a fixed height; for example, 1920x1080 with a height
        // of 135 gives 1920 * 135 / 1080 = 240. A videoHeight of 0 throws ArithmeticException.
        int frameWidth = videoWidth * frameHeight / videoHeight;
        bitmap = Bitmap.createScaledBitmap(bitmap, frameWidth, frameHeight, false);
        if (bitmap != null) {
            addFrames(bitmap, count);
        }
    }

    private Bitmap extractFrame(String videoPath, long frameTimeMicros) {
        MediaMetadataRetriever retriever = null;
        Bitmap bitmap = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // getFrameAtTime takes microseconds, so the ms value is multiplied by 1000.
            bitmap = retriever.getFrameAtTime(frameTimeMicros * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A failed or empty grab falls back to a bundled drawable, so callers still get a bitmap
        // to show.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.coral_ic_split_cover_default);
        }
        return bitmap;
    }

    /**
     * With the list laid out as [..., frame, last frame, padding], size - 3 is the frame before
     * the last one and size - 2 is the last frame. An empty list throws, and the exception is
     * caught and printed.
     */
    public void fillLastFrame() {
        try {
            VideoFrameData sourceFrame = frames.get(frames.size() - 3);
            VideoFrameData lastFrame = frames.get(frames.size() - 2);
            if (sourceFrame.getBitmap() != null) {
                lastFrame.setBitmap(sourceFrame.getBitmap());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @Override
    public int getItemViewType(int position) {
        return frames.get(position).getType();
    }

    // 记录最后一帧的宽度
    public int getLastFrameWidth() {
        return lastFrameWidth;
    }

    /**
     * Maps a frame index to its list position by skipping the leading padding item.
     */
    public VideoFrameData getFrame(int position) {
        return frames.get(position + 1);
    }

    /**
     * Only holders created after this call use the new width, because LastFrameViewHolder reads it
     * in its constructor.
     */
    public void setLastFrameWidth(int lastFrameWidth) {
        this.lastFrameWidth = lastFrameWidth;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoFrameData frame = frames.get(position);

        int type = frame.getType();
        // Padding items (type 3) have nothing to bind.
        if (type == 1) {
            ((FrameViewHolder) holder).imageView.setImageBitmap(frame.getBitmap());
        } else if (type == 2) {
            ((LastFrameViewHolder) holder).imageView.setImageBitmap(frame.getBitmap());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new FrameViewHolder(inflater.inflate(R.layout.coral_item_video_frame, parent, false));
            case 2:
                return new LastFrameViewHolder(
                        inflater.inflate(R.layout.coral_item_video_last_frame, parent, false));
            case 3:
                return new PaddingViewHolder(inflater.inflate(R.layout.coral_item_padding, parent, false));
            // Unknown view types fall back to an ordinary frame holder.
            default:
                return new FrameViewHolder(inflater.inflate(R.layout.coral_item_video_frame, parent, false));
        }
    }

    private final class FrameViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        FrameViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Integer division; 894 / 9 gives 99 px per frame.
            lp.width = frameWidth / 9;// 显示9张照片
            imageView.setLayoutParams(lp);
        }
    }

    private final class LastFrameViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        LastFrameViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.iv_last_frame);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Read once here, so a holder keeps the width it was created with.
            lp.width = lastFrameWidth;
            imageView.setLayoutParams(lp);
        }
    }

    private final class PaddingViewHolder extends RecyclerView.ViewHolder {

        View padding;

        PaddingViewHolder(View itemView) {
            super(itemView);

            padding = itemView.findViewById(R.id.padding);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) padding.getLayoutParams();
            // Both padding items take this width, fixed at construction.
            lp.width = paddingWidth;
            padding.setLayoutParams(lp);
        }
    }
}
