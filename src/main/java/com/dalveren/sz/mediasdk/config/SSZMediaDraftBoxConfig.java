package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The business's draft box settings: editExitSave asks, when the edit page is left, whether to
 * keep the edit as a draft (off unless set).
 */
public class SSZMediaDraftBoxConfig implements Parcelable {

    private boolean editExitSave;

    public SSZMediaDraftBoxConfig() {
    }

    public boolean isEditExitSave() {
        return editExitSave;
    }

    public void setEditExitSave(boolean editExitSave) {
        this.editExitSave = editExitSave;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.editExitSave ? (byte) 1 : (byte) 0);
    }

    protected SSZMediaDraftBoxConfig(Parcel in) {
        this.editExitSave = in.readByte() != 0;
    }

    public static final Creator<SSZMediaDraftBoxConfig> CREATOR = new Creator<SSZMediaDraftBoxConfig>() {
        @Override
        public SSZMediaDraftBoxConfig createFromParcel(Parcel source) {
            return new SSZMediaDraftBoxConfig(source);
        }

        @Override
        public SSZMediaDraftBoxConfig[] newArray(int size) {
            return new SSZMediaDraftBoxConfig[size];
        }
    };
}
