/*
 * Maps integer error codes onto a smaller set of codes through one stateless shared instance, and
 * any code not listed maps to 1.
 */
package com.dalveren.addon.biometricauth.proto;

public final class BiometricErrorMapper {
   public static final BiometricErrorMapper INSTANCE;

   public final int mapErrorCode(int error) {
      switch(error) {
      case 5:
      case 10:
         return 6;
      case 11:
      case 12:
         return 2;
      case 13:
         return 5;
      case 9:
         return 3;
      case 7:
         return 4;
      case 1:
         return 2;
      // For example 10 maps to 6, 1 and 12 map to 2, and 4 falls through to 1.
      default:
         return 1;
      }
   }

   private BiometricErrorMapper() {
   }

   static {
      BiometricErrorMapper instance = new BiometricErrorMapper();
      INSTANCE = instance;
   }
}
