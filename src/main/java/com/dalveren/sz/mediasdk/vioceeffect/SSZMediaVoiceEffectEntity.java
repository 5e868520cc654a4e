/*
 * Holds one voice effect choice (its type, icon resource, display name and selection flag) and
 * carries it across a Parcel. Only the selection flag can change after construction.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class SSZMediaVoiceEffectEntity implements Parcelable {
    /**
     * Rebuilds entities through the Parcel constructor for Parcelable consumers such as Bundles
     * and Intent extras.
     */
    public static final Creator<SSZMediaVoiceEffectEntity> CREATOR = new Creator<SSZMediaVoiceEffectEntity>() {
        @Override
        public SSZMediaVoiceEffectEntity createFromParcel(Parcel source2) {
            return new SSZMediaVoiceEffectEntity(source2);
        }

        @Override
        public SSZMediaVoiceEffectEntity[] newArray(int size) {
            return new SSZMediaVoiceEffectEntity[size];
        }
    };

    private final int type;
    private boolean select;

    private final int iconRes;

    private final String name;

    /**
     * Leaves select false.
     */
    public SSZMediaVoiceEffectEntity(int type, int iconId, String name) {
        this.type = type;
        this.iconRes = iconId;
        this.name = name;
    }

    public SSZMediaVoiceEffectEntity(int type, int iconId, String name, boolean select) {
        this.type = type;
        this.iconRes = iconId;
        this.name = name;
        this.select = select;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either order corrupts
     * every unparceled entity.
     */
    public SSZMediaVoiceEffectEntity(Parcel in) {
        this.type = in.readInt();
        this.iconRes = in.readInt();
        this.name = in.readString();
        // The flag travels as one byte, 1 for selected and 0 otherwise; any non-zero byte reads as
        // true.
        this.select = in.readByte() != 0;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.iconRes);
        dest.writeString(this.name);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }
}
