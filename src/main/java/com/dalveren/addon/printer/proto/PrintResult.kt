/*
 * Models a print request's outcome as a sealed set of cases, each fixing a numeric code and
 * message that toErrorResponse turns into a DataResponse error. Every case is Parcelable so it can
 * be passed through a Parcel. The stateless cases have private constructors and one shared
 * instance in their CREATOR companion, and they parcel only a marker int, so unparcelling hands
 * back that same instance. Error alone carries data: its message string.
 */
package com.dalveren.addon.printer.proto

import android.os.Parcel
import android.os.Parcelable
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.JsonUtils

/**
 * code and message are private and read only by toErrorResponse; codes run from 0 for Success to 5
 * for PrinterNotAvailable.
 */
sealed class PrintResult(
    private val code: Int,
    private val message: String,
) : Parcelable {
    /**
     * The private constructor makes SUCCESS the only instance, so identity checks against it still
     * hold after unparcelling.
     */
    class Success private constructor() : PrintResult(
        code = 0,
        message = "",
    ) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            // The object has no state, so a nonzero marker is all that is written.
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success? {
                // A nonzero marker maps back to the shared singleton; a zero marker yields null.
                return if (parcel.readInt() != 0) SUCCESS else null
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }

            val SUCCESS = Success()
        }
    }

    /**
     * The message is parcelled as a single string and also becomes the response message, e.g.
     * Error("timeout") gives code 1 with "timeout".
     */
    data class Error(val errorMessage: String) : PrintResult(
        code = 1,
        message = errorMessage,
    ) {
        /**
         * The no-argument form gives an error with an empty message.
         */
        constructor() : this("")

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeString(errorMessage)
        }

        companion object CREATOR : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                // writeToParcel writes a non-null String, so the read should find one; a null read
                // would throw NullPointerException at the !!.
                return Error(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Cancel, InvalidRequestParams, UnsupportedFileType and PrinterNotAvailable follow the same
     * singleton-and-marker pattern as Success, differing only in code and fixed message.
     */
    class Cancel private constructor() : PrintResult(
        code = 2,
        message = "",
    ) {
        companion object CREATOR : Parcelable.Creator<Cancel> {
            override fun createFromParcel(parcel: Parcel): Cancel? {
                return if (parcel.readInt() != 0) CANCEL else null
            }

            override fun newArray(size: Int): Array<Cancel?> {
                return arrayOfNulls(size)
            }

            val CANCEL = Cancel()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeInt(1)
        }
    }

    /**
     * Unlike Cancel, this case and PrinterNotAvailable carry a fixed non-empty message into the
     * error response.
     */
    class InvalidRequestParams private constructor() : PrintResult(
        code = 3,
        message = "Invalid request params",
    ) {
        companion object CREATOR : Parcelable.Creator<InvalidRequestParams> {
            override fun createFromParcel(parcel: Parcel): InvalidRequestParams? {
                return if (parcel.readInt() != 0) INVALID_REQUEST_PARAMS else null
            }

            override fun newArray(size: Int): Array<InvalidRequestParams?> {
                return arrayOfNulls(size)
            }

            val INVALID_REQUEST_PARAMS = InvalidRequestParams()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeInt(1)
        }
    }

    class UnsupportedFileType private constructor() : PrintResult(
        code = 4,
        message = "",
    ) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<UnsupportedFileType> {
            override fun createFromParcel(parcel: Parcel): UnsupportedFileType? {
                return if (parcel.readInt() != 0) UNSUPPORTED_FILE_TYPE else null
            }

            override fun newArray(size: Int): Array<UnsupportedFileType?> {
                return arrayOfNulls(size)
            }

            val UNSUPPORTED_FILE_TYPE = UnsupportedFileType()
        }
    }

    class PrinterNotAvailable private constructor() : PrintResult(
        code = 5,
        message = "System printer is not available on this device OS version",
    ) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<PrinterNotAvailable> {
            override fun createFromParcel(parcel: Parcel): PrinterNotAvailable? {
                return if (parcel.readInt() != 0) PRINTER_NOT_AVAILABLE else null
            }

            override fun newArray(size: Int): Array<PrinterNotAvailable?> {
                return arrayOfNulls(size)
            }

            val PRINTER_NOT_AVAILABLE = PrinterNotAvailable()
        }
    }

    /**
     * Converts any case by passing its code and message, e.g. Cancel gives code 2 with an empty
     * message and INVALID_REQUEST_PARAMS gives code 3 with "Invalid request params".
     */
    fun toErrorResponse(): DataResponse<JsonUtils> = DataResponse.error<JsonUtils>(code, message)
}
