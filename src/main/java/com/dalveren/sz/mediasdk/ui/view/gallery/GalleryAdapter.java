/*
 * Binds local media items into gallery grid cells and routes per-item state and taps to a
 * pluggable BaseGalleryHelper. onBindViewHolder loads a 320×320 thumbnail through Picasso. Images
 * use a file URI and every other type uses a video: URI. It then sets the GIF, long-image and
 * overlay badges from the mime type, hands the holder to the helper and wires the two click
 * targets back to it. A separate mediaList, searched by cover path, sits beside the base adapter's
 * items list, which is what binding reads. Most setters only forward to the helper, so
 * setGalleryHelper has to run first.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.MediaSdkAnimRes;
import com.dalveren.sz.mediasdk.databinding.GalleryItemBinding;
import com.dalveren.sz.mediasdk.media.MediaAnimations;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.DateUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper.BaseGalleryHelper;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseListAdapter<SSZLocalMedia> {
    /**
     * Assigned only by setGalleryHelper; binding and most setters dereference it.
     */
    private BaseGalleryHelper<MediaViewHolder, GalleryAdapter> galleryHelper;
    /**
     * Lower and upper bounds passed to DateUtils.timeParseWithCeil when a video's duration text is
     * formatted; the setters replace these defaults.
     */
    private long videoMinDuration = 3000;
    private long videoMaxDuration = 60000;

    /**
     * Kept apart from the base adapter's items; the index and contains lookups search this list,
     * and setMediaList refills it in place.
     */
    private List<SSZLocalMedia> mediaList = new ArrayList<>();

    public GalleryAdapter(Context context, BaseGalleryHelper galleryHelper) {
        super(context);
        MediaAnimations.loadAnimation(context, MediaSdkAnimRes.gallery_anim);
        TrackEventSender.getTracker();
    }
    private String toFileUri(String filePath) {
        if (!filePath.startsWith("file://")) {
            return "file://" + filePath;
        }
        return filePath;
    }


    /**
     * Empties mediaList, the same work clearMediaList does.
     */
    public void clearSelectedMedia() {
        if (mediaList != null) {
            mediaList.clear();
        }
    }

    public void clearMediaList() {
        if (mediaList != null) {
            mediaList.clear();
        }
    }

    /**
     * Linear search matching on cover path rather than object identity. Returns the first match,
     * or -1 when media is null, the list is empty or nothing matches. The argument's cover path
     * must be non-null, since equals is called on it.
     */
    public int indexOfMedia(SSZLocalMedia media) {
        if (media == null || mediaList.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < mediaList.size(); i++) {
            if (media.getCoverPath().equals(mediaList.get(i).getCoverPath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as indexOfMedia but returns the slot after the match: with cover paths [a, b, c]
     * and media at b this gives 2, where indexOfMedia gives 1.
     */
    public int indexOfMediaAfter(SSZLocalMedia media) {
        if (media == null || mediaList.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < mediaList.size(); i++) {
            if (media.getCoverPath().equals(mediaList.get(i).getCoverPath())) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Returns the live list, so a caller that changes it changes what the lookups see.
     */
    public List<SSZLocalMedia> getMediaList() {
        return mediaList;
    }

    /**
     * Matches on cover path like indexOfMedia but has no null check on media, so the argument must
     * not be null.
     */
    public boolean containsMedia(SSZLocalMedia media) {
        if (mediaList.size() > 0) {
            for (int i = 0; i < mediaList.size(); i++) {
                if (mediaList.get(i).getCoverPath().equals(media.getCoverPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the helper and registers this adapter with it so the helper can call back; the helper
     * must be non-null.
     */
    public void setGalleryHelper(BaseGalleryHelper helper) {
        galleryHelper = helper;
        galleryHelper.setAdapter(this);
    }

    public void selectByPath(String path) {
        galleryHelper.setPageName(path);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MediaViewHolder mediaHolder = (MediaViewHolder) holder;
        // Reads from the base adapter's items, not from mediaList.
        final SSZLocalMedia media = items.get(position);
        String path = media.getCoverPath();
        String mimeType = media.getMimeType();

        // An item with no cover path returns early after clearing the thumbnail and click
        // listeners. The recycled holder then keeps its previous badges.
        if (!TextUtils.isEmpty(path)) {
            mediaHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            mediaHolder.selectedMark.setVisibility(View.GONE);
            mediaHolder.thumbnail.setImageDrawable(null);
            mediaHolder.clickArea.setOnClickListener(null);
            mediaHolder.actionButton.setOnClickListener(null);
            return;
        }

        // The overlay is shown only when getMediaTypeByMime returns 2; the GIF badge follows
        // isGifMime.
        int mediaType = MediaFileUtils.getMediaTypeByMime(mimeType);
        boolean isGif = MediaFileUtils.isGifMime(mimeType);
        mediaHolder.gifBadge.setVisibility(isGif ? View.VISIBLE : View.GONE);
        mediaHolder.selectedOverlay.setVisibility(mediaType == 2 ? View.VISIBLE : View.GONE);
        // Any mime type starting with image takes the file-path branch; all others are treated as
        // video. getMimeType must be non-null here.
        if (media.getMimeType().startsWith("image")) {
            boolean isLongImage = MediaFileUtils.isLongImage(media);
            mediaHolder.imageTag.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
            try {
                // Decodes to a 320×320 centre-cropped RGB_565 bitmap (two bytes per pixel instead
                // of four), and onlyScaleDown keeps smaller images from being enlarged. The shared
                // tag lets Picasso pause or cancel these requests as a group. A thrown exception
                // is swallowed and the cell keeps its earlier image.
                RequestCreator request = SSZMediaPicasso.with(context)
                        .load(toFileUri(path));
                request
                        .resize(320, 320)
                        .centerCrop()
                        .placeholder(DrawableRes.media_placeholder)
                        .config(Bitmap.Config.RGB_565)
                        .tag("media_sdk_photo_tag")
                        .error(DrawableRes.media_placeholder)
                        .onlyScaleDown()
                        .into(mediaHolder.thumbnail);
            } catch (Exception ignored) {

            }
        } else {
            long duration = media.getSize();
            // The text comes from media.getSize() formatted against the stored min and max bounds.
            String durationTime = DateUtils.timeParseWithCeil(duration, videoMinDuration, videoMaxDuration);
            mediaHolder.durationText.setText(durationTime);
            // Packs path and index into one URI for the Picasso loader, e.g. path /a.mp4 with
            // index 7 gives video:/a.mp4?id=7.
            Uri videoUri = Uri.parse("video:" + path + "?id=" + media.getIndex());
            RequestCreator request = SSZMediaPicasso.with(context)
                    .load(videoUri);
            request
                    .resize(320, 320)
                    .centerCrop()
                    .error(DrawableRes.media_placeholder)
                    .tag("media_sdk_photo_tag")
                    .config(Bitmap.Config.RGB_565)
                    .onlyScaleDown()
                    .into(mediaHolder.thumbnail);

        }
        // The helper binds its own per-item state after the thumbnail and badges are set and
        // before the listeners are attached.
        galleryHelper.bindItem((MediaViewHolder) holder, media, position);
        // Both listeners capture this bind's position, so if the list shifts without a rebind they
        // pass the old index.
        mediaHolder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                galleryHelper.onItemSelect(mediaHolder, media, position);
            }
        });
        // actionButton is the item's root view, so this handles taps outside clickArea; taps
        // inside clickArea go to its own listener.
        mediaHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                galleryHelper.onItemClick(mediaHolder, media, position, ((MediaViewHolder) holder).actionButton);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        final GalleryItemBinding itemBinding = GalleryItemBinding.inflate(inflater, parent, false);
        return new MediaViewHolder(itemBinding);
    }

    public void onSelectionChanged(int localSelectedCount) {
        galleryHelper.setMaxSelectNum(localSelectedCount);
    }

    /**
     * Refills the same list in place so references from getMediaList stay valid, then redraws
     * every row; the argument must be non-null.
     */
    public void setMediaList(List<SSZLocalMedia> localMediaList) {
        mediaList.clear();
        mediaList.addAll(localMediaList);
        notifyDataSetChanged();
    }

    /**
     * Passes the position to the helper's setSelectMode first, then empties mediaList.
     */
    public void removeItem(int position) {
        galleryHelper.setSelectMode(position);
        clearMediaList();
    }

    /**
     * Stores the bound for later binds and forwards it to the helper; rows already bound keep
     * their text until they are rebound.
     */
    public void setVideoMaxDuration(long videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
        galleryHelper.onTimeChanged(videoMaxDuration);
    }

    /**
     * Same as setVideoMaxDuration for the lower bound, forwarded through onDurationChanged.
     */
    public void setVideoMinDuration(long minSeconds) {
        this.videoMinDuration = minSeconds;
        galleryHelper.onDurationChanged(videoMinDuration);
    }

    public void setSelectionType(int selectionType) {
        galleryHelper.onCountChanged(selectionType);
    }

    /**
     * Caches the binding's views under the adapter's own names, several of which differ from the
     * binding's, e.g. selectedMark holds nameText and gifBadge holds sizeText.
     */
    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public TextView selectedMark;

        public ImageView thumbnail;
        public LinearLayout clickArea;
        public TextView gifBadge;
        public TextView imageTag;
        public TextView durationText;
        public RelativeLayout selectedOverlay;
        public View actionButton;

        public MediaViewHolder(GalleryItemBinding binding) {
            super(binding.getRoot());

            actionButton = binding.getRoot();
            thumbnail = binding.thumbnail;
            selectedMark = binding.nameText;
            clickArea = binding.contentLayout;
            gifBadge = binding.sizeText;
            imageTag = binding.dateText;
            durationText = binding.durationText;
            selectedOverlay = binding.overlayLayout;
        }

    }
}
