/*
 * Value object for camera settings (flash, facing, audio, mode, output size and preview size
 * selector) that FunctionalCameraView compares against its current config and applies field by
 * field. Only facing, flash and the selector have public setters; audio, mode and size change only
 * through Presets or the package-private copy constructor.
 */
package com.dalveren.multifunctionalcamera;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;

public class CameraConfig {
  /**
   * Sentinel size (-1, -1): FunctionalCameraView.applySize treats it as "derive output sizes from
   * the screen".
   */
  public final static Size DEFAULT_SIZE = new Size(-1, -1);

  private Flash flash = Flash.OFF;
  private Facing facing = Facing.BACK;
  private Audio audio = Audio.OFF;
  private Mode mode = Mode.PICTURE;
  private Size size = DEFAULT_SIZE;
  private SizeSelector sizeSelector = null;

  public Audio getAudio() {
    return audio;
  }

  public Facing getFacing() {
    return facing;
  }

  public Flash getFlash() {
    return flash;
  }

  public Mode getMode() {
    return mode;
  }

  public SizeSelector getSizeSelector() {
    return sizeSelector;
  }

  public Size getSize() {
    return size;
  }

  public void setFacing(Facing facing) {
    this.facing = facing;
  }

  public void setFlash(Flash flash) {
    this.flash = flash;
  }

  public void setSizeSelector(SizeSelector sizeSelector) {
    this.sizeSelector = sizeSelector;
  }

  /**
   * Enums compare by identity, size by equals and the selector null-safely by equals, so two
   * configs holding different selector instances differ unless the selector's own equals says
   * otherwise.
   */
  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || CameraConfig.class != obj.getClass()) return false;

    CameraConfig preset = (CameraConfig) obj;

    if (flash != preset.flash) return false;
    if (facing != preset.facing) return false;
    if (audio != preset.audio) return false;
    if (mode != preset.mode) return false;
    if (!size.equals(preset.size)) return false;
    return sizeSelector != null ? sizeSelector.equals(preset.sizeSelector) : preset.sizeSelector == null;
  }

  public CameraConfig() {
  }

  /**
   * A null source keeps all defaults, which getCopiedConfig relies on before any config is
   * applied; otherwise the six fields are copied by reference.
   */
  CameraConfig(CameraConfig other) {
    if (other == null) {
      return;
    }
    this.flash = other.flash;
    this.facing = other.facing;
    this.audio = other.audio;
    this.mode = other.mode;
    this.size = other.size;
    this.sizeSelector = other.sizeSelector;
  }

  @Override public int hashCode() {
    int result = flash != null ? flash.hashCode() : 0;
    result = 31 * result + (facing != null ? facing.hashCode() : 0);
    result = 31 * result + (audio != null ? audio.hashCode() : 0);
    result = 31 * result + (mode != null ? mode.hashCode() : 0);
    result = 31 * result + (size != null ? size.hashCode() : 0);
    result = 31 * result + (sizeSelector != null ? sizeSelector.hashCode() : 0);
    return result;
  }

  /**
   * Shared instances: DEFAULT and PHOTO keep all defaults, VIDEO turns on audio in video mode, and
   * FRONT_700 uses the front camera with a 700x700 target size.
   */
  public static class Presets {
    public final static CameraConfig DEFAULT = new CameraConfig();

    public final static CameraConfig VIDEO = new CameraConfig();

    static {
      VIDEO.audio = Audio.ON;
      VIDEO.mode = Mode.VIDEO;
    }

    public final static CameraConfig PHOTO = new CameraConfig();

    public final static CameraConfig FRONT_700 = new CameraConfig();

    static {
      FRONT_700.facing = Facing.FRONT;
      FRONT_700.size = new Size(700, 700);
    }
  }
}
