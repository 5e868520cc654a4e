/*
 * Carries one integer status, which Gson maps to the "status" key, as an immutable JsonUtils
 * subtype. equals, hashCode and toString use only that status, so two outputs with the same status
 * are interchangeable.
 */
package com.dalveren.addon.biometricauth.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

public final class BiometricCheckValueAvailableOutput extends JsonUtils {
   @SerializedName("status")
   private final int status;

   public BiometricCheckValueAvailableOutput(int status) {
      this.status = status;
   }

   @Override
   public boolean equals(Object other) {
      // An identical reference is equal at once. Otherwise the other object must be this final
      // type and hold the same status.
      if (this != other) {
         if (other instanceof BiometricCheckValueAvailableOutput) {
            BiometricCheckValueAvailableOutput output = (BiometricCheckValueAvailableOutput)other;
            if (this.status == output.status) {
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
      return this.status;
   }

   @Override
   public String toString() {
      return "BiometricCheckValueAvailableOutput(status=" + this.status + ")";
   }
}
