/*
 * Parcelable option that holds an integer jump type and an animation flag, so it can be carried
 * through a Parcel and rebuilt on the other side by CREATOR.
 */
package com.dalveren.sdk.modules.ui.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

public class JumpOption implements Parcelable {
    public static final Creator<JumpOption> CREATOR = new Creator<JumpOption>() {
        @Override
        public JumpOption createFromParcel(Parcel in) {
            return new JumpOption(in);
        }

        @Override
        public JumpOption[] newArray(int size) {
            return new JumpOption[size];
        }
    };

    /**
     * Integer type code; createDefault sets it to 0, and no accessor in this class returns it.
     */
    private int type;
    private boolean animated;

    private JumpOption(int type, boolean animated) {
        this.type = type;
        this.animated = animated;
    }

    public static JumpOption createDefault() {
        return new JumpOption(0, true);
    }

    public boolean isAnimated() {
        return animated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // The flag is stored as a single byte, 1 or 0, and the Parcel constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.animated ? (byte) 1 : (byte) 0);
    }

    /**
     * Fields are read in the same order writeToParcel wrote them, an int and then a byte, so
     * changing one side alone misreads every later field.
     */
    protected JumpOption(Parcel in) {
        this.type = in.readInt();
        this.animated = in.readByte() != 0;
    }
}
