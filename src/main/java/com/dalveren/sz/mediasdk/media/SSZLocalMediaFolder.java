/*
 * Groups local media items into a named folder with a path, cover URL, counts and a selection
 * flag, and can be passed through a Parcel. The media list is created empty by the default
 * constructor, and getMediaList recreates it if it was set to null. The list is parcelled with
 * SSZLocalMedia.CREATOR, in the same order the fields are read back. sortByIndex reorders the list
 * in place.
 */
package com.dalveren.sz.mediasdk.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 分组实体
 */

public class SSZLocalMediaFolder implements Parcelable {
    private String folderName;
    private String folderPath;
    private String coverUrl;
    private int count;
    private int videoCount;
    private boolean isSelected;
    private List<SSZLocalMedia> mediaList;

    public SSZLocalMediaFolder() {
        this.mediaList = new ArrayList<>();
    }

    public int getCount() {
        return this.count;
    }

    public List<SSZLocalMedia> getMediaList() {
        // Restores an empty list after setMediaList(null), so callers of the getter never get
        // null.
        if (null == this.mediaList) {
            this.mediaList = new ArrayList<>();
        }
        return this.mediaList;
    }

    public String getFolderName() {
        return this.folderName;
    }


    /**
     * 根据index降序排序
     */
    public void sortByIndex() {
        // Uses the field directly, so it needs a non-null list; it sorts by index descending,
        // turning indexes 1, 3, 2 into 3, 2, 1.
        Collections.sort(mediaList, new Comparator<SSZLocalMedia>() {
            @Override
            public int compare(SSZLocalMedia o1, SSZLocalMedia o2) {
                // getIndex never returns null, so only null elements reach the equal result here.
                if (o2 == null || o1 == null || o2.getIndex() == null || o1.getIndex() == null) {
                    return 0;
                }
                return o2.getIndex().compareTo(o1.getIndex());
            }
        });
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }


    /**
     * Set on its own and not derived from the media list size, so the two can differ.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setMediaList(List<SSZLocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.folderName);
        dest.writeString(this.folderPath);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.count);
        dest.writeInt(this.videoCount);
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
        // Items are written with SSZLocalMedia's own writeToParcel, so each item is parcelled
        // without realWidth and realHeight.
        dest.writeTypedList(this.mediaList);
    }

    protected SSZLocalMediaFolder(Parcel in) {
        this.folderName = in.readString();
        this.folderPath = in.readString();
        this.coverUrl = in.readString();
        this.count = in.readInt();
        this.videoCount = in.readInt();
        this.isSelected = in.readByte() != 0;
        // A list written as null comes back as null; getMediaList recreates an empty one on first
        // access.
        this.mediaList = in.createTypedArrayList(SSZLocalMedia.CREATOR);
    }

    public static final Parcelable.Creator<SSZLocalMediaFolder> CREATOR = new Parcelable.Creator<SSZLocalMediaFolder>() {
        @Override
        public SSZLocalMediaFolder createFromParcel(Parcel source) {
            return new SSZLocalMediaFolder(source);
        }

        @Override
        public SSZLocalMediaFolder[] newArray(int size) {
            return new SSZLocalMediaFolder[size];
        }
    };
}
