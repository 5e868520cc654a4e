/*
 * Holds per-segment tracking state (a stack-top index, magic effect entries, timer flags,
 * timer-to-pause records and beauty settings) and carries it between components either as a
 * Parcelable or through Java serialization. writeToParcel and the Parcel constructor are a pair
 * whose order must match exactly: four ints, the magic list, the timer array, the beauty int
 * array, then the timer-to-pause list. clear() resets the stack index and the three lists so the
 * object can be reused, but it leaves the beauty fields unchanged.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.dalveren.sz.mediasdk.data.TimerToPauseInfo;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class TrackDataBySegment implements Parcelable, Serializable {
    public static final Creator<TrackDataBySegment> CREATOR = new Creator<TrackDataBySegment>() {
        @Override
        public TrackDataBySegment createFromParcel(Parcel source) {
            return new TrackDataBySegment(source);
        }

        @Override
        public TrackDataBySegment[] newArray(int size) {
            return new TrackDataBySegment[size];
        }
    };
    /**
     * Fixed id for Java serialization; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1578831170036032897L;
    public int stackTop = 0;

    public ArrayList<SSZMediaMagicEffectEntity> magicList = new ArrayList<>();

    public ArrayList<Boolean> timerList = new ArrayList<>();

    public ArrayList<TimerToPauseInfo> timerToPauseList = new ArrayList<>();

    public boolean canUseMmsBeauty = false;

    public int isRealCloseBeauty = 0;

    public boolean beautifyState = false;

    /**
     * Has no initializer and may be null; writeIntArray and createIntArray carry a null array
     * through as null.
     */
    public int[] beautifyList;

    public TrackDataBySegment() {
    }

    /**
     * Only the stack index and the lists are reset; canUseMmsBeauty, isRealCloseBeauty,
     * beautifyState and beautifyList keep their values.
     */
    public void clear() {
        stackTop = 0;
        magicList.clear();
        timerList.clear();
        timerToPauseList.clear();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stackTop);
        // Booleans travel as ints 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(canUseMmsBeauty ? 1 : 0);
        dest.writeInt(isRealCloseBeauty);
        dest.writeInt(beautifyState ? 1 : 0);
        dest.writeTypedList(magicList);
        // The timer flags go out as a generic Object array, so Parcel tags each Boolean by type
        // and the reader can filter by type.
        Object[] timerArray = new Object[timerList.size()];
        timerList.toArray(timerArray);
        dest.writeArray(timerArray);
        dest.writeIntArray(beautifyList);
        dest.writeTypedList(timerToPauseList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later read.
     */
    public TrackDataBySegment(Parcel in) {
        this.stackTop = in.readInt();
        this.canUseMmsBeauty = in.readInt() == 0 ? false : true;
        this.isRealCloseBeauty = in.readInt();
        this.beautifyState = in.readInt() == 0 ? false : true;
        if (magicList == null) {
            this.magicList = new ArrayList<>();
        }
        if (timerList == null) {
            this.timerList = new ArrayList<>();
        }
        if (timerToPauseList == null) {
            this.timerToPauseList = new ArrayList<>();
        }
        // A magic list written as null comes back as null here and replaces the empty list from
        // the initializer.
        this.magicList = in.createTypedArrayList(SSZMediaMagicEffectEntity.CREATOR);
        Object[] timerArray = in.readArray(Boolean.class.getClassLoader());
        // A null or empty array leaves timerList as the empty list from its initializer; null and
        // non-Boolean elements are dropped, so a written [true, false] reads back as [true,
        // false].
        if(timerArray != null && timerArray.length > 0) {
            timerList = new ArrayList<>();
            for (Object timer: timerArray) {
                if(timer != null && timer instanceof Boolean) {
                    timerList.add((Boolean) timer);
                }
            }
        }
        this.beautifyList = in.createIntArray();
        this.timerToPauseList = in.createTypedArrayList(TimerToPauseInfo.CREATOR);
        // Unlike magicList, a null timer-to-pause list is replaced by an empty one, so
        // getTimerToPauseList does not return null right after unparcelling.
        if (this.timerToPauseList == null) {
            this.timerToPauseList = new ArrayList<>();
        }
    }

    public boolean isCanUseMmsBeauty() {
        return canUseMmsBeauty;
    }

    public void setCanUseMmsBeauty(boolean canUseMmsBeauty) {
        this.canUseMmsBeauty = canUseMmsBeauty;
    }

    /**
     * Despite the is-prefix, this returns the int field as stored, not a boolean.
     */
    public int isRealCloseBeauty() {
        return isRealCloseBeauty;
    }

    public void setRealCloseBeauty(int realCloseBeauty) {
        isRealCloseBeauty = realCloseBeauty;
    }

    public boolean isBeautifyState() {
        return beautifyState;
    }

    public void setBeautifyState(boolean beautifyState) {
        this.beautifyState = beautifyState;
    }

    public int[] getBeautifyList() {
        return beautifyList;
    }

    public void setBeautifyList(int[] beautifyList) {
        this.beautifyList = beautifyList;
    }

    public int getStackTop() {
        return stackTop;
    }

    public void setStackTop(int stackTop) {
        this.stackTop = stackTop;
    }


    /**
     * The list getters return the live lists, not copies, so changes made through them alter this
     * object.
     */
    public ArrayList<SSZMediaMagicEffectEntity> getMagicList() {
        return magicList;
    }

    public void setMagicList(ArrayList<SSZMediaMagicEffectEntity> magicList) {
        this.magicList = magicList;
    }

    public ArrayList<Boolean> getTimerList() {
        return timerList;
    }

    public void setTimerList(ArrayList<Boolean> timerList) {
        this.timerList = timerList;
    }

    public ArrayList<TimerToPauseInfo> getTimerToPauseList() {
        return timerToPauseList;
    }

    public void setTimerToPauseList(ArrayList<TimerToPauseInfo> timerToPauseList) {
        this.timerToPauseList = timerToPauseList;
    }
}
