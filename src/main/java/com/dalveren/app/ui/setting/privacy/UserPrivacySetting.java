/*
 * Immutable value holding five privacy flags, with value-based equality, hashing and a readable
 * string form. Two instances are equal exactly when all five flags match. hashCode folds the same
 * five flags in the same order, so equal objects hash alike. The constructor takes its arguments
 * as feeds, likes, invisible, phone, social status, which differs from the field declaration
 * order.
 */
package com.dalveren.app.ui.setting.privacy;

public final class UserPrivacySetting {
    
    private final boolean isFeedsPrivate;
    
    private final boolean isInvisibleToContact;
    
    private final boolean isLikesPrivate;
    
    private final boolean isPhonePrivate;
    
    private final boolean isSocialStatusPrivate;

    public final boolean isFeedsPrivate() {
        return isFeedsPrivate;
    }

    public final boolean isInvisibleToContact() {
        return isInvisibleToContact;
    }

    public final boolean isLikesPrivate() {
        return isLikesPrivate;
    }

    public final boolean isPhonePrivate() {
        return isPhonePrivate;
    }

    /**
     * These are positional booleans, so swapping two arguments still compiles; callers must follow
     * this order.
     */
    public UserPrivacySetting(boolean isFeedsPrivate, boolean isLikesPrivate, boolean isInvisibleToContact, boolean isPhonePrivate, boolean isSocialStatusPrivate) {
        this.isFeedsPrivate = isFeedsPrivate;
        this.isLikesPrivate = isLikesPrivate;
        this.isInvisibleToContact = isInvisibleToContact;
        this.isPhonePrivate = isPhonePrivate;
        this.isSocialStatusPrivate = isSocialStatusPrivate;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once; null or another type fails instanceof and
        // returns false.
        if (this != other) {
            if (other instanceof UserPrivacySetting) {
                UserPrivacySetting that = (UserPrivacySetting)other;
                if (this.isFeedsPrivate == that.isFeedsPrivate && this.isLikesPrivate == that.isLikesPrivate && this.isInvisibleToContact == that.isInvisibleToContact && this.isPhonePrivate == that.isPhonePrivate && this.isSocialStatusPrivate == that.isSocialStatusPrivate) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A base-31 polynomial over the flags as 0 or 1. All true gives (((31+1)*31+1)*31+1)*31+1
        // = 954305, and all false gives 0. Each digit is below 31, so distinct flag sets never
        // collide.
        int result = (this.isFeedsPrivate ? 1 : 0) * 31;
        result = (result + (this.isLikesPrivate ? 1 : 0)) * 31;
        result = (result + (this.isInvisibleToContact ? 1 : 0)) * 31;
        result = (result + (this.isPhonePrivate ? 1 : 0)) * 31;
        return result + (this.isSocialStatusPrivate ? 1 : 0);
    }

    @Override
    public String toString() {
        // Lists the flags in constructor order, not field order.
        return "UserPrivacySetting(isFeedsPrivate=" + this.isFeedsPrivate + ", isLikesPrivate=" + this.isLikesPrivate + ", isInvisibleToContact=" + this.isInvisibleToContact + ", isPhonePrivate=" + this.isPhonePrivate + ", isSocialStatusPrivate=" + this.isSocialStatusPrivate + ")";
    }
}
