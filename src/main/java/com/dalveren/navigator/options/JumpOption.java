/*
 * Parcelable options for a jump: JSON data, an animated flag and a request code. The data is kept
 * as JSON text, so it crosses a Parcel as a plain string. getData parses a fresh JsonObject from
 * that text on each call.
 */
package com.dalveren.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.dalveren.navigator.GsonProvider;

public class JumpOption implements Parcelable {

    private String jsonData;
    private boolean animated;
    private int requestCode;

    /**
     * Calls toString on data, so a null data argument throws NullPointerException. Both factories
     * fix requestCode at 0 and animated at true.
     */
    private JumpOption(JsonObject data, int requestCode, boolean animated) {
        this.jsonData = data.toString();
        this.requestCode = requestCode;
        this.animated = animated;
    }

    public static JumpOption createDefault() {
        return new JumpOption(new JsonObject(), 0, true);
    }

    public static JumpOption fromData(JsonObject data) {
        return new JumpOption(data, 0, true);
    }

    /**
     * Each call parses the stored text again, so edits made to a returned object are not kept in
     * this option.
     */
    public JsonObject getData() {
        return GsonProvider.jsonParser.parse(jsonData).getAsJsonObject();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes a string, a byte and an int in that order. The Parcel constructor below must read
     * them in that same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jsonData);
        dest.writeByte(this.animated ? (byte) 1 : (byte) 0);
        dest.writeInt(this.requestCode);
    }

    protected JumpOption(Parcel in) {
        this.jsonData = in.readString();
        this.animated = in.readByte() != 0;
        this.requestCode = in.readInt();
    }

    public static final Parcelable.Creator<JumpOption> CREATOR = new Parcelable.Creator<JumpOption>() {
        public JumpOption createFromParcel(Parcel source) {
            return new JumpOption(source);
        }

        public JumpOption[] newArray(int size) {
            return new JumpOption[size];
        }
    };
}
