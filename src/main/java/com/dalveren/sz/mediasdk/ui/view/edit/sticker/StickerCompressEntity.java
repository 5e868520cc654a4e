/*
 * Describes one sticker placed over a video frame: its file path, gif flag, scale, rotation in
 * degrees, pivot as a fraction of the frame, size, time range and text style. calculationPoints
 * turns these into the four rotated corners, in frame pixels and as fractions of the frame size.
 * It must run after the sticker size, scale, rotation, pivot and frame size are set. The object
 * travels as a Parcelable or through Java serialization.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo;

import java.io.Serializable;

public class StickerCompressEntity implements Parcelable, Serializable {

    private boolean isGif;

    private String path;

    private float scale;//缩放 放大 宽高统一放大比例

    private int rotate;//旋转 角度 360

    /**
     * Pixel centre of the sticker within the frame. calculationPoints overwrites both from the
     * pivot fractions, so values set through setMiddleX or setMiddleY last only until the next
     * calculation.
     */
    private float middleX;
    private float middleY;
    public float pivotCenterXPos;//画布中心点 X 比例
    public float pivotCenterYPos;//画布中心点 Y 比例

    /**
     * Unscaled sticker size, in the same units as the frame size; calculationPoints multiplies
     * both by scale.
     */
    private int stickerWidth;
    private int stickerHeight;

    /**
     * Frame size that the pivot fractions and the normalised corners refer to. While either is 0,
     * calculationPoints changes nothing.
     */
    private int videoParentWidth;
    private int videoParentHeight;


    //文本
    private String stickerId = "";
    private String text = "";


    //转换后的向量
    private float[] dstPoints = new float[8];
    //转换前的向量
    private float[] srcPoints = new float[8];
    //转换后的向量（按画面宽高归一化）
    private float[] realDstPoints = new float[8];

    /**
     * -1 until a time is set.
     */
    private long startTime = -1;
    private long endTime = -1;

    private int moveTime;

    private int rotateTime;

    private int resizeTime;

    private int accumulate;//贴纸堆叠 下标

    /**
     * The new edit page's sticker this entry was made for (held in memory only: not parcelled or
     * serialized), its chosen play range, its text look (size in sp, colour as #AARRGGBB, font
     * type), whether the chosen range is the effective one (1) and the player's extra info.
     */
    private transient StickerVm stickerVm;
    private TrimVideoParams stickerTrimParams;
    private int textFont;
    private String textColor;
    public int fontType;
    private int isUseEffectiveDuration;
    private SSZCrossPlatformExtraInfo extraInfo;

    /**
     * Only the path is set here. Other numbers start at 0, the times at -1 and each point array as
     * eight zeros, until set or calculated.
     */
    public StickerCompressEntity(String path) {

        this.path = path;
    }

    public void calculationPoints() {

        // Returning early keeps earlier points and avoids dividing by a zero frame size in the
        // normalising step.
        if (videoParentHeight == 0 || videoParentWidth == 0) {
            return;
        }
        //中心点计算


        middleX = videoParentWidth * pivotCenterXPos;
        middleY = videoParentHeight * pivotCenterYPos;


        //以下为8个原始坐标
        float halfStickerHeight = stickerHeight * scale * 0.5f;

        //画布 放大 原始宽度
        float realDstStickerWidth = stickerWidth * scale;

        //左下 向量 左上
        float srcX0 = middleX - realDstStickerWidth * 0.5f;
        // Screen y grows downward, so middleY plus half the scaled height is the lower edge. The
        // points run bottom-left, bottom-right, top-left, top-right.
        float srcY0 = middleY + halfStickerHeight;

        //右下 向量 右上
        float srcX1 = srcX0 + realDstStickerWidth;
        float srcY1 = srcY0;

        //左上 向量 左下
        float srcX2 = srcX0;
        float srcY2 = middleY - halfStickerHeight;

        //右上 向量 右下
        float srcX3 = srcX1;
        float srcY3 = srcY2;

        // Layout is x0,y0,x1,y1,... so srcPoints and dstPoints need at least 8 floats, including
        // arrays passed to setSrcPoints or setDstPoints.
        srcPoints[0] = srcX0;
        srcPoints[1] = srcY0;
        srcPoints[2] = srcX1;
        srcPoints[3] = srcY1;
        srcPoints[4] = srcX2;
        srcPoints[5] = srcY2;
        srcPoints[6] = srcX3;
        srcPoints[7] = srcY3;

        //经过旋转以后 的 向量计算
        Matrix matrix = new Matrix();
        // Moving the centre to the origin, rotating by rotate degrees and moving back turns the
        // corners about the sticker's own centre. Take centre (500,250) with rotate 90:
        // bottom-left (400,290) maps to (460,150).
        matrix.setTranslate(-middleX, -middleY);
        matrix.postRotate(rotate);
        matrix.postTranslate(middleX, middleY);
        matrix.mapPoints(dstPoints, srcPoints);


        //4对（x,y）坐标 按画面宽/高 归一化


        realDstPoints[0] = dstPoints[0] / videoParentWidth;
        realDstPoints[1] = dstPoints[1] / videoParentHeight;

        realDstPoints[2] = dstPoints[2] / videoParentWidth;
        realDstPoints[3] = dstPoints[3] / videoParentHeight;

        realDstPoints[4] = dstPoints[4] / videoParentWidth;
        realDstPoints[5] = dstPoints[5] / videoParentHeight;

        realDstPoints[6] = dstPoints[6] / videoParentWidth;
        realDstPoints[7] = dstPoints[7] / videoParentHeight;

        MediaLog.d("StickerCompressEntity", "" + toString());
    }


    /**
     * Required by the Parcelable contract; entries are rebuilt through the Parcel constructor.
     */
    public static final Creator<StickerCompressEntity> CREATOR = new Creator<StickerCompressEntity>() {
        @Override
        public StickerCompressEntity createFromParcel(Parcel source) {
            return new StickerCompressEntity(source);
        }

        @Override
        public StickerCompressEntity[] newArray(int size) {
            return new StickerCompressEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the parcel format. The Parcel constructor reads the same fields
     * in the same order, so adding, removing or reordering a field must change both. writeValue
     * records each object's type and also accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isGif ? (byte) 1 : (byte) 0);
        dest.writeString(this.path);
        dest.writeFloat(this.scale);
        dest.writeInt(this.rotate);
        dest.writeFloat(this.middleX);
        dest.writeFloat(this.middleY);
        dest.writeFloat(this.pivotCenterXPos);
        dest.writeFloat(this.pivotCenterYPos);
        dest.writeInt(this.stickerWidth);
        dest.writeInt(this.stickerHeight);
        dest.writeInt(this.videoParentWidth);
        dest.writeInt(this.videoParentHeight);
        dest.writeFloatArray(this.dstPoints);
        dest.writeFloatArray(this.srcPoints);
        dest.writeFloatArray(this.realDstPoints);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.moveTime);
        dest.writeInt(this.rotateTime);
        dest.writeInt(this.resizeTime);
        dest.writeInt(this.accumulate);
        dest.writeValue(this.stickerTrimParams);
        dest.writeInt(this.textFont);
        dest.writeString(this.textColor);
        dest.writeInt(this.fontType);
        dest.writeInt(this.isUseEffectiveDuration);
        dest.writeValue(this.extraInfo);
    }

    /**
     * Reads in writeToParcel's order. createFloatArray returns arrays of the length written, and
     * readValue uses this class's class loader to rebuild TrimVideoParams and
     * SSZCrossPlatformExtraInfo.
     */
    protected StickerCompressEntity(Parcel in) {
        this.isGif = in.readByte() != 0;
        this.path = in.readString();
        this.scale = in.readFloat();
        this.rotate = in.readInt();
        this.middleX = in.readFloat();
        this.middleY = in.readFloat();
        this.pivotCenterXPos = in.readFloat();
        this.pivotCenterYPos = in.readFloat();
        this.stickerWidth = in.readInt();
        this.stickerHeight = in.readInt();
        this.videoParentWidth = in.readInt();
        this.videoParentHeight = in.readInt();
        this.dstPoints = in.createFloatArray();
        this.srcPoints = in.createFloatArray();
        this.realDstPoints = in.createFloatArray();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.moveTime = in.readInt();
        this.rotateTime = in.readInt();
        this.resizeTime = in.readInt();
        this.accumulate = in.readInt();
        this.stickerTrimParams = (TrimVideoParams) in.readValue(StickerCompressEntity.class.getClassLoader());
        this.textFont = in.readInt();
        this.textColor = in.readString();
        this.fontType = in.readInt();
        this.isUseEffectiveDuration = in.readInt();
        this.extraInfo = (SSZCrossPlatformExtraInfo) in.readValue(StickerCompressEntity.class.getClassLoader());
    }

    public boolean isGif() {
        return isGif;
    }

    public String getPath() {
        return path;
    }

    public float getScale() {
        return scale;
    }

    public int getRotate() {
        return rotate;
    }


    public float getMiddleX() {
        return middleX;
    }

    public float getMiddleY() {
        return middleY;
    }

    public float getPivotCenterXPos() {
        return pivotCenterXPos;
    }


    public float getPivotCenterYPos() {
        return pivotCenterYPos;
    }

    public int getStickerWidth() {
        return stickerWidth;
    }

    public int getStickerHeight() {
        return stickerHeight;
    }

    public int getVideoParentWidth() {
        return videoParentWidth;
    }

    public int getVideoParentHeight() {
        return videoParentHeight;
    }


    /**
     * getSrcPoints and getRealDstPoints return the live arrays, so a caller's changes alter this
     * entry's points.
     */
    public float[] getSrcPoints() {
        return srcPoints;
    }

    public float[] getRealDstPoints() {
        return realDstPoints;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getMoveTime() {
        return moveTime;
    }

    public int getRotateTime() {
        return rotateTime;
    }

    public int getResizeTime() {
        return resizeTime;
    }

    public int getAccumulate() {
        return accumulate;
    }

    public String getStickerId() {
        return stickerId;
    }

    public String getText() {
        return text;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setMiddleX(float middleX) {
        this.middleX = middleX;
    }

    public void setMiddleY(float middleY) {
        this.middleY = middleY;
    }


    public void setPivotCenterXPos(float pivotCenterXPos) {
        this.pivotCenterXPos = pivotCenterXPos;
    }


    public void setPivotCenterYPos(float pivotCenterYPos) {
        this.pivotCenterYPos = pivotCenterYPos;
    }

    public void setStickerWidth(int stickerWidth) {
        this.stickerWidth = stickerWidth;
    }

    public void setStickerHeight(int stickerHeight) {
        this.stickerHeight = stickerHeight;
    }

    public void setVideoParentWidth(int videoParentWidth) {
        this.videoParentWidth = videoParentWidth;
    }

    public void setVideoParentHeight(int videoParentHeight) {
        this.videoParentHeight = videoParentHeight;
    }

    public void setDstPoints(float[] dstPoints) {
        this.dstPoints = dstPoints;
    }

    public void setSrcPoints(float[] srcPoints) {
        this.srcPoints = srcPoints;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setMoveTime(int moveTime) {
        this.moveTime = moveTime;
    }

    public void setRotateTime(int rotateTime) {
        this.rotateTime = rotateTime;
    }

    public void setResizeTime(int resizeTime) {
        this.resizeTime = resizeTime;
    }

    public void setAccumulate(int accumulate) {
        this.accumulate = accumulate;
    }


    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public StickerVm getStickerVm() {
        return stickerVm;
    }

    public void setStickerVm(StickerVm stickerVm) {
        this.stickerVm = stickerVm;
    }

    public void setStickerTrimParams(TrimVideoParams stickerTrimParams) {
        this.stickerTrimParams = stickerTrimParams;
    }

    public void setTextFont(int textFont) {
        this.textFont = textFont;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setIsUseEffectiveDuration(int isUseEffectiveDuration) {
        this.isUseEffectiveDuration = isUseEffectiveDuration;
    }

    public SSZCrossPlatformExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(SSZCrossPlatformExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }
}
