/*
 * Immutable JSON model with one flag saying whether a Facebook link exists, plus value-based
 * equality, hashing and a readable string form.
 */
package com.dalveren.app.react.modules.app.thirdpartyaccount;

import com.dalveren.navigator.JsonModel;

public final class FacebookStatusResponse extends JsonModel {
    private final boolean hasLink;

    public FacebookStatusResponse(boolean hasLink) {
        this.hasLink = hasLink;
    }

    @Override
    public boolean equals(Object object) {
        // The same reference is equal at once; otherwise only another instance with the same flag
        // is equal, and null fails the instanceof check.
        if (this != object) {
            if (object instanceof FacebookStatusResponse) {
                FacebookStatusResponse other = (FacebookStatusResponse) object;
                if (this.hasLink == other.hasLink) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Gives 1 for true and 0 for false, so equal objects share a hash.
        int result = this.hasLink ? 1 : 0;
        if (result != 0) {
            result = 1;
        }
        return result;
    }

    @Override
    public String toString() {
        return "GetFacebookStatusResponse(hasLink=" + this.hasLink + ")";
    }
}
