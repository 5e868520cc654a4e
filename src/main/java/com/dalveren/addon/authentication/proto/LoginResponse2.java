/*
 * Holds one integer error code, which Gson reads and writes under the "error" key, as an immutable
 * value object. Equality, hash and text form all depend on that code alone.
 */
package com.dalveren.addon.authentication.proto;

import com.google.gson.annotations.SerializedName;

public final class LoginResponse2 {
   @SerializedName("error")
   private final int error;

   public LoginResponse2(int error) {
      this.error = error;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof LoginResponse2) {
            LoginResponse2 response = (LoginResponse2)other;
            if (this.error == response.error) {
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
      // The code itself is the hash, so objects that compare equal always get equal hashes.
      return this.error;
   }

   @Override
   public String toString() {
      return "LoginResponse(error=" + this.error + ")";
   }
}
