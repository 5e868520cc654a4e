/*
 * Records a module's expiry state and last-modify time so it can be parcelled between Android
 * components. Fields are written as module name, expired byte, then last-modify time, and the
 * parcel constructor reads them back in that same order.
 */
package com.dalveren.offlinepackage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sdk.bean.BaseBean;

public class OfflinePackageOptRecordEntity extends BaseBean implements Parcelable {
    public static final Creator<OfflinePackageOptRecordEntity> CREATOR = new Creator<OfflinePackageOptRecordEntity>() {
        @Override
        public OfflinePackageOptRecordEntity createFromParcel(Parcel source) {
            return new OfflinePackageOptRecordEntity(source);
        }

        @Override
        public OfflinePackageOptRecordEntity[] newArray(int size) {
            return new OfflinePackageOptRecordEntity[size];
        }
    };
    private String moduleName;
    /**
     * A record built with the no-arg constructor starts out expired until setExpired(false) is
     * called; a parcelled record takes whatever value was written.
     */
    private boolean expired = true;
    private long lastModifyTime;

    public OfflinePackageOptRecordEntity() {
    }

    /**
     * Must read in write order: name, expired byte, time. For example, a record with expired true
     * and time 1000 writes byte 1 then long 1000, and reads back true and 1000.
     */
    protected OfflinePackageOptRecordEntity(Parcel in) {
        this.moduleName = in.readString();
        this.expired = in.readByte() != 0;
        this.lastModifyTime = in.readLong();
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public String getModuleName() {
        return moduleName;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the expired flag as byte 1 or 0, which the read side turns back into a boolean by
        // testing for nonzero.
        dest.writeString(this.moduleName);
        dest.writeByte(this.expired ? (byte) 1 : (byte) 0);
        dest.writeLong(this.lastModifyTime);
    }
}
