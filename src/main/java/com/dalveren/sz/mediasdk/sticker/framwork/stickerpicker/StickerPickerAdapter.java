/*
 * Binds sticker icons to grid cells, each holding a SimpleDraweeView loaded through Fresco, with a
 * disk-cache hit skipping the placeholder. Static and GIF items differ in how the output size is
 * taken from the decoded image, and GIFs autoplay. Each holder records whether its image has
 * loaded and at what size; taps are ignored until then and then reported with that size. Each
 * position is reported once to the exposure reporter, which must be set before any binding.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.sticker.StickerDrawables;
import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.sticker.StickerIds;
import com.dalveren.sz.mediasdk.sticker.StickerResIds;
import com.dalveren.sz.mediasdk.sticker.StickerType;

import java.util.ArrayList;
import java.util.List;

public class StickerPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    protected List<StickerIcon> icons;
    private OnStickerClickListener clickListener;
    /**
     * Positions whose GIF reached its final image, each added once.
     */
    private List<Integer> loadedPositions = new ArrayList<>();
    /**
     * Never cleared, even by setIcons, so after the list is swapped a position reported before is
     * not reported again.
     */
    private List<Integer> reportedPositions = new ArrayList<>();
    private StickerHost exposureReporter;

    public StickerPickerAdapter(Context context) {
        this.context = context;
    }

    public void setOnStickerClickListener(OnStickerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setExposureReporter(StickerHost reporter) {
        this.exposureReporter = reporter;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not show; null
     * gives an empty grid.
     */
    public void setIcons(List<StickerIcon> icons) {
        if (this.icons == null) {
            this.icons = new ArrayList<>(icons == null ? 0 : icons.size());
        } else {
            this.icons.clear();
        }
        if (icons != null) {
            this.icons.addAll(icons);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(StickerResIds.STICKER_CONTROL_LAYOUT, parent, false);
        return new StickerViewHolder(view);
    }

    /**
     * imageLoaded is reset before loading so a recycled holder ignores taps until the new image
     * arrives. GifEntrance items bind like GIFs with autoplay, and a null icon still gets its
     * height set.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final StickerViewHolder stickerHolder = (StickerViewHolder) holder;
        final StickerIcon icon = icons.get(position);
        if (icon != null) {
            stickerHolder.setImageLoaded(false);
            if (icon.stickerType == StickerType.Gif) {
                bindGifIcon(stickerHolder, icon, position, true);
            } else if (icon.stickerType == StickerType.GifEntrance) {
                bindGifIcon(stickerHolder, icon, position, true);
            } else {
                bindStaticIcon(stickerHolder, icon, position);
            }
        }
        setIconHeight(stickerHolder.image);
    }

    /**
     * Integer division: 1080 px wide gives 360, and if px2dip returns 10 the height is 350. The
     * image's layout params must be RelativeLayout params for the cast.
     */
    private void setIconHeight(View image) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float height = metrics.widthPixels / 3 - ScreenUtils.px2dip(context, 20);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        layoutParams.height = (int) height;
        image.setLayoutParams(layoutParams);
    }

    private void bindStaticIcon(final StickerViewHolder holder, final StickerIcon icon, final int position) {
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // A cached file loads from its URI with no placeholder; otherwise a progressive request
        // shows the placeholder while loading.
        if (Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(icon.stickIconUrl))) {
            builder.setUri(Uri.parse(icon.stickIconUrl));
            holder.image.getHierarchy().setPlaceholderImage(null);
        } else {
            builder.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon.stickIconUrl))
                    .setProgressiveRenderingEnabled(true)
                    .build());
            holder.image.getHierarchy().setPlaceholderImage(ResourceHelper.getDrawable(
                    StickerDrawables.PLACEHOLDER_ICON
            ));
        }
        ControllerListener<ImageInfo> listener = new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                if (holder.image.getDrawable() != null) {
                    // A third of each decoded dimension goes through dip2px; a 300 by 240 image
                    // passes 100 and 80.
                    holder.setWidth(ScreenUtils.dip2px(context, imageInfo.getWidth() / 3f));
                    holder.setHeight(ScreenUtils.dip2px(context, imageInfo.getHeight() / 3f));
                }
                // Marked loaded even when no drawable is set, in which case the size stays as
                // before.
                holder.setImageLoaded(true);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // On failure imageLoaded stays false, so the item never answers taps.
                MediaLog.e("RecyclerViewAdapter", Log.getStackTraceString(throwable));
            }

            @Override
            public void onRelease(String id) {

            }
        };
        AbstractDraweeController controller = builder.setControllerListener(listener).build();
        holder.image.setController(controller);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Taps before the final image is set are dropped.
                    if (!holder.imageLoaded) {
                        return;
                    }
                    clickListener.onIconClick(position, icon, holder.getWidth(), holder.getHeight());
                }
            }
        });
        if (!reportedPositions.contains(position)) {
            exposureReporter.selectItem(icon.imageId, position);
            reportedPositions.add(position);
        }
    }

    /**
     * Works like bindStaticIcon, except the output size is the raw decoded size, playback follows
     * autoPlay and failures are not logged.
     */
    private void bindGifIcon(final StickerViewHolder holder, final StickerIcon icon, final int position, boolean autoPlay) {
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        if (Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(icon.stickIconUrl))) {
            builder.setUri(Uri.parse(icon.stickIconUrl));
            holder.image.getHierarchy().setPlaceholderImage(null);
        } else {
            builder.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon.stickIconUrl))
                    .setProgressiveRenderingEnabled(true)
                    .build());
            holder.image.getHierarchy().setPlaceholderImage(ResourceHelper.getDrawable(
                    StickerDrawables.PLACEHOLDER_ICON
            ));
        }
        ControllerListener<ImageInfo> listener = new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                if (holder.image.getDrawable() != null) {
                    // Raw pixel size; 300 by 240 passes 300 and 240.
                    holder.setWidth(imageInfo.getWidth());
                    holder.setHeight(imageInfo.getHeight());
                }
                holder.setImageLoaded(true);
                if (!loadedPositions.contains(position)) loadedPositions.add(position);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

            @Override
            public void onRelease(String id) {

            }
        };
        // With autoPlay the animation starts as soon as it is set.
        AbstractDraweeController controller = builder.setControllerListener(listener).setAutoPlayAnimations(autoPlay).build();
        holder.image.setController(controller);
        holder.image.setOnClickListener((view) -> onIconClicked(holder, position, icon, view));
        if (!reportedPositions.contains(position)) {
            exposureReporter.selectItem(icon.imageId, position);
            reportedPositions.add(position);
        }
    }

    private void onIconClicked(StickerViewHolder holder, int position, StickerIcon icon, View view) {
        if (clickListener != null) {
            if (!holder.imageLoaded) {
                return;
            }
            clickListener.onIconClick(position, icon, holder.getWidth(), holder.getHeight());
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setIcons has been called.
        return icons == null ? 0 : icons.size();
    }

    /**
     * Width and height stay 0 until a final image is set.
     */
    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        boolean imageLoaded;
        int width;
        int height;

        public StickerViewHolder(View v) {
            super(v);
            image = (SimpleDraweeView) v.findViewById(StickerIds.ICON_IMAGE);
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setImageLoaded(boolean loaded) {
            imageLoaded = loaded;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * case of user click
     */
    public interface OnStickerClickListener {
        void onIconClick(int position, StickerIcon icon, int width, int height);
    }
}
