package com.dalveren.app.ui.sharing.base.helper

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.app.data.store.ShareConfigStore
import com.dalveren.app.helper.HashUtils
import com.dalveren.app.helper.ShareTextHelper
import com.dalveren.app.manager.BBPathManager
import com.dalveren.social.twitter.TwitterClient
import java.io.File
import java.io.FileOutputStream

/**
 * Uses a fixed file name, so each call replaces the previous snapshot with the same extension.
 * Returns null if the file cannot be created.
 */
fun createSnapshotFile(fileExt: String): File? {
    return try {
        val fileName = "ReactNative-snapshot-image.$fileExt"
        val fileDirectory = BBPathManager.getInstance().getFilePath(fileName)
        val file = File(fileDirectory)
        if (file.exists()) file.delete()
        file.createNewFile()
        file
    } catch (e: Exception) {
        null
    }
}

fun toFileProviderUri(context: Context, uriStr: String?): Uri? {
    if (uriStr.isNullOrEmpty()) return null
    return try {
        // getUriForFile throws when the file is outside the provider's configured paths. That case
        // returns null.
        FileProvider.getUriForFile(
            context,
            "com.dalveren.co.fileprovider",
            File(uriStr.replace("file:///", ""))
        )
    } catch (e: Exception) {
        Logger2.d(e)
        null
    }
}

/**
 * Saves the bitmap as a JPEG file for sharing.
 *
 * @param imageId id of the image, used to build the file name
 * @param bitmap  image to save
 * @return uri of the saved file, or null if saving failed.
 */
fun saveBitmapForSharing(imageId: String, bitmap: Bitmap): Uri? {
    try {
        val dir = BBPathManager.getInstance().getFilePath(
            HashUtils.md5String(imageId) + "_handle_sharing.jpg"
        )
        val imageFile = File(dir)
        if (imageFile.exists()) {
            imageFile.delete()
        }
        imageFile.createNewFile()
        FileOutputStream(imageFile).use { output ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output)
        }
        return Uri.fromFile(imageFile)
    } catch (e: Exception) {
        Logger2.d(e)
    }

    return null
}

/**
 * Share to Twitter
 *
 * @param itemId      share item id
 * @param imageID     share image id
 * @param text        share text
 * @param price       share item price
 * @param name        share item name
 * @param shopName    share item shop name
 * @param configStore
 */
fun TwitterClient.shareProduct(itemId: Long, imageID: String, text: String?, price: Long?, name: String?, shopName: String?, configStore: ShareConfigStore) {
    var text = text
    // Null text becomes empty so the length arithmetic below always has a value.
    if (text == null) {
        text = ""
    }
    val shopeeUrl = ShareTextHelper.buildProductUrl(itemId, shopName)
    val priceStr = price?.toString() ?: ""
    val shareConfig = configStore.getShareText("twitter", false, true)
    val shareConfigText = shareConfig.shareText
    var shareText = ShareTextHelper.formatShareText(shareConfigText, text, name, shopName, shopeeUrl, priceStr)

    // Shorten the text so the tweet fits in 140 characters
    val currentTextLength = shareText.length
    val urlLength = shopeeUrl.length
    val currentLength = currentTextLength - urlLength
    // The URL is counted as 23 characters whatever its real length. For example, with 100 non-URL
    // characters, leftLength is 17, so the text loses 22 - 17 + 3 = 8 characters (3 make room for
    // "...") and leftLength becomes 22.
    var leftLength = 140 - (23 + currentLength)
    if (leftLength < 22) {
        val startIndex: Int
        startIndex = text.length - (22 - leftLength + 3)
        // If the text is too short to cut that many characters, only "..." remains.
        text = if (startIndex <= 0) {
            "..."
        } else {
            "${text.substring(IntRange(start = 0, endInclusive = startIndex - 1))}..."
        }
        shareText = ShareTextHelper.formatShareText(shareConfigText, text, name, shopName, shopeeUrl, priceStr)
    }

    shareTweet(shareText, imageID, null, {
        DevAlert.report("TwitterClient", "shareProduct failed: $it")
    })
}
