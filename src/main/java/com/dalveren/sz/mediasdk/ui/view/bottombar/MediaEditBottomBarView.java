/*
 * Horizontal bottom strip for a media editing screen that shows the picked media as thumbnails,
 * along with a Next button and a compact Next button. Host code feeds it through addMedia,
 * removeMedia or setMediaList. Each of these turns SSZLocalMedia into MediaEditBottomBarEntity
 * rows keyed by cover path, pushes the list to MediaEditBottomBarAdapter, then calls refreshState
 * and setNextText. Adapter taps and deletes come back through the anonymous listener in initViews;
 * deletes go to removeMediaAt, which also writes the remaining paths into the host activity's
 * result. Events leave through OnBottomEventCallBack, and textMode ties the label setters to
 * refreshState's layout switching.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.view.SSZSystemGestureHelper;
import com.dalveren.sz.mediasdk.util.DebouncedClickListener;
import com.dalveren.sz.mediasdk.util.MediaTypeUtil;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.ArrayList;
import java.util.List;

public class MediaEditBottomBarView extends RelativeLayout {

  RobotoTextView nextButton;
  RelativeLayout selectedStateLayout;
  RelativeLayout emptyStateLayout;
  View bottomDivider;
  RobotoTextView nextButtonCompact;
  RobotoTextView mediaHintText;
  RecyclerView recyclerView;
  public OnBottomEventCallBack callback;
  MediaEditBottomBarAdapter bottomAdapter;
  /**
   * refreshState swaps the empty and selected layouts only while this is 1; it starts at 0, so
   * nothing is swapped before the first setNextText call.
   */
  private int textMode; // 1 after setNextText, 2 after setPostText.
  /**
   * Rows in display order, at most one per cover path when added through addMedia; the field is
   * never reassigned, so this one list object is what the adapter and getmMediaDatas see.
   */
  private ArrayList<MediaEditBottomBarEntity> mediaEntities = new ArrayList<>();
  /**
   * Read only by getHintText and null until setGlobalConfig; addMedia and setMediaList use their
   * own config argument instead.
   */
  private SSZMediaGlobalConfig globalConfig;

  public MediaEditBottomBarView(Context context) {
    this(context, null);
  }

  public MediaEditBottomBarView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaEditBottomBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * Handles a delete tap from the adapter, and indexes at or past the end are ignored. The entity
   * is read before removal so the callback can receive it, and the adapter is told about the
   * removal before the list shrinks and is handed back.
   */
  private void removeMediaAt(int index) {
    if (index >= mediaEntities.size()) {
      return;
    }
    MediaEditBottomBarEntity media = mediaEntities.get(index);
    bottomAdapter.onItemRemoved(index);
    this.mediaEntities.remove(index);
    bottomAdapter.setItems(mediaEntities);
    refreshState();
    setNextText(this.mediaEntities.size());

    // The view's context is cast to Activity so the remaining paths can become its result; each
    // delete replaces the previous result, so the last delete wins.
    final Activity activity = (Activity) getContext();
    final int mediaCount = mediaEntities.size();
    final ArrayList<String> paths = new ArrayList<>(mediaCount);
    for (int i = 0; i < mediaCount; i++) {
      paths.add(mediaEntities.get(i).getPath());
    }

    final Intent intent = new Intent();
    // Result code 0 is Activity.RESULT_CANCELED, and the remaining paths travel under this extra
    // key, e.g. deleting the middle of three items leaves a two-path list.
    intent.putStringArrayListExtra("remained_media_path_key", paths);
    activity.setResult(0, intent);
    // The callback fires last, after the list, labels and activity result already reflect the
    // removal.
    if (callback != null) {
      callback.onItemRemoved(media, index);
    }
  }

  /**
   * Starts from the general max-count hint and swaps in a type-specific one when the album accepts
   * only the first or only the second media type. Each is formatted with the album's max count, so
   * a max of 9 yields the chosen string filled with 9. Without a config it returns an empty
   * string.
   */
  private String getHintText() {
    if (globalConfig == null) return "";
    String hintText = ResourceHelper.formatString(MediaResourceIds.albumMaxCountHint,
        globalConfig.getAlbumConfig().getMaxCount());
    if (MediaTypeUtil.isFirstTypeOnly(globalConfig.getAlbumConfig().getMediaType())) {
      hintText = ResourceHelper.formatString(MediaResourceIds.albumMaxCountFirstTypeHint,
          globalConfig.getAlbumConfig().getMaxCount());
    } else if (MediaTypeUtil.isSecondTypeOnly(globalConfig.getAlbumConfig().getMediaType())) {
      hintText = ResourceHelper.formatString(MediaResourceIds.albumMaxCountSecondTypeHint,
          globalConfig.getAlbumConfig().getMaxCount());
    }
    return hintText;
  }

  /**
   * Inflates the layout into this view and wires both Next buttons to the same debounced
   * onNextClicked callback.
   */
  private void initViews(Context context) {
    View view = LayoutInflater.from(context).inflate(LayoutIds.mediaEditBottomBar, this, true);
    recyclerView = (RecyclerView) view.findViewById(IdRes.bottomRecyclerView);
    nextButton = (RobotoTextView) view.findViewById(IdRes.nextButton);
    LinearLayout bottomBarContainer = (LinearLayout) view.findViewById(IdRes.bottomBarContainer);
    emptyStateLayout = (RelativeLayout) view.findViewById(IdRes.emptyStateLayout);
    selectedStateLayout = (RelativeLayout) view.findViewById(IdRes.selectedStateLayout);
    nextButtonCompact = (RobotoTextView) view.findViewById(IdRes.compactNextButton);
    mediaHintText = (RobotoTextView) view.findViewById(IdRes.mediaHintText);
    bottomDivider = view.findViewById(IdRes.bottomDivider);
    nextButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onDebouncedClick(View view) {
        if (callback != null) {
          callback.onNextClicked();
        }
      }
    });

    nextButtonCompact.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onDebouncedClick(View view) {
        if (callback != null) {
          callback.onNextClicked();
        }
      }
    });

    // Thumbnails scroll horizontally left to right; item taps are forwarded as selections, long
    // presses are ignored, and delete taps go through removeMediaAt.
    LinearLayoutManager linearLayoutManager =new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    bottomAdapter = new MediaEditBottomBarAdapter(getContext());
    bottomAdapter.setListener(new MediaEditBottomBarAdapter.OnMediaEditActionListener() {
      @Override
      public void onItemClick(int position, Object item, View view) {
        if (callback != null) {
          callback.onItemSelected((MediaEditBottomBarEntity) item, position);
        }
      }

      @Override
      public void onItemLongClick(int position, Object item, View view) {
      }

      @Override
      public void onItemDelete(int position, Object item, View view) {
        removeMediaAt(position);
      }
    });
    recyclerView.setAdapter(bottomAdapter);
  }


  /**
   * Appends a row only if no existing row has the media's cover path, then scrolls to the new last
   * item; a duplicate only refreshes state and labels. Min and max durations and the job id come
   * from the passed config, not the stored one.
   */
  public void addMedia(final SSZLocalMedia media, SSZMediaGlobalConfig globalConfig) {
    int index = indexOfMedia(media);
    if (index == -1) {
      MediaEditBottomBarEntity mediaEntity = new MediaEditBottomBarEntity();
      mediaEntity.setPath(media.getCoverPath());
      mediaEntity.setPictureType(media.getMimeType());
      mediaEntity.setDuration(media.getSize());
      mediaEntity.setVideoMinDuration(globalConfig.getAlbumConfig().getMinDuration());
      mediaEntity.setJobId(globalConfig.getJobId());
      mediaEntity.setVideoMaxDuration(globalConfig.getAlbumConfig().getMaxDuration());
      this.mediaEntities.add(mediaEntity);
      bottomAdapter.setItems(this.mediaEntities);
      recyclerView.scrollToPosition(mediaEntities.size() - 1);
    }
    // refreshState runs before setNextText, so the layout swap here uses the textMode left by the
    // previous call.
    refreshState();
    setNextText(this.mediaEntities.size());
  }

  /**
   * With at least one row, the Next button is enabled and system gestures are turned off on the
   * strip; with none, the button is disabled and gestures are turned back on. The empty and
   * selected layouts, the strip and the divider are toggled only while textMode is 1, so after
   * setPostText they keep their current visibility.
   */
  public void refreshState() {
    if (mediaEntities != null && mediaEntities.size() > 0) {
      enableNextButton();
      if (textMode == 1) {
        emptyStateLayout.setVisibility(View.GONE);
        selectedStateLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        bottomDivider.setVisibility(View.VISIBLE);
      }
      SSZSystemGestureHelper.setSystemGestureEnabled(recyclerView,false);
    } else {
      disableNextButton();
      if (textMode == 1) {
        emptyStateLayout.setVisibility(View.VISIBLE);
        selectedStateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);
      }
      SSZSystemGestureHelper.setSystemGestureEnabled(recyclerView,true);
    }
  }

  /**
   * Linear scan comparing the media's cover path with each row's path; returns the first match, or
   * -1 for null media or an empty list. Two media with the same cover path count as one.
   */
  public int indexOfMedia(SSZLocalMedia media) {
    if (media == null || mediaEntities.size() <= 0) {
      return -1;
    }
    for (int i = 0; i < mediaEntities.size(); i++) {
      if (media.getCoverPath().equals(mediaEntities.get(i).getPath())) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Delegates the path lookup to the adapter and gives -1 if the adapter does not exist yet.
   */
  public int findPosition(String path) {
    if (bottomAdapter == null) {
      return -1;
    }
    return bottomAdapter.indexOfPath(path);
  }

  /**
   * Returns the live backing list rather than a copy, so changes made through it skip the adapter
   * refresh and the state updates.
   */
  public ArrayList<MediaEditBottomBarEntity> getmMediaDatas() {
    if (mediaEntities == null) {
      return new ArrayList<>();
    }
    return mediaEntities;
  }

  /**
   * Removal requested by host code. Unlike removeMediaAt, it does not call the adapter's
   * onItemRemoved, set an activity result or notify the callback, and unknown media only refresh
   * the state.
   */
  public void removeMedia(SSZLocalMedia media) {
    int index = indexOfMedia(media);
    if (index != -1) {
      this.mediaEntities.remove(index);
      bottomAdapter.setItems(this.mediaEntities);
    }
    refreshState();
    setNextText(this.mediaEntities.size());
  }

  public void enableNextButton() {
    nextButton.setEnabled(true);
    nextButton.setBackground(ResourceHelper.getDrawable(DrawableRes.nextButtonEnabledBackground));
    nextButton.setTextColor(ResourceHelper.getColor(MediaSdkColors.nextTextEnabled));
  }

  public void disableNextButton() {
    nextButton.setEnabled(false);
    nextButton.setBackground(ResourceHelper.getDrawable(DrawableRes.nextButtonDisabledBackground));
    nextButton.setTextColor(ResourceHelper.getColor(MediaSdkColors.nextTextDisabled));
  }

  /**
   * Replaces every row with one per given media, in order and without the cover-path check that
   * addMedia applies; null or empty input clears the strip. The field's list is cleared and
   * refilled rather than replaced.
   */
  public void setMediaList(List<SSZLocalMedia> medias, SSZMediaGlobalConfig globalConfig) {
    if (medias != null && medias.size() > 0) {
      ArrayList<MediaEditBottomBarEntity> mediaList = new ArrayList<>();

      for (int i = 0; i < medias.size(); i++) {
        SSZLocalMedia media = medias.get(i);
        MediaEditBottomBarEntity mediaEntity = new MediaEditBottomBarEntity();
        mediaEntity.setPath(media.getCoverPath());
        mediaEntity.setPictureType(media.getMimeType());
        mediaEntity.setDuration(media.getSize());

        mediaEntity.setJobId(globalConfig.getJobId());
        mediaEntity.setVideoMinDuration(globalConfig.getAlbumConfig().getMinDuration());
        mediaEntity.setVideoMaxDuration(globalConfig.getAlbumConfig().getMaxDuration());
        mediaList.add(mediaEntity);
      }
      this.mediaEntities.clear();
      this.mediaEntities.addAll(mediaList);
      bottomAdapter.setItems(this.mediaEntities);
    } else {
      this.mediaEntities.clear();
      bottomAdapter.setItems(this.mediaEntities);
    }
    refreshState();
    setNextText(this.mediaEntities.size());
  }

  /**
   * Only moves the adapter's highlighted position; the row list is untouched.
   */
  public void setCurrentIndex(int index) {
    bottomAdapter.setSelectedPosition(index);
  }

  /**
   * Stores the config for the hint text and shows the hint at once, even when it is empty.
   */
  public void setGlobalConfig(SSZMediaGlobalConfig globalConfig) {
    this.globalConfig = globalConfig;
    setMediaHint(getHintText());
  }


  /**
   * Passed to the adapter as its selection mode; ignored while the adapter does not exist.
   */
  public void setNeedBorder(boolean needBorder) {
    if (bottomAdapter != null) {
      bottomAdapter.setSelectionMode(needBorder);
    }
  }

  /**
   * Sets textMode to 1 and writes the same label to both buttons: the Next string alone for zero,
   * or with the count in parentheses, e.g. 3 gives the string followed by " (3)".
   */
  public void setNextText(int size) {
    textMode = 1;
    if (size > 0) {
      nextButton.setText(ResourceHelper.getString(MediaResourceIds.nextText) + " (" + size + ")");
      nextButtonCompact.setText(ResourceHelper.getString(MediaResourceIds.nextText) + " (" + size + ")");
    } else {
      nextButton.setText(ResourceHelper.getString(MediaResourceIds.nextText));
      nextButtonCompact.setText(ResourceHelper.getString(MediaResourceIds.nextText));
    }
  }

  public void setOnBottomEventCallBack(OnBottomEventCallBack callback) {
    this.callback = callback;
  }

  /**
   * Sets textMode to 2 and replaces only the main button's text; the compact button keeps its last
   * label, and the next setNextText call switches the mode back to 1.
   */
  public void setPostText(String text) {
    textMode = 2;
    nextButton.setText(text);

  }

  /**
   * Events delivered to the host: Next taps from either button, thumbnail selections, and deletes
   * made in the strip; removals through removeMedia or setMediaList are not reported here.
   */
  public interface OnBottomEventCallBack {

    void onNextClicked();

    void onItemSelected(MediaEditBottomBarEntity item, int postion);

    void onItemRemoved(MediaEditBottomBarEntity item, int position);
  }

  /**
   * Always makes the hint visible before setting its text.
   */
  private void setMediaHint(String text) {
    mediaHintText.setVisibility(View.VISIBLE);
    mediaHintText.setText(text);
  }
}
