/*
 * Returns the first decoded string from the QR or barcode results, chosen by the scanner view's
 * codeType.
 */
@file:JvmName("ScannerCodesKt")

package com.dalveren.app.ui.scanner

import com.dalveren.scanner.ZBarScannerView

fun ZBarScannerView.getFirstCode(qrCode: List<String>, barcode: List<String>): String {
    // codeType: 1 = barcode, 2 = QR code, 3 = QR code with barcode fallback
    val listToUse: List<String>? = when (codeType) {
        1 -> {
            barcode
        }
        2 -> {
            qrCode
        }
        3 -> {
            if (qrCode.isEmpty()) barcode else qrCode
        }
        else -> {
            null
        }
    }

    // An empty chosen list, or an unknown codeType giving null, yields an empty string rather than
    // null.
    return listToUse?.firstOrNull() ?: ""
}
