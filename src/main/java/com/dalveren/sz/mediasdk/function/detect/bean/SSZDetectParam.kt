/*
 * Holds one frame's bytes with its width, height, rotation and format for detection, and can
 * travel in a Parcel.
 */
package com.dalveren.sz.mediasdk.function.detect.bean

import android.os.Parcel
import android.os.Parcelable

class SSZDetectParam() : Parcelable {

    var frameData: ByteArray? = null

    /**
     * These are nullable because the Parcel constructor casts with as?, which gives null for an
     * absent or non-Int value; NativeDetectFunction then rejects a null width or height.
     */
    var width: Int? = 0
    var height: Int? = 0
    var rotation: Int? = 0
    var format: Int? = 2

    /**
     * The nv21 parameter is stored as frameData, and the format value is passed to the native
     * detector unchanged.
     */
    constructor(
        nv21: ByteArray,
        width: Int,
        height: Int,
        rotation: Int,
        format: Int,
    ) : this() {
        this.frameData = nv21
        this.width = width
        this.height = height
        this.rotation = rotation
        this.format = format
    }

    constructor(parcel: Parcel) : this() {
        // Values must be read in the same order writeToParcel writes them: bytes, then width,
        // height, rotation and format.
        frameData = parcel.createByteArray()
        width = parcel.readValue(Int::class.java.classLoader) as? Int
        height = parcel.readValue(Int::class.java.classLoader) as? Int
        rotation = parcel.readValue(Int::class.java.classLoader) as? Int
        format = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue also writes nulls, so a null field comes back as null after a round trip.
        parcel.writeByteArray(frameData)
        parcel.writeValue(width)
        parcel.writeValue(height)
        parcel.writeValue(rotation)
        parcel.writeValue(format)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SSZDetectParam> {
        override fun createFromParcel(parcel: Parcel): SSZDetectParam {
            return SSZDetectParam(parcel)
        }

        override fun newArray(size: Int): Array<SSZDetectParam?> {
            return arrayOfNulls(size)
        }
    }
}
