/*
 * Builds the countdown timer's settings from template properties. The first create reads each key
 * and falls back to fixed default sizes and the colour "FFFFFF". The second create overlays extend
 * CSS values onto an existing model and keeps the old field wherever a key is missing. Duration
 * and end timestamp stay as raw strings, and the view parses them into milliseconds.
 */
package com.dalveren.leego.renderv3.vaf.virtualview.view.countdowntimer

import com.dalveren.leego.renderv3.vaf.virtualview.template.GXSize
import com.dalveren.leego.renderv3.vaf.virtualview.template.creator.PropertyCollection
import com.dalveren.leego.renderv3.vaf.virtualview.template.creator.PropertyMap
import com.dalveren.leego.renderv3.vaf.virtualview.template.gaia.template.GXColor

/**
 * Sizes are floats already resolved through GXSize.getValueFloat. Either of duration and
 * endTimestamp may be null.
 */
data class DRECountDownTimerModel constructor(
  var duration: String?,
  var endTimestamp: String?,
  var digitalContainerWidth: Float,
  var digitalContainerHeight: Float,
  var colonWidth: Float,
  var fontSize: Float? = null,
  var color: GXColor? = null
) {
  companion object {

    private const val PROP_DEFAULT_VALUE_DURATION_OR_END_TIMESTAMP = "1"

    fun create(data: PropertyCollection): DRECountDownTimerModel {
      val duration: String? = data.getString(-1992012396)
      val endTimestamp: String? = data.getString(-2054259036)
      // For each size, a present string is parsed by GXSize. A missing key is replaced by a fixed
      // default string parsed the same way, so a missing width becomes GXSize.create("9").
      val digitalContainerWidth = data.getString(1842489285)?.let {
        GXSize.create(it)
      }?.getValueFloat() ?: GXSize.create("9").getValueFloat()
      val digitalContainerHeight = data.getString(849598216)?.let {
        GXSize.create(it)
      }?.getValueFloat() ?: GXSize.create("18").getValueFloat()
      val colonWidth = data.getString(641740248)?.let {
        GXSize.create(it)
      }?.getValueFloat() ?: GXSize.create("8").getValueFloat()
      val fontSize = data.getString(-1586082113)?.let {
        GXSize.create(it)
      }?.getValueFloat() ?: GXSize.create("12").getValueFloat()
      // A missing colour key falls back to GXColor "FFFFFF", so color is never left null here.
      val color = data.getString(94842723)?.let {
        GXColor.create(it)
      } ?: GXColor.create("FFFFFF")
      return DRECountDownTimerModel(
        duration,
        endTimestamp,
        digitalContainerWidth,
        digitalContainerHeight,
        colonWidth,
        fontSize,
        color,
      )
    }

    /**
     * Each key found in extendCssData wins over the base model's field. Inside every let block,
     * `it` is the extend string and shadows the model parameter, while each `?:` fallback refers
     * back to the model.
     */
    fun create(it: DRECountDownTimerModel, extendCssData: PropertyMap): DRECountDownTimerModel {
      val duration: String? = extendCssData.getString(-1992012396)
        ?: it.duration

      val endTimestamp: String? = extendCssData.getString(-2054259036)
        ?: it.endTimestamp

      val digitalContainerWidth = extendCssData.getString(1842489285)?.let {
        GXSize.create(it)
      }?.getValueFloat() ?: it.digitalContainerWidth

      val digitalContainerHeight =
        extendCssData.getString(849598216)?.let {
          GXSize.create(it)
        }?.getValueFloat() ?: it.digitalContainerHeight

      val colonWidth = extendCssData.getString(641740248)?.let {
        GXSize.create(it)
      }?.getValueFloat() ?: it.colonWidth

      // Unlike the sizes above it, fontSize can stay null here if the base model's fontSize is
      // null.
      val fontSize = extendCssData.getString(-1586082113)?.let {
        GXSize.create(it)
      }?.getValueFloat() ?: it.fontSize
      val color = extendCssData.getString(94842723)?.let {
        GXColor.create(it)
      } ?: it.color
      return DRECountDownTimerModel(
        duration,
        endTimestamp,
        digitalContainerWidth,
        digitalContainerHeight,
        colonWidth,
        fontSize,
        color,
      )
    }

  }
}
