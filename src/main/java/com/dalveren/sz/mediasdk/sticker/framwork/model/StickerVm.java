/*
 * Keeps one sticker's placement state (pivot fractions, scale, clockwise angle, z translation and
 * several widths and heights) and links it to a StickerComponent that renders it. bindComponent
 * and notifyChanged push this object into the component through bindData, while setTranZ and
 * setVisibility act on the component's view directly. updateMoveTime compares the live values with
 * the touchStickerVmState snapshot to count moves, resizes and rotations until resetMoveTime
 * clears them. Equality and hashing rest on objectId alone.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.model;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.sticker.StickerLayer;
import com.dalveren.sz.mediasdk.sticker.framwork.common.component.StickerComponent;

import java.io.Serializable;
import java.util.UUID;

/**
 * vm : viewModel，绑定某个stickerView
 */
public class StickerVm implements Serializable {

    private static final long serialVersionUID = 362498820763181260L;

    private static final String TAG = "StickerVm";
    /**
     * Zero marks fix_scale as not provided; the constructor starts it at this value.
     */
    public static final float UN_SET = 0f;

    /**
     * A new random value is drawn for each instance, and it is the only field equals and hashCode
     * use. It is not transient, so a serialized copy keeps it and still equals the original.
     */
    public String objectId = UUID.randomUUID().toString(); //唯一id

    public float pivotXPos; //pivot of x,y
    public float pivotYPos;

    public float scale;//viewGroup上的缩放
    public float fix_scale;//传入viewGroup中事件处理的缩放


    public int angle;//view 中得自身旋转角度，顺时针

    public float tranZ;

    public int accumulate;

    /**
     * Transient, so a deserialized copy starts these counters at zero; only updateMoveTime raises
     * them and resetMoveTime clears them.
     */
    public transient int moveTime;
    public transient int rotateTime;
    public transient int resizeTime;

    public boolean needAccumulate=true;

    /**
     * Transient and set only by the constructor, which deserialization does not run, so a
     * deserialized copy holds null here and updateMoveTime then returns at once.
     */
    public transient TouchStickerVmState touchStickerVmState;

    public boolean hasInit = false;

    public int uiWidth;

    public int uiHeight;

    /**
     * 贴纸组件上宽度的一半
     */
    public int halfUiWidth;
    /**
     * 贴纸组件上高度的一半
     */
    public int halfUiHeight;

    //框整体的view大小
    public int containerWidth;
    public int containerHeight;

    /**
     * 测量后的宽度
     */
    public int measuredWidth;
    public int measuredHeight;

    public String id;
    public int type;

    /**
     * Null until bindComponent runs, and null again after deserialization until restoreTransient
     * copies it from a live instance; every method that touches the view checks for this.
     */
    private transient StickerComponent<StickerVm> component;

    public boolean controlVisibile;

    /**
     * The PNG snapshot of the sticker's view once the edit page took one; reused while the file
     * exists.
     */
    public String coverCachePath;


    /**
     * Defaults put the pivot at the centre (0.5, 0.5) with scale 1 and angle 0, and start the
     * touch snapshot with all fields at zero.
     */
    public StickerVm() {
        touchStickerVmState = new TouchStickerVmState();

        setPivotXPos(0.5f);
        setPivotYPos(0.5f);
        setAngle(0);
        setScale(1);
        fix_scale = UN_SET;

    }

    public float getFix_scale() {
        return fix_scale;
    }

    public void setFix_scale(float fix_scale_) {
        fix_scale = fix_scale_;
    }

    public int defaultVisibile=View.GONE;

    /**
     * The component must be non-null here, since it is dereferenced straight away; bindData runs
     * at once so the view reflects the current values.
     */
    public void bindComponent(StickerComponent<StickerVm> component) {
        MediaLog.d(TAG, "#bindComponent " + this);
        this.component = component;
        this.component.bindData(this);
    }

    public StickerComponent<StickerVm> getComponent() {
        return component;
    }

    /**
     * Re-pushes this object after its fields change; nothing happens while no component is bound.
     */
    public void notifyChanged() {
        if (component != null) {
            MediaLog.d(TAG, "#notifyChanged " + this);
            this.component.bindData(this);
        }
    }

    public int getAccumulate() {
        return accumulate;
    }

    public void setAccumulate(int accumulate) {
        this.accumulate = accumulate;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Hands the view, this model and the remove flag to the layer's placeSticker, and only does so
     * when a component with a view is bound.
     */
    public void removeFromContainer(StickerLayer stickerLayer, boolean remove) {
        if (component != null && component.getView() != null) {
            MediaLog.d(TAG, "#removeFromContainer " + this);
            stickerLayer.placeSticker(component.getView(), this, remove);
        }
    }


    public int getType() {
        return type;
    }

    public void setUiWidth(int uiWidth) {
        this.uiWidth = uiWidth;
    }

    public void setUiHeight(int uiHeight) {
        this.uiHeight = uiHeight;
    }

    /**
     * Returns null while no component is bound.
     */
    public View getStickerView() {
        View view = null;
        if (component != null) {
            view = component.getView();
        }
        return view;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getUiHeight() {
        return uiHeight;
    }

    public int getUiWidth() {
        return uiWidth;
    }

    public void setHalfUiWidth(int halfUiWidth) {
        this.halfUiWidth = halfUiWidth;
    }

    public void setHalfUiHeight(int halfUiHeight) {
        this.halfUiHeight = halfUiHeight;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    public int getHalfUiWidth() {
        return halfUiWidth;
    }

    public int getHalfUiHeight() {
        return halfUiHeight;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    public void setPivotXPos(float pivotXPos) {
        this.pivotXPos = pivotXPos;
    }

    public void setPivotYPos(float pivotYPos) {
        this.pivotYPos = pivotYPos;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getPivotXPos() {
        return pivotXPos;
    }

    public float getPivotYPos() {
        return pivotYPos;
    }

    public float getScale() {
        return scale;
    }

    public void setTranZ(float tranZ) {
        // The value is stored even when no view exists; the view's translation Z is set only if
        // one is present at this call.
        this.tranZ = tranZ;
        if (this.component != null && this.component.getView() != null) {
            ViewCompat.setTranslationZ(this.component.getView(), tranZ);
        }
    }

    public float getTranZ() {
        return tranZ;
    }

    /**
     * The sticker's place as the player reads it: centre x and y (fractions of the video), scale
     * and clockwise angle in degrees.
     */
    public double[] getRectInfo() {
        // With the constructor defaults this yields {0.5, 0.5, 1.0, 0.0}.
        return new double[]{pivotXPos, pivotYPos, scale, angle};
    }

    /**
     * Each call adds at most one to each counter. A move counts when either pivot differs from the
     * snapshot by at least 0.01 (0.50 to 0.52 counts, 0.50 to 0.505 does not), while scale and
     * angle count on any exact difference.
     */
    public void updateMoveTime() {
        if (touchStickerVmState == null) return;

        if (Math.abs(pivotXPos - touchStickerVmState.pivotX) >= 0.01 ||
                Math.abs(pivotYPos - touchStickerVmState.pivotY) >= 0.01) {
            moveTime++;
        }

        if (scale != touchStickerVmState.scale) {
            resizeTime++;
        }

        if (angle != touchStickerVmState.angle) {
            rotateTime++;
        }

        MediaLog.d("====trace===", "pivotXPos:" + pivotXPos + ",pivotYPos=" + pivotYPos +
                "scale=" + scale + "angle=" + angle);

        MediaLog.d("====trace===", "touchStickerVmState " +
                "pivotXPos:" + touchStickerVmState.pivotX + ",pivotYPos=" + touchStickerVmState.pivotY +
                "scale=" + touchStickerVmState.scale + "angle=" + touchStickerVmState.angle);
    }

    public void resetMoveTime() {
        moveTime = 0;
        rotateTime = 0;
        resizeTime = 0;
    }


    /**
     * Changes only the view and stores nothing, so it has no effect while unbound.
     */
    public void setVisibility(int visibility) {

        if (component != null && component.getView() != null) {
            component.getView().setVisibility(visibility);
        }
    }


    /**
     * Copies only the component reference; touchStickerVmState and the counters stay as they are,
     * and the argument must not be null.
     */
    public void restoreTransient(StickerVm orignStickerVm) {
        this.component = orignStickerVm.component;
    }
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires the exact same class, so an instance of a subclass never equals a plain
        // StickerVm.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        StickerVm that = (StickerVm) object;
        return objectId.equals(that.objectId);
    }

    @Override
    public int hashCode() {
        return objectId.hashCode();
    }

    @Override
    public String toString() {
        return "StickerVm{" +
                "objectId=" + objectId +
                ", pivotXPos=" + pivotXPos +
                ", pivotYPos=" + pivotYPos +
                ", scale=" + scale +
                ", fix_scale=" + fix_scale +
                ", angle=" + angle +
                ", tranZ=" + tranZ +
                ", component=" + component +
                '}';
    }
}
