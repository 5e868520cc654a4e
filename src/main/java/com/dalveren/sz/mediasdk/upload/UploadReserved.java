/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalveren.sz.mediasdk.upload;

public class UploadReserved {
}
