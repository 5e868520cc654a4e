/*
 * Holds one sticker or text overlay's settings as public fields: identity, add/change or delete
 * action, colors as strings, font, box geometry, padding, shadow and bold flags. It can be passed
 * between Android components as a Parcelable and also stored with Java serialization.
 * writeToParcel and the Parcel constructor read and write the same fields in the same order, so a
 * written instance comes back with equal values. CREATOR is the entry point the platform uses to
 * rebuild instances from a Parcel.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Stops code shrinking from removing or renaming this class and its members.
 */
@Keep
public class SSZCrossPlatformExtraInfo implements Parcelable, Serializable {
    public String id = "";
    public int stickerIndex;
    public int stickerType;
    public boolean hidden = false;
    /**
     * Values match ACTION_ADD_OR_CHANGE and ACTION_DELETE declared below.
     */
    public int actionType;            // 1 add or change, 2 delete
    public String textColorString = "#FFFFFFFF";
    public String text;
    public String fontPath;
    public double textFontSize;
    public String textBgColorString = "#00000000";
    /**
     * May be null; null survives the parcel round trip, and no length is enforced here.
     */
    public double[] rectInfo;
    public double horizontalMargin;
    public double horizontalPadding;
    public double verticalPadding;
    public double cornerRadius;
    public double shadowRadius;
    public double limitWidth;
    public double highlightShadowWidth;     //高亮层阴影宽度
    public String shadowColorString = "#00000000";
    public boolean fakeBold = false;

    public SSZCrossPlatformExtraInfo() {
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null rectInfo. Unlike hidden, fakeBold is wrapped in
        // quotes.
        return "SSZCrossPlatformExtraInfo{" +
                "id='" + id + '\'' +
                ", stickerIndex=" + stickerIndex +
                ", stickerType=" + stickerType +
                ", hidden=" + hidden +
                ", actionType=" + actionType +
                ", textColorString='" + textColorString + '\'' +
                ", text='" + text + '\'' +
                ", fontPath='" + fontPath + '\'' +
                ", textFontSize=" + textFontSize +
                ", textBgColorString='" + textBgColorString + '\'' +
                ", rectInfo=" + Arrays.toString(rectInfo) +
                ", horizontalMargin=" + horizontalMargin +
                ", horizontalPadding=" + horizontalPadding +
                ", verticalPadding=" + verticalPadding +
                ", cornerRadius=" + cornerRadius +
                ", shadowRadius=" + shadowRadius +
                ", limitWidth=" + limitWidth +
                ", highlightShadowWidth=" + highlightShadowWidth +
                ", shadowColorString='" + shadowColorString + '\'' +
                ", fakeBold='" + fakeBold + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // The Parcel constructor reads fields in exactly this order, so a new field must go at the
        // same position in both places. Otherwise every later field is read from the wrong bytes.
        parcel.writeString(id);
        parcel.writeInt(stickerIndex);
        parcel.writeInt(stickerType);
        // Parcel has no boolean write used here, so true is stored as byte 1 and false as 0. The
        // reader maps any nonzero byte back to true.
        parcel.writeByte((byte) (hidden ? 1 : 0));
        parcel.writeInt(actionType);
        parcel.writeString(textColorString);
        parcel.writeString(text);
        parcel.writeString(fontPath);
        parcel.writeDouble(textFontSize);
        parcel.writeString(textBgColorString);
        // writeDoubleArray writes the length and then the values, or -1 for null.
        // createDoubleArray then returns null again.
        parcel.writeDoubleArray(rectInfo);
        parcel.writeDouble(horizontalMargin);
        parcel.writeDouble(horizontalPadding);
        parcel.writeDouble(verticalPadding);
        parcel.writeDouble(cornerRadius);
        parcel.writeDouble(shadowRadius);
        parcel.writeDouble(limitWidth);
        parcel.writeDouble(highlightShadowWidth);
        parcel.writeString(shadowColorString);
        parcel.writeByte((byte) (fakeBold ? 1 : 0));
    }

    public SSZCrossPlatformExtraInfo(Parcel parcel) {
        // readString can return null, so the field initializers' defaults such as "" or
        // "#FFFFFFFF" do not apply. Each field takes whatever the writer stored.
        id = parcel.readString();
        stickerIndex = parcel.readInt();
        stickerType = parcel.readInt();
        hidden = parcel.readByte() != 0;
        actionType = parcel.readInt();
        textColorString = parcel.readString();
        text = parcel.readString();
        fontPath = parcel.readString();
        textFontSize = parcel.readDouble();
        textBgColorString = parcel.readString();
        rectInfo = parcel.createDoubleArray();
        horizontalMargin = parcel.readDouble();
        horizontalPadding = parcel.readDouble();
        verticalPadding = parcel.readDouble();
        cornerRadius = parcel.readDouble();
        shadowRadius = parcel.readDouble();
        limitWidth = parcel.readDouble();
        highlightShadowWidth = parcel.readDouble();
        shadowColorString = parcel.readString();
        fakeBold = parcel.readByte() != 0;
    }

    public static final int ACTION_ADD_OR_CHANGE = 1;
    public static final int ACTION_DELETE = 2;

    /**
     * The platform looks up this public static field to unparcel the class. newArray builds typed
     * arrays for lists of instances.
     */
    public static final Creator<SSZCrossPlatformExtraInfo> CREATOR = new Creator<SSZCrossPlatformExtraInfo>() {
        @Override
        public SSZCrossPlatformExtraInfo createFromParcel(Parcel parcel) {
            return new SSZCrossPlatformExtraInfo(parcel);
        }

        @Override
        public SSZCrossPlatformExtraInfo[] newArray(int i) {
            return new SSZCrossPlatformExtraInfo[i];
        }
    };
}
