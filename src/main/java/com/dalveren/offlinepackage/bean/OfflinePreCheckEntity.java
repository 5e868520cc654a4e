/*
 * Holds a pre-check response body: names of modules whose packages are expired and descriptions of
 * packages that need updating. Both lists can be parcelled, the second through
 * OfflinePackageInfo's own format.
 */
package com.dalveren.offlinepackage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sdk.bean.BaseBean;

import java.util.List;

public class OfflinePreCheckEntity extends BaseBean implements Parcelable {
    private List<String> expired_apps;
    private List<OfflinePackageInfo> update_apps;

    public static final Creator<OfflinePreCheckEntity> CREATOR = new Creator<OfflinePreCheckEntity>() {
        @Override
        public OfflinePreCheckEntity createFromParcel(Parcel source) {
            return new OfflinePreCheckEntity(source);
        }

        @Override
        public OfflinePreCheckEntity[] newArray(int size) {
            return new OfflinePreCheckEntity[size];
        }
    };

    public OfflinePreCheckEntity() {
    }

    public OfflinePreCheckEntity(Parcel in) {
        // Read order must match writeToParcel: expired names first, then updated packages. A list
        // written as null reads back as null, not empty.
        this.expired_apps = in.createStringArrayList();
        // Each element is rebuilt with OfflinePackageInfo.CREATOR, so it keeps only the fields
        // that class parcels.
        this.update_apps = in.createTypedArrayList(OfflinePackageInfo.CREATOR);
    }

    public List<String> getExpired_apps() {
        return expired_apps;
    }

    public List<OfflinePackageInfo> getUpdate_apps() {
        return update_apps;
    }

    public void setExpired_apps(List<String> expired_apps) {
        this.expired_apps = expired_apps;
    }

    public void setUpdate_apps(List<OfflinePackageInfo> update_apps) {
        this.update_apps = update_apps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.expired_apps);
        // writeTypedList calls each element's writeToParcel, which is the layout
        // createTypedArrayList expects on read.
        dest.writeTypedList(this.update_apps);
    }
}
