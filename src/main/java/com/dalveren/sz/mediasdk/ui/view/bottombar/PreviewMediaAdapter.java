/*
 * Adapter for a horizontal row of preview thumbnails, each with a predefined-duration label and a
 * selection mark. Rows come from a list set by reference through setEntities or updateEntities.
 * onBindViewHolder sizes each thumbnail from the screen width, loads an image or a video frame
 * through SSZMediaPicasso, and shows the mark only on selectedPosition. Thumbnail taps are
 * reported to the public listener with the row's entity and position.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.RequestCreator;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PreviewMediaAdapter extends BaseListAdapter<MediaEditBottomBarEntity> {

  /**
   * Must be set before any thumbnail is tapped, because the click handler calls it without a null
   * check.
   */
  public MediaTemplatePreviewBottomBarView.OnBottomEventListener listener;
  /**
   * Index of the marked row; it starts at 0, so the first row is marked until setSelectedPosition
   * changes it.
   */
  int selectedPosition = 0;

  public PreviewMediaAdapter(Context context) {
    super(context);
  }

  private String toFileUri(String uri) {
    if (!uri.startsWith("file://")) {
      return "file://" + uri;
    }
    return uri;
  }

  /**
   * Both branches request a 320x320 center-cropped RGB_565 bitmap that is only scaled down, with a
   * placeholder on error and a shared tag. Picture types starting with "image" load the file
   * directly, and any other type loads a frame through a videoframe: URI.
   */
  private void loadThumbnail(ImageView target, MediaEditBottomBarEntity item,
                             int index, String jobId) {
    if (item.getPictureType().startsWith("image")) {
      // Exceptions from building or starting the image request are caught and dropped, leaving the
      // view's current content in place.
      try {
        RequestCreator requestCreator = SSZMediaPicasso.with(context)
            .load(toFileUri(item.getPath()));
        requestCreator.resize(320, 320);
        requestCreator.centerCrop();
        requestCreator.error(DrawableRes.thumbnailPlaceholder);
        requestCreator.tag("media_sdk_photo_tag");
        requestCreator.config(Bitmap.Config.RGB_565);
        requestCreator.onlyScaleDown();
        requestCreator.into(target);
      } catch (Exception e) {
      }
    } else {
      if (target != null) {
        // Video thumbnails are loaded as a frame at the trimmed start offset.
        long offset = 0L;
        if (item.getTrimmerEntity() != null) {
          // The trimmer start time is multiplied by 1000 to give the offset, e.g. 2500 becomes
          // offset=2500000; items without a trimmer use 0.
          offset = item.getTrimmerEntity().getVideoStartTime() * 1000L;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        sb.append("offset=");
        sb.append(offset);
        sb.append("&id=");
        sb.append(item.getId());
        // The URI is the path followed by the query, e.g. videoframe:/v.mp4?offset=0&id=7.
        Uri result = Uri
            .parse("videoframe:" + item.getPath() + sb.toString());
        RequestCreator requestCreator = SSZMediaPicasso.with(context)
            .load(result);
        requestCreator.resize(320, 320);
        requestCreator.centerCrop();
        requestCreator.error(DrawableRes.thumbnailPlaceholder);
        requestCreator.tag("media_sdk_photo_tag");
        requestCreator.config(Bitmap.Config.RGB_565);
        requestCreator.onlyScaleDown();
        requestCreator.into(target);
      }
    }
  }

  /**
   * Swaps the backing list without notifying, so the rows change only on the next notify.
   */
  public void setEntities(ArrayList<MediaEditBottomBarEntity> entities) {
    this.items = entities;
  }

  /**
   * Takes the list by reference, like setEntities, and redraws every row.
   */
  public void updateEntities(ArrayList<MediaEditBottomBarEntity> entities) {
    this.items = entities;
    notifyDataSetChanged();
  }

  /**
   * Redraws all rows only when the position actually changes, which moves the mark from the old
   * row to the new one.
   */
  public void setSelectedPosition(int position) {
    if (selectedPosition != position) {
      selectedPosition = position;
      notifyDataSetChanged();
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    PreviewViewHolder viewHolder = (PreviewViewHolder) holder;
    MediaEditBottomBarEntity mediaEntity = items.get(position);

    // Each thumbnail is a square of (screen width - 96dp) / 5.2, rounded; e.g. on a 1080 px screen
    // where 96dp is 288 px, 792 / 5.2 ≈ 152.3 gives 152 px.
    int itemSize = Math.round(
        (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 96)) / 5.2f);
    ViewGroup.LayoutParams lp = viewHolder.thumbnail.getLayoutParams();
    lp.width = itemSize;
    lp.height = itemSize;
    viewHolder.thumbnail.setLayoutParams(lp);

    loadThumbnail(viewHolder.thumbnail, mediaEntity, position, "kkkkkk");

    String pattern = "#0.0";
    DecimalFormat formatter = new DecimalFormat(pattern);
    // Divides by 1000 and rounds up to the next tenth, e.g. 2340 gives ceil(23.4) = 24, then 2.4,
    // shown as "2.4s"; the #0.0 pattern keeps one decimal, so 3000 shows "3.0s".
    double time = (double) mediaEntity.getTemplatePredefinedTime();
    float timeString = (float) Math.ceil((time / 100)) / 10;
    String templatePredefinedTimeString = formatter.format(timeString) + "s";
    MediaLog.i("PreviewMediaAdapter",
        "templatePredefinedTimeString original: " + mediaEntity.getTemplatePredefinedTime() +
            "display: " + templatePredefinedTimeString);
    viewHolder.durationText.setText(templatePredefinedTimeString);

    if (position == selectedPosition) {
      viewHolder.selectedMark.setVisibility(View.VISIBLE);
    } else {
      viewHolder.selectedMark.setVisibility(View.INVISIBLE);
    }

    // Taps report the item at the position this row was bound with.
    viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onEvent(items.get(position), position);
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new PreviewViewHolder(inflater
        .inflate(LayoutIds.previewMediaItem, parent, false));
  }

  /**
   * Caches the row's views and rounds the thumbnail corners with a radius of 5.
   */
  static class PreviewViewHolder extends RecyclerView.ViewHolder {

    View itemView;
    RoundedImageView thumbnail;
    TextView durationText;
    ImageView selectedMark;

    public PreviewViewHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      thumbnail = (RoundedImageView) itemView.findViewById(IdRes.thumbnail);
      thumbnail.setCornerRadius(5.0f);
      durationText = (TextView) this.itemView.findViewById(IdRes.durationText);
      selectedMark = (ImageView) this.itemView.findViewById(IdRes.selectedMark);
    }
  }
}
