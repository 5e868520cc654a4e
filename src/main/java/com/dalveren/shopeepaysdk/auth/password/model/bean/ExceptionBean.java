/*
 * Carries what the password error screen shows and how it reports back: an error code, an
 * exception type, title, icon and label resource ids, an info text, which bottom button to show, a
 * support phone number and a scenario id. It travels to the screen as a Parcelable intent extra.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * is what Android uses to rebuild the bean from that parcel.
 */
package com.dalveren.shopeepaysdk.auth.password.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExceptionBean implements Parcelable {

    /**
     * Any supportBtnType value other than these three matches no case in the screen's switch, so
     * the button keeps its layout default.
     */
    public static final int SUPPORT_BTN_TYPE_NONE = 0;
    public static final int SUPPORT_BTN_TYPE_CONTACT_CUSTOMER_SERVICE = 1;
    public static final int SUPPORT_BTN_TYPE_FORGET_PASSWORD = 2;

    public int errorCode;

    public int exceptionType;

    /**
     * Activity title resource id
     */
    public int titleResId;

    /**
     * Activity pic resource id
     */
    public int icon;

    /**
     * Error tip label resource id
     */
    public int labelResId;

    /**
     * Error tip info
     */
    public String info;

    /**
     * Display which bottom button:
     * 0 display nothing
     * 1 display contact customer service button
     * 2 display forget password button
     */
    public int supportBtnType;

    /**
     * Contact customer service phone number
     */
    public String supportPhoneNum;

    /**
     * Scenario id
     */
    public String scenario;

    public ExceptionBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // errorCode is written eighth rather than first, matching the constructor's read order. A
        // new field must be appended at the same position in both methods, or every later field is
        // read from the wrong place.
        dest.writeInt(this.exceptionType);
        dest.writeInt(this.titleResId);
        dest.writeInt(this.icon);
        dest.writeInt(this.labelResId);
        dest.writeString(this.info);
        dest.writeInt(this.supportBtnType);
        dest.writeString(this.supportPhoneNum);
        dest.writeInt(errorCode);
        dest.writeString(scenario);
    }

    protected ExceptionBean(Parcel in) {
        this.exceptionType = in.readInt();
        this.titleResId = in.readInt();
        this.icon = in.readInt();
        this.labelResId = in.readInt();
        this.info = in.readString();
        this.supportBtnType = in.readInt();
        this.supportPhoneNum = in.readString();
        this.errorCode = in.readInt();
        this.scenario = in.readString();
    }

    public static final Parcelable.Creator<ExceptionBean> CREATOR = new Parcelable.Creator<ExceptionBean>() {
        @Override
        public ExceptionBean createFromParcel(Parcel source) {
            return new ExceptionBean(source);
        }

        @Override
        public ExceptionBean[] newArray(int size) {
            return new ExceptionBean[size];
        }
    };
}
