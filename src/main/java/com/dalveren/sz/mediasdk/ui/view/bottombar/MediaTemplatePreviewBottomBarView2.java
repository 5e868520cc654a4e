/*
 * Bottom strip for a template preview, where each slot in MediaTemplateAdapter carries a rule and
 * may hold one media item. Host code loads the slots with setTemplateResources, fills a slot
 * through insertMediaAt and resets one through selectMedia. Slot taps, overlay taps and remove
 * taps come back through the OnMediaTemplateActionListener methods this view implements. Each
 * change is passed to the optional MediaSelectionHolder through its dispatch methods, and the Next
 * label and enabled state are recomputed from the number of filled slots, while the count text
 * shows the total slot count for the type set by setMediaType.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.view.SSZSystemGestureHelper;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionHolder;
import com.dalveren.sz.mediasdk.util.DebouncedClickListener;
import com.dalveren.sz.mediasdk.util.MediaTypeUtil;
import com.dalveren.sz.mediasdk.widget.CenterLayoutManager;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.List;
import java.util.Locale;

public class MediaTemplatePreviewBottomBarView2 extends RelativeLayout
    implements MediaTemplateAdapter.OnMediaTemplateActionListener {

  private RecyclerView templateRecycler;
  private RobotoTextView nextButton;
  private TextView countText;

  private MediaTemplateAdapter templateAdapter;
  /**
   * Optional receiver of add, update, remove and clear events; each dispatch is skipped while it
   * is null.
   */
  private MediaSelectionHolder<MediaEditBottomBarEntity> galleryManager;
  private CenterLayoutManager layoutManager;
  /**
   * Media type flags read by getCountText; 0 until setMediaType is called.
   */
  private int mediaType;


  public MediaTemplatePreviewBottomBarView2(Context context) {
    this(context, null);
  }

  public MediaTemplatePreviewBottomBarView2(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaTemplatePreviewBottomBarView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * Builds a new slot entity from the media and the rule of the slot currently at index, so the
   * replacement keeps that slot's rule.
   */
  private SSZMediaTemplateEntity buildTemplateEntity(int index, SSZLocalMedia srcMedia) {
    SSZMediaTemplateEntity entity = new SSZMediaTemplateEntity();
    entity.setData(srcMedia);
    entity.setRule(templateAdapter.getItems().get(index).getRule());
    return entity;
  }


  /**
   * Chooses the hint by media type (both types, second type only, or the general hint for anything
   * else), each formatted with the total number of slots rather than the filled ones.
   */
  private String getCountText(){
    if (MediaTypeUtil.hasBothTypes(mediaType)){
      return ResourceHelper.formatString(MediaResourceIds.templateCountBothTypesHint,
          templateAdapter.getItems().size()
      );
    } else if (MediaTypeUtil.isSecondTypeOnly(mediaType)){
      return ResourceHelper.formatString(MediaResourceIds.templateCountSecondTypeHint,
          templateAdapter.getItems().size()
      );
    } else {
      return ResourceHelper.formatString(MediaResourceIds.templateCountHint,
          templateAdapter.getItems().size()
      );
    }
  }

  /**
   * Next taps reach the gallery only as a clear event; this view changes nothing itself on Next.
   */
  private void notifyGalleryUpdate() {
    if (galleryManager != null) {
      galleryManager.dispatchCleared();
    }
  }

  private void initViews(Context context) {

    View view = LayoutInflater.from(context).inflate(LayoutIds.mediaTemplatePreviewBottomBar, this, true);

    nextButton = view.findViewById(IdRes.compactNextButton);
    countText = view.findViewById(IdRes.countText);
    nextButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onDebouncedClick(View view) {
        notifyGalleryUpdate();
      }
    });
    // The button starts with the plain label and disabled; updateButtonState decides its state
    // later.
    nextButton.setText(ResourceHelper.getString(MediaResourceIds.nextText));
    disableNextButton();

    templateRecycler = view.findViewById(IdRes.bottomRecyclerView);
    // CenterLayoutManager drives the smooth scrolls in scrollToItem, and the adapter reports slot
    // actions back to this view.
    layoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    templateRecycler.setLayoutManager(layoutManager);
    templateAdapter = new MediaTemplateAdapter(getContext());
    templateAdapter.setListener(this);
    templateRecycler.setAdapter(templateAdapter);
  }

  private void enableNextButton() {
    nextButton.setEnabled(true);
    nextButton.setBackground(ResourceHelper.getDrawable(DrawableRes.nextButtonEnabledBackground));
    nextButton.setTextColor(ResourceHelper.getColor(MediaSdkColors.nextTextEnabled));
  }

  /**
   * Enables Next when at least one slot is filled and no more than all slots are, e.g. 2 of 5
   * filled enables it and 0 of 5 disables it. Does nothing while the adapter does not exist.
   */
  private void updateButtonState() {
    if (templateAdapter != null) {
      boolean valid = templateAdapter.countValidItems() >= 1 &&
          templateAdapter.countValidItems() <= templateAdapter.getItems().size();
      if (valid) {
        enableNextButton();
      } else {
        disableNextButton();
      }
    }
  }

  private void disableNextButton() {
    nextButton.setEnabled(false);
    nextButton.setBackground(ResourceHelper.getDrawable(DrawableRes.nextButtonDisabledBackground));
    nextButton.setTextColor(ResourceHelper.getColor(MediaSdkColors.nextTextDisabled));
  }

  private void scrollToItem(int position) {
    // Scrolls the slot into view using a fresh RecyclerView.State, then asks the adapter to rebind
    // that slot with the payload 101.
    layoutManager.smoothScrollToPosition(templateRecycler, new RecyclerView.State(), position);
    templateAdapter.notifyItemChanged(position, 101);
  }

  /**
   * Overlay taps are forwarded as an add at that slot with its current media; the strip itself
   * does not change.
   */
  @Override
  public void onOverlayClick(int position, SSZMediaTemplateEntity item) {
    if (galleryManager != null) {
      galleryManager.dispatchAdded(position, item.getData());
    }
  }

  /**
   * Selecting a slot scrolls to it and reports the slot's media as updated.
   */
  @Override
  public void onItemSelected(int position, SSZMediaTemplateEntity item) {
    scrollToItem(position);
    if (galleryManager != null) {
      galleryManager.dispatchUpdated(position, item.getData());
    }
  }

  /**
   * The removed media is reported after the slot is reset, using the entity the adapter passed in;
   * the label and button are recomputed afterwards.
   */
  @Override
  public void onItemRemove(int position, SSZMediaTemplateEntity media) {
    scrollToItem(position);
    templateAdapter.resetItem(position);
    if (galleryManager != null) {
      galleryManager.dispatchRemoved(position, media.getData());
    }
    refreshCountText();
    updateButtonState();
  }

  /**
   * Returns the adapter's slot list directly, or null while the adapter does not exist.
   */
  public List<SSZMediaTemplateEntity> getBottomResourceList() {
    if (templateAdapter == null) {
      return null;
    }
    return templateAdapter.getItems();
  }

  /**
   * Builds the label with the default locale, e.g. 2 filled slots give the Next string followed by
   * " (2)"; with none, the plain string is used.
   */
  protected void refreshCountText() {
    final int selectedCount = templateAdapter.countValidItems();
    if (selectedCount > 0) {
      nextButton.setText(String.format(Locale.getDefault(), "%1$s%2$s%3$d%4$s",
          ResourceHelper.getString(MediaResourceIds.nextText),
          " (", selectedCount, ")"));
    } else {
      nextButton.setText(ResourceHelper.getString(MediaResourceIds.nextText));
    }
  }

  /**
   * Replaces the slot at index with a new entity that holds the media and that slot's rule, then
   * refreshes the button and label.
   */
  public void insertMediaAt(int index, SSZLocalMedia media) {
    if (templateAdapter != null) {
      SSZMediaTemplateEntity copied = buildTemplateEntity(index, media);
      templateAdapter.replaceItem(index, copied);
    }
    updateButtonState();
    refreshCountText();
  }

  /**
   * Finds the slot whose media has this cover path, resets it, refreshes the button and label, and
   * scrolls to it.
   */
  public void selectMedia(int sourcePosition, SSZLocalMedia media) {
    if (templateAdapter != null) {
      final int targetPosition = templateAdapter.indexOfTemplate(media.getCoverPath());
      templateAdapter.resetItem(targetPosition);
      updateButtonState();
      refreshCountText();
      scrollToItem(targetPosition);
    }
  }

  /**
   * The index, -1 included, is always handed to the adapter, but -1 skips the scroll.
   */
  public void setCurrentPosition(int selectedIndex) {
    templateAdapter.setSelectedIndex(selectedIndex);
    if (-1 != selectedIndex) {
      scrollToItem(selectedIndex);
    }
  }

  public void setGalleryManager(MediaSelectionHolder<MediaEditBottomBarEntity> galleryManager) {
    this.galleryManager = galleryManager;
  }

  public void setGlobalConfig(SSZMediaGlobalConfig globalConfig) {
  }

  /**
   * Updates the count hint at once, using the slots loaded so far.
   */
  public void setMediaType(int mediaType) {
    this.mediaType = mediaType;
    countText.setText(getCountText());
  }

  /**
   * A null list is ignored. After loading, the button, label and count hint are recomputed from
   * the new slots, and system gestures are turned off on the strip.
   */
  public void setTemplateResources(List<SSZMediaTemplateEntity> templateList) {
    if (templateList == null) {
      return;
    }
    this.templateAdapter.setItems(templateList);
    this.templateAdapter.notifyDataSetChanged();
    updateButtonState();
    refreshCountText();
    countText.setText(getCountText());
    SSZSystemGestureHelper.setSystemGestureEnabled(templateRecycler,false);
  }
}
