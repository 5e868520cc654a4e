/*
 * Shows a text hint in a tooltip popup anchored to a sticker and reports a show event to the
 * tracker. The constructor builds a HintTipView and wraps its root view in a TooltipPopup. show()
 * records the sticker and list position, picks the hint text by sticker type, displays the popup
 * and then logs the event from those stored fields. A tap on the hint reaches the dismiss listener
 * through a weakly held forwarder, and hide() clears the stored sticker before closing the popup.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.hint;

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

public class HintController {
    private StickerVm sticker;
    private HintTipView hintView;
    private TooltipPopup tipView;
    private Context context;
    private TrackingReporter tracker;
    private String trackPage;
    private int position;
    private HintDismissListener dismissListener;

    public interface HintDismissListener {
        void onDismiss();
    }

    /**
     * Relays hint taps to the controller through a WeakReference, so the listener held by the hint
     * view does not keep the controller reachable; once the controller has been collected, taps
     * are ignored.
     */
    public static class WeakTipClickListener implements HintTipView.TipClickListener {
        private final WeakReference<HintController> listenerRef;

        public WeakTipClickListener(HintController hintController) {
            listenerRef = new WeakReference<>(hintController);
        }

        @Override
        public void onTipClick() {
            if (listenerRef.get() != null) {
                listenerRef.get().notifyDismiss();
            }
        }
    }

    /**
     * Only informs the registered listener and does not close the popup; closing is done through
     * hide().
     */
    private void notifyDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public HintController(Context context) {
        this.context = context;
        init();
    }

    /**
     * The hint view is built before the popup because the popup's content is the hint view's root.
     * The tracker is fetched once here and reused for every show.
     */
    private void init() {
        tracker = TrackEventSender.getTracker();
        hintView = new HintTipView(context);
        hintView.setListener(new WeakTipClickListener(this));
        tipView = new TooltipPopup(context, MediaSdkColors.hint_tooltip_background);
        tipView.setContent(hintView.getRootView());
    }

    /**
     * For text stickers the stored sticker is cast to TextEditInfo, so a sticker whose type equals
     * the Text code must be that class. Other types report id and accumulate through a different
     * tracker call. This method reads the sticker, trackPage and position fields, which show()
     * sets first.
     */
    private void trackShow(int type) {
        JsonObject params = new JsonObject();
        if (type == StickerType.Text.code) {
            params.addProperty("text_content", ((TextEditInfo) sticker).getText());
            params.addProperty("text_accumulate", sticker.accumulate);
            tracker.reportFilterPayload(trackPage, "video", position, params);
        } else {
            params.addProperty("sticker_id", sticker.id);
            params.addProperty("sticker_accumulate", sticker.accumulate);
            tracker.reportSearchPayload(trackPage, "video", position, params);
        }

    }

    /**
     * The sticker is cleared first, so getSticker() returns null even when the popup was already
     * closed.
     */
    public void hide() {
        sticker = null;
        if (tipView.isShowing()) {
            tipView.dismiss();
        }
    }

    public StickerVm getSticker() {
        return sticker;
    }

    public boolean isShowing() {
        return tipView.isShowing();
    }

    public void setDismissListener(HintDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setTrackPage(String trackPage) {
        this.trackPage = trackPage;
    }

    /**
     * The fields are stored before trackShow() reads them, and the text is updated before the
     * popup appears. The sticker's own view is passed as the anchor together with touchArea and
     * adapt.
     */
    public void show(View touchArea, StickerVm sticker, AdaptRegion adapt, int pos) {
        this.position = pos;
        this.sticker = sticker;
        hintView.updateText(sticker.getType());
        tipView.showDelayed(touchArea, sticker.getStickerView(), sticker, 3f, adapt);
        trackShow(sticker.getType());
    }
}
