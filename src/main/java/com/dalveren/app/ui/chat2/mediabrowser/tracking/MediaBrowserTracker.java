/*
 * Turns media browser and QR code popup interactions into tracking events. Each public method
 * skips logging on null input, builds a JsonObject of message fields, and passes it to logEvent
 * with a fixed page, section, operation and target. logEvent builds an Info, wraps it in a
 * TrackingEvent and a UserActionV3, and logs it. Click events send the JsonObject itself as data,
 * while impression events wrap it in a one-item list inside ImpressionData. The tracker holds no
 * fields, so calls need no particular order.
 */
package com.dalveren.app.ui.chat2.mediabrowser.tracking;

import com.google.gson.JsonObject;
import com.dalveren.app.mediasdk.ChatMediaConfigs;
import com.dalveren.app.tracking.trackingv3.model.ImpressionData;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaVideoData;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MediaBrowserTracker {

  /**
   * Page type is always set. Operation, section, target and data are added only when non-null, so
   * a null argument leaves that field at whatever the builder's default is. Each call logs exactly
   * one UserActionV3.
   */
  private final void logEvent(
      String page, String pageSection, String operation, String target, Object data) {
    Info.InfoBuilder infoBuilder = Info.InfoBuilder.Companion.builder().withPageType(page);
    if (operation != null) {
      infoBuilder.withOperation(operation);
    }
    if (pageSection != null) {
      infoBuilder.withPageSection(pageSection);
    }
    if (target != null) {
      infoBuilder.withTargetType(target);
    }
    if (data != null) {
      infoBuilder.withData(data);
    }
    UserActionV3 userAction = UserActionV3.Companion.create(new TrackingEvent(infoBuilder.build()));
    userAction.log();
  }

  /**
   * Every qrcode_popup event carries message_id and conversation_id and has no business_id or
   * is_sender, unlike the thumbnail events. Null data logs nothing.
   */
  public final void trackQrCodeOpenImage(ChatMediaImageData data) {
    if (data != null) {
      JsonObject extra = new JsonObject();
      extra.addProperty("message_id", data.getCreateTime());
      extra.addProperty("conversation_id", data.getMessageId());
      logEvent(
          "chat_window",
          "qrcode_popup",
          "click",
          "open_image",
          extra);
    }
  }

  /**
   * Dispatches on runtime type. Video data logs a back click with its duration. Image data logs a
   * QR back click only when it is both selected and full size, so a selected image that is not
   * full size logs nothing. Any other type logs nothing, including null, because instanceof is
   * false for null.
   */
  public final void trackVideoBack(ChatMediaData data) {
    if (data instanceof ChatMediaVideoData) {
      JsonObject extra = new JsonObject();
      String businessId = ChatMediaConfigs.getBusinessId();
      extra.addProperty("business_id", businessId);
      // is_sender is the negation of isSelected(), so a selected item is reported with is_sender
      // false. The same rule applies in every method that sends is_sender.
      extra.addProperty("is_sender", !data.isSelected());
      extra.addProperty("message_id", data.getCreateTime());
      extra.addProperty("video_original_duration", ((ChatMediaVideoData) data).getDuration());
      logEvent(
          "chat_window",
          "video_play_thumbnail_expand",
          "click",
          "back",
          extra);
    } else if (data instanceof ChatMediaImageData) {
      // An image back is reported as a QR popup back, not an image event. The && short-circuits,
      // so isFullSize is not called when isSelected is false.
      if (data.isSelected() && ((ChatMediaImageData) data).isFullSize()) {
        trackQrCodeBack(((ChatMediaImageData) data));
      }
    }
  }

  /**
   * Reached either directly or through trackVideoBack for selected full-size images. Null data
   * logs nothing.
   */
  public final void trackQrCodeBack(ChatMediaImageData data) {
    if (data != null) {
      JsonObject extra = new JsonObject();
      extra.addProperty("message_id", data.getCreateTime());
      extra.addProperty("conversation_id", data.getMessageId());
      logEvent(
          "chat_window",
          "qrcode_popup",
          "click",
          "back",
          extra);
    }
  }

  /**
   * The business id is read from ChatMediaConfigs at call time, so a later change to that value
   * shows in later events.
   */
  public final void trackImageSave(ChatMediaImageData data) {
    if (data != null) {
      JsonObject extra = new JsonObject();
      String businessId = ChatMediaConfigs.getBusinessId();
      extra.addProperty("business_id", businessId);
      extra.addProperty("is_sender", !data.isSelected());
      extra.addProperty("message_id", data.getCreateTime());
      logEvent(
          "chat_window",
          "image_thumbnail_expand",
          "click",
          "save_to_phone",
          extra);
    }
  }

  /**
   * Same payload as the other qrcode_popup clicks, differing only in the learn_more target.
   */
  public final void trackQrCodeLearnMore(ChatMediaImageData data) {
    if (data != null) {
      JsonObject extra = new JsonObject();
      extra.addProperty("message_id", data.getCreateTime());
      extra.addProperty("conversation_id", data.getMessageId());
      logEvent(
          "chat_window",
          "qrcode_popup",
          "click",
          "learn_more",
          extra);
    }
  }

  /**
   * back_to_chat is a separate target from back, so the logged data tells these two popup exits
   * apart.
   */
  public final void trackQrCodeBackToChat(ChatMediaImageData data) {
    if (data != null) {
      JsonObject extra = new JsonObject();
      extra.addProperty("message_id", data.getCreateTime());
      extra.addProperty("conversation_id", data.getMessageId());
      logEvent(
          "chat_window",
          "qrcode_popup",
          "click",
          "back_to_chat",
          extra);
    }
  }

  /**
   * watchDuration is written as given beside video_original_duration. For a clip of 30 stopped at
   * 12, the event carries 30 and 12, in whatever units the caller uses.
   */
  public final void trackVideoStop(ChatMediaVideoData data, int watchDuration) {
    if (data != null) {
      JsonObject extra = new JsonObject();
      String businessId = ChatMediaConfigs.getBusinessId();
      extra.addProperty("business_id", businessId);
      extra.addProperty("is_sender", !data.isSelected());
      extra.addProperty("message_id", data.getCreateTime());
      extra.addProperty("video_original_duration", data.getDuration());
      extra.addProperty("video_stop_duration", watchDuration);
      logEvent(
          "chat_window",
          "video_play_thumbnail_expand",
          "click",
          "stop_video",
          extra);
    }
  }

  /**
   * Replay, restart and slide-bar clicks send identical payloads and differ only in their target
   * string.
   */
  public final void trackVideoReplay(ChatMediaVideoData data) {
    if (data != null) {
      JsonObject extra = new JsonObject();
      String businessId = ChatMediaConfigs.getBusinessId();
      extra.addProperty("business_id", businessId);
      extra.addProperty("is_sender", !data.isSelected());
      extra.addProperty("message_id", data.getCreateTime());
      extra.addProperty("video_original_duration", data.getDuration());
      logEvent(
          "chat_window",
          "video_play_thumbnail_expand",
          "click",
          "replay_video",
          extra);
    }
  }

  public final void trackVideoRestart(ChatMediaVideoData data) {
    if (data != null) {
      JsonObject extra = new JsonObject();
      String businessId = ChatMediaConfigs.getBusinessId();
      extra.addProperty("business_id", businessId);
      extra.addProperty("is_sender", !data.isSelected());
      extra.addProperty("message_id", data.getCreateTime());
      extra.addProperty("video_original_duration", data.getDuration());
      logEvent(
          "chat_window",
          "video_play_thumbnail_expand",
          "click",
          "restart_video",
          extra);
    }
  }

  /**
   * The payload holds no seek position, only the same fields as the other video clicks.
   */
  public final void trackVideoSlideBar(ChatMediaVideoData data) {
    if (data != null) {
      JsonObject extra = new JsonObject();
      String businessId = ChatMediaConfigs.getBusinessId();
      extra.addProperty("business_id", businessId);
      extra.addProperty("is_sender", !data.isSelected());
      extra.addProperty("message_id", data.getCreateTime());
      extra.addProperty("video_original_duration", data.getDuration());
      logEvent(
          "chat_window",
          "video_play_thumbnail_expand",
          "click",
          "slide_bar",
          extra);
    }
  }

  /**
   * Impressions wrap the payload in ImpressionData and pass a null target, so only the section
   * separates image impressions from video ones.
   */
  public final void trackImageImpression(ChatMediaImageData data) {
    if (data != null) {
      JsonObject extra = new JsonObject();
      String businessId = ChatMediaConfigs.getBusinessId();
      extra.addProperty("business_id", businessId);
      extra.addProperty("is_sender", !data.isSelected());
      extra.addProperty("message_id", data.getCreateTime());
      List list = CollectionsKt.listOf(extra);
      logEvent(
          "chat_window",
          "image_thumbnail_expand",
          "impression",
          null,
          new ImpressionData(list));
    }
  }

  /**
   * The QR impression and the QR alert impression share section and payload and differ only in
   * target, qrcode versus qrcode_alert.
   */
  public final void trackQrCodeImpression(ChatMediaImageData data) {
    if (data != null) {
      JsonObject extra = new JsonObject();
      extra.addProperty("message_id", data.getCreateTime());
      extra.addProperty("conversation_id", data.getMessageId());
      List list = CollectionsKt.listOf(extra);
      logEvent(
          "chat_window",
          "qrcode_popup",
          "impression",
          "qrcode",
          new ImpressionData(list));
    }
  }

  public final void trackQrCodeAlertImpression(ChatMediaImageData data) {
    if (data != null) {
      JsonObject extra = new JsonObject();
      extra.addProperty("message_id", data.getCreateTime());
      extra.addProperty("conversation_id", data.getMessageId());
      List list = CollectionsKt.listOf(extra);
      logEvent(
          "chat_window",
          "qrcode_popup",
          "impression",
          "qrcode_alert",
          new ImpressionData(list));
    }
  }

  /**
   * Unlike image impressions, the video impression payload also includes video_original_duration.
   */
  public final void trackVideoImpression(ChatMediaVideoData data) {
    if (data != null) {
      JsonObject extra = new JsonObject();
      String businessId = ChatMediaConfigs.getBusinessId();
      extra.addProperty("business_id", businessId);
      extra.addProperty("is_sender", !data.isSelected());
      extra.addProperty("message_id", data.getCreateTime());
      extra.addProperty("video_original_duration", data.getDuration());
      List list = CollectionsKt.listOf(extra);
      logEvent(
          "chat_window",
          "video_play_thumbnail_expand",
          "impression",
          null,
          new ImpressionData(list));
    }
  }

  /**
   * The operation is action_finish_video rather than click or impression, so filtering on click
   * excludes this event.
   */
  public final void trackVideoEnd(ChatMediaVideoData data) {
    if (data != null) {
      JsonObject extra = new JsonObject();
      String businessId = ChatMediaConfigs.getBusinessId();
      extra.addProperty("business_id", businessId);
      extra.addProperty("is_sender", !data.isSelected());
      extra.addProperty("message_id", data.getCreateTime());
      extra.addProperty("video_original_duration", data.getDuration());
      logEvent(
          "chat_window",
          "video_play_thumbnail_expand",
          "action_finish_video",
          "video_end",
          extra);
    }
  }
}
