/*
 * Shows an action menu for a selected sticker inside a tooltip popup and reports menu shows and
 * item taps to the tracker. show() stores the sticker and list position, loads the menu for the
 * sticker's type, opens the popup and logs the show. Later taps and popup hiding reach the
 * registered StickerTipListener through forwarders that hold the controller weakly. An item tap is
 * first passed to the listener with the stored sticker, then tracked by sticker type and entry
 * position.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.TooltipPopup;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

import java.lang.ref.WeakReference;

public class StickerTipController {
  private StickerListPanel listPanel;
  private TooltipPopup tipView;
  private Context context;
  private StickerVm sticker;
  private StickerTipListener listener;
  private TrackingReporter tracker;
  private String page;
  private int position;

  public interface StickerTipListener {
    void onItemSelected(StickerData data, int pos, StickerVm sticker);
    void onTipDismissed(StickerVm sticker);
  }

  /**
   * Forwards menu taps through a WeakReference so the panel does not keep the controller
   * reachable; taps that arrive after the controller is collected are dropped.
   */
  public static class ItemClickForwarder implements StickerListPanel.StickerItemClickListener {
    public final WeakReference<StickerTipController> ref;

    public ItemClickForwarder(StickerTipController stickerTipController) {
      ref = new WeakReference<>(stickerTipController);
    }

    @Override
    public void onItemClick(StickerData data, int pos) {
      if (ref.get() != null) {
        ref.get().onItemClick(data, pos);
      }
    }
  }


  /**
   * Passes on the sticker that the popup reports as hidden, not the controller's stored one.
   * Nothing happens when no listener is set.
   */
  public static class TipDismissForwarder implements TooltipPopup.TooltipListener {
    private final WeakReference<StickerTipController> ref;

    public TipDismissForwarder(StickerTipController stickerTipController) {
      ref = new WeakReference<>(stickerTipController);
    }

    @Override
    public void onTooltipHidden(StickerVm vm) {
      if (ref.get() != null && ref.get().listener != null) {
        ref.get().listener.onTipDismissed(vm);
      }
    }
  }

  public StickerTipController(Context context) {
    this.context = context;
    init();
  }

  private JsonObject buildStickerParams(StickerVm sticker) {
    JsonObject params = new JsonObject();
    params.addProperty("sticker_id", sticker.id);
    params.addProperty("sticker_accumulate", sticker.accumulate);
    return params;
  }

  /**
   * Reads the stored sticker and casts it to TextEditInfo, so it only works after show() with a
   * text sticker.
   */
  private JsonObject buildTextParams(int itemPos) {
    JsonObject params = new JsonObject();
    params.addProperty("text_content", ((TextEditInfo) sticker).getText());
    params.addProperty("text_accumulate", sticker.accumulate);
    return params;
  }

  /**
   * The listener runs before tracking, and both use the sticker stored by the latest show().
   */
  private void onItemClick(StickerData data, int pos) {
    if (listener != null) {
      listener.onItemSelected(data, pos, sticker);
    }
    trackItemClick(data);
  }

  /**
   * The panel is built first because its root view becomes the popup content. Both forwarders are
   * registered once, here.
   */
  private void init() {
    tracker = TrackEventSender.getTracker();
    listPanel = new StickerListPanel(context);
    listPanel.setListener(new ItemClickForwarder(this));
    tipView = new TooltipPopup(context, MediaSdkColors.menu_tooltip_background);
    tipView.setContent(listPanel.getView());
    tipView.setListener(new TipDismissForwarder(this));
  }

  /**
   * Text stickers produce two events that carry the same text content and accumulate values. Other
   * stickers produce one event with id and accumulate.
   */
  private void trackShow(StickerVm stickerVm) {
    if (stickerVm.getType() == StickerType.Text.code) {
      tracker.reportCapturePayload(page, "video", position, buildTextParams(1));
      tracker.reportComplexEvent(page, "video", position, buildTextParams(0));
    } else {
      tracker.reportStopPayload(page, "video", position, buildStickerParams(stickerVm));
    }
  }

  /**
   * Positions come from StickerMenuProvider. For text, 0 is edit and 1 is delete, and each has its
   * own event; for other types only the edit entry at 0 is reported. The stored sticker is
   * dereferenced, so a tap must follow show().
   */
  private void trackItemClick(StickerData data) {
    if (sticker.getType() == StickerType.Text.code) {
      if (data.getPosition() == 0) {
        tracker.reportFinishPayload(page, "video", position, buildTextParams(data.getPosition()));
      } else if (data.getPosition() == 1) {
        tracker.reportRenderPayload(page, "video", position, buildTextParams(data.getPosition()));
      }
    } else {
      if (data.getPosition() == 0) {
        tracker.reportDataEvent(page, "video", position, buildStickerParams(sticker));
      }
    }
  }

  public void dismiss() {
    tipView.dismiss();
  }

  public boolean isShowing() {
    return tipView.isShowing();
  }

  public void setPage(String page) {
    this.page = page;
  }

  public void setListener(StickerTipListener listener) {
    this.listener = listener;
  }

  /**
   * The fields are set first because item-click handling and tracking read them. The sticker's own
   * view is passed to the popup together with touchView and adapt.
   */
  public void show(View touchView, StickerVm sticker, AdaptRegion adapt, int pos) {
    this.position = pos;
    this.sticker = sticker;
    listPanel.showItems(sticker.getType());
    tipView.show(touchView, sticker.getStickerView(), sticker, adapt);
    trackShow(sticker);
  }
}
