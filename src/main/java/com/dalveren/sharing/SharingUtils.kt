/*
 * Fetches files and images into a local download folder, names the local copies, and starts
 * Android send intents aimed at one app package or at a chooser. Downloads go through downloadFile
 * or downloadShareImage. These hash the source with toSharingId, then get a target path from
 * buildFilePath or buildImagePath, which call ensureFolder and createUniqueName, and only then
 * write bytes or a bitmap. The returned path is meant for getFileUri, and that Uri is then handed
 * to one of the share methods. One OkHttpClient lives as long as the object and serves every HTTP
 * download.
 */
package com.dalveren.sharing

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Patterns
import android.webkit.CookieManager
import android.webkit.URLUtil
import androidx.core.content.FileProvider
import com.dalveren.sharing.model.DownloadBitmapResult
import com.dalveren.sharing.model.DownloadFileResult
import com.dalveren.sharing.model.ShareImage
import com.dalveren.sharing.model.ShareResult
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import okhttp3.OkHttpClient
import okhttp3.Request

object SharingUtils {

    /**
     * Kept as one instance so its connection pool and dispatcher are reused by every downloadFile
     * call instead of being rebuilt per request.
     */
    private val httpClient = OkHttpClient()

    @Throws(IOException::class)
    fun ensureFolder(strFolder: String) {
        val folder = File(strFolder)
        if (folder.isDirectory && folder.exists()) {
            return
        }
        if (!folder.mkdirs()) {
            throw IOException("Could not create folder $strFolder.")
        }
        val nomedia = File(folder.path + File.separator + ".nomedia")
        if (!nomedia.exists()) {
            nomedia.createNewFile()
        }
    }

    /**
     * The Intent names only a package, so any activity that package exports counts as a match. An
     * empty list, or any exception from the package manager, reports false.
     */
    fun isAppInstalled(context: Context, appPackageName: String): Boolean {
        return try {
            val intent = Intent()
            intent.setPackage(appPackageName)
            val lists = context.packageManager.queryIntentActivities(intent, 0)
            lists.size > 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Replaces the current primary clip with an unlabeled plain-text clip.
     */
    fun copyToClipboard(activity: Activity, text: String) {
        val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(null, text)
        cm.setPrimaryClip(clip)
    }

    /**
     * Handles three cases: null or empty input fails at once; a string matching WEB_URL is fetched
     * over HTTP; anything else is treated as a local path. The HTTP branch uses the blocking
     * execute(), so it must run off the main thread. An IOException from the call is not caught
     * here and reaches the caller.
     */
    fun downloadFile(fileUrl: String?, fileDownloadConfig: FileDownloadConfig): DownloadFileResult {
        return if (fileUrl.isNullOrEmpty()) {
            val reason = "The fileUrl (value = $fileUrl) is null or empty."
            DownloadFileResult.Failed(reason)
        } else if (Patterns.WEB_URL.matcher(fileUrl).matches()) {
            val request = Request.Builder()
                .url(fileUrl)
                .addHeader("Cookie", CookieManager.getInstance().getCookie(fileUrl) ?: "")
                .build()
            httpClient.newCall(request).execute().use { response ->
                val fileName = URLUtil.guessFileName(
                    fileUrl,
                    response.header("Content-Disposition"),
                    response.header("Content-Type")
                )
                // Any non-2xx status returns Failed carrying the response's string form, and
                // nothing is written.
                if (!response.isSuccessful) {
                    return DownloadFileResult.Failed(response.toString())
                }
                val fileExtension = fileName.substringAfterLast(".", "")
                val filePath =
                    buildFilePath(toSharingId(fileUrl), fileDownloadConfig, fileExtension)
                val file = File(filePath)
                // An older file at the same path is removed before the new one is written.
                if (file.exists()) {
                    file.delete()
                }
                val output = FileOutputStream(file)
                // The whole body is read into memory and written in a single call.
                output.write(response.body()!!.bytes())
                output.close()
                DownloadFileResult.Success(filePath)
            }
        } else {
            val filePath = fileUrl.replace("file:///", "")
            val file = File(filePath)
            if (file.isFile)
                DownloadFileResult.Success(fileUrl)
            else {
                val reason = "The fileUrl (value = $fileUrl) is invalid."
                DownloadFileResult.Failed(reason)
            }
        }
    }

    /**
     * A non-blank imageUrl wins over imageBase64 when both are set. Picasso's get() is synchronous
     * and refuses to run on the main thread. That refusal, like any load or decode exception,
     * becomes Failed with the exception message or a fixed fallback.
     */
    fun downloadBitmap(activity: Activity, shareImage: ShareImage): DownloadBitmapResult {
        val imageUrl = shareImage.imageUrl
        val imageBase64 = shareImage.imageBase64
        return when {
            !imageUrl.isNullOrBlank() -> {
                try {
                    val bitmap = Picasso.with(activity)
                        .load(imageUrl)
                        .get()
                    DownloadBitmapResult.Success(bitmap)
                } catch (e: Exception) {
                    DownloadBitmapResult.Failed(e.message ?: "Something went wrong.")
                }
            }
            !imageBase64.isNullOrBlank() -> {
                try {
                    val bitmap = decodeBase64Image(imageBase64)
                    DownloadBitmapResult.Success(bitmap)
                } catch (e: Exception) {
                    DownloadBitmapResult.Failed(e.message ?: "Something went wrong.")
                }
            }
            else -> {
                val reason =
                    "Both imageUrl (value = $imageUrl) and imageBase64 (value = $imageBase64) are either null or empty share image data."
                DownloadBitmapResult.Failed(reason)
            }
        }
    }

    /**
     * Checks imageUrl first. A web URL is loaded through Picasso and re-encoded as JPEG into the
     * download folder. A non-web imageUrl is returned unchanged as the path, without checking that
     * it exists. Base64 data is decoded, and its bytes are written to a .jpg path as they are,
     * without re-encoding.
     */
    fun downloadShareImage(
        activity: Activity,
        shareImage: ShareImage,
        fileDownloadConfig: FileDownloadConfig
    ): DownloadFileResult {
        val imageUrl = shareImage.imageUrl
        val imageBase64 = shareImage.imageBase64

        return when {
            !imageUrl.isNullOrBlank() -> {
                if (Patterns.WEB_URL.matcher(imageUrl).matches()) {
                    try {
                        val bitmap = Picasso.with(activity)
                            .load(imageUrl)
                            .get()
                        val imagePath = buildImagePath(toSharingId(imageUrl), fileDownloadConfig)
                        saveBitmap(bitmap, imagePath)
                        DownloadFileResult.Success(imagePath)
                    } catch (e: Exception) {
                        DownloadFileResult.Failed(e.message ?: "Something went wrong.")
                    }
                } else {
                    DownloadFileResult.Success(imageUrl)
                }
            }
            !imageBase64.isNullOrBlank() -> {
                try {
                    val imagePath = buildImagePath(toSharingId(imageBase64), fileDownloadConfig)
                    saveBase64Image(imageBase64, imagePath)
                    DownloadFileResult.Success(imagePath)
                } catch (e: Exception) {
                    DownloadFileResult.Failed(e.message ?: "Something went wrong.")
                }
            }
            else -> {
                val reason =
                    "Both imageUrl (value = $imageUrl) and imageBase64 (value = $imageBase64) are either null or empty share image data."
                DownloadFileResult.Failed(reason)
            }
        }
    }

    @Throws(IOException::class)
    fun buildFilePath(
        sharingId: String,
        fileDownloadConfig: FileDownloadConfig,
        extension: String
    ): String {
        // Example: folder "/data/dl", id "ab12" and extension "pdf" give
        // "/data/dl/ab12_<millis>_…_sharing.pdf". A folder that already ends with the separator
        // gets no second one, and an empty extension adds no dot.
        val downloadFolder = fileDownloadConfig.fileDownloadRootFolder
        ensureFolder(downloadFolder)
        val fileExtension = when {
            extension.isEmpty() -> ""
            else -> ".$extension"
        }
        val folderSeparator = when {
            !downloadFolder.endsWith(File.separator) -> File.separator
            else -> ""
        }
        return "$downloadFolder$folderSeparator${createUniqueName(sharingId)}$fileExtension"
    }

    @Throws(IOException::class)
    fun buildImagePath(sharingId: String, fileDownloadConfig: FileDownloadConfig): String {
        val downloadFolder = fileDownloadConfig.fileDownloadRootFolder
        ensureFolder(downloadFolder)
        // Works like buildFilePath, except that the extension is always ".jpg" whatever the image
        // data holds.
        val folderSeparator = when {
            !downloadFolder.endsWith(File.separator) -> File.separator
            else -> ""
        }
        return "$downloadFolder$folderSeparator${createUniqueName(sharingId)}.jpg"
    }

    fun getFileUri(context: Context, fileProviderAuthority: String, filePath: String): Uri {
        val file = File(filePath.replace("file:///", ""))
        return FileProvider.getUriForFile(context, fileProviderAuthority, file)
    }

    /**
     * The millisecond timestamp keeps repeated shares of the same source apart. The same id within
     * the same millisecond gives the same name, and the delete-before-write steps then overwrite
     * the earlier file.
     */
    fun createUniqueName(sharingId: String): String {
        return "${sharingId}_${System.currentTimeMillis()}_shopee_sharing"
    }

    /**
     * Always writes JPEG at quality 80, whatever the bitmap came from.
     */
    fun saveBitmap(bitmap: Bitmap, imagePath: String) {
        val imageFile = File(imagePath)
        if (imageFile.exists()) {
            imageFile.delete()
        }
        imageFile.createNewFile()
        val output = FileOutputStream(imageFile)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output)
    }

    /**
     * Everything up to and including the first comma is dropped, so "abc,XYZ" decodes "XYZ". With
     * no comma, indexOf gives -1 and substring(0) keeps the whole string. Malformed Base64 throws,
     * and downloadBitmap catches it.
     */
    fun decodeBase64Image(imageBase64: String): Bitmap {
        val coordinatesIndex = imageBase64.indexOf(",")
        val coordinatesImageBase64 = imageBase64.substring(coordinatesIndex + 1)
        val decodedString = Base64.decode(coordinatesImageBase64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
    }

    /**
     * Strips the prefix the same way decodeBase64Image does, but writes the decoded bytes straight
     * to the file without going through a Bitmap.
     */
    fun saveBase64Image(imageBase64: String, imagePath: String) {
        val coordinatesIndex = imageBase64.indexOf(",")
        val coordinatesImageBase64 = imageBase64.substring(coordinatesIndex + 1)
        val imageFile = File(imagePath)
        if (imageFile.exists()) {
            imageFile.delete()
        }
        imageFile.createNewFile()
        val output = FileOutputStream(imageFile)
        val decodedString = Base64.decode(coordinatesImageBase64, Base64.DEFAULT)
        output.write(decodedString)
    }

    /**
     * A null uri or type fails with no message. With an empty sharePackage the intent goes through
     * a chooser; otherwise it targets that package directly. A start failure, such as no matching
     * activity, becomes failed with the exception message.
     */
    fun shareUri(activity: Activity, sharePackage: String, uri: Uri?, type: String?): ShareResult {
        return if (uri != null && type != null) {
            var intent = Intent(Intent.ACTION_SEND)
            intent.type = type
            if (sharePackage.isNotEmpty()) {
                intent.setPackage(sharePackage)
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            if (sharePackage.isEmpty()) {
                intent = Intent.createChooser(intent, null)
            }
            try {
                activity.startActivity(intent)
                ShareResult.success()
            } catch (e: Exception) {
                ShareResult.failed(e.message)
            }
        } else {
            ShareResult.failed()
        }
    }

    /**
     * Always targets sharePackage with no chooser fallback, sending both the text and the stream.
     * A null uri fails before any intent is built.
     */
    fun shareImageToPackage(
        activity: Activity,
        sharePackage: String,
        text: String?,
        uri: Uri?
    ): ShareResult {
        return if (uri != null) {
            try {
                val share = Intent()
                share.type = "image/*"
                share.setPackage(sharePackage)
                share.action = Intent.ACTION_SEND
                share.putExtra(Intent.EXTRA_TEXT, text)
                share.putExtra(Intent.EXTRA_STREAM, uri)
                activity.startActivity(share)
                ShareResult.success()
            } catch (e: Exception) {
                ShareResult.failed(e.message)
            }
        } else {
            ShareResult.failed()
        }
    }

    /**
     * Reports numeric codes rather than the success/failed factories: 0 when the activity starts,
     * -1 on any exception, 1 when uri is null. The token extra is the current time in milliseconds
     * as a string. postFeed is put only when true and is absent otherwise, while autoBack2S and
     * backToSource are always true.
     */
    fun shareImageWithFeedFlag(
        activity: Activity,
        sharePackage: String,
        text: String?,
        uri: Uri?,
        postFeed: Boolean
    ): ShareResult {
        return if (uri != null) {
            try {
                val share = Intent(Intent.ACTION_SEND)
                share.type = "image/*"
                share.setPackage(sharePackage)
                share.putExtra(Intent.EXTRA_TEXT, text)
                share.putExtra(Intent.EXTRA_STREAM, uri)
                share.putExtra("token", System.currentTimeMillis().toString())
                if (postFeed) {
                    share.putExtra("postFeed", true)
                }
                share.putExtra("autoBack2S", true)
                share.putExtra("backToSource", true)
                activity.startActivity(share)
                ShareResult(0)
            } catch (e: Exception) {
                ShareResult(-1)
            }
        } else {
            ShareResult(1)
        }
    }

    /**
     * Uses the "smsto:" scheme with no recipient and puts the body in "sms_body". Nothing is
     * caught here, so a missing SMS handler throws to the caller.
     */
    fun sendSms(activity: Activity, text: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("smsto:")
        intent.putExtra("sms_body", text)
        activity.startActivity(intent)
    }

    /**
     * Null or empty text fails before any intent is built. Otherwise the plain-text send is aimed
     * only at sharePackage.
     */
    fun shareText(activity: Activity, sharePackage: String, text: String?): ShareResult {
        return if (text.isNullOrEmpty()) {
            ShareResult.failed()
        } else {
            try {
                val share = Intent()
                share.type = "text/*"
                share.setPackage(sharePackage)
                share.action = Intent.ACTION_SEND
                share.putExtra(Intent.EXTRA_TEXT, text)
                activity.startActivity(share)
                ShareResult.success()
            } catch (e: Exception) {
                ShareResult.failed(e.message)
            }
        }
    }

    /**
     * Uses the same codes and extras as shareImageWithFeedFlag (0, -1, 1), where 1 means the text
     * is null or empty and no stream is attached.
     */
    fun shareTextWithFeedFlag(
        activity: Activity,
        sharePackage: String,
        text: String?,
        postFeed: Boolean
    ): ShareResult {
        return if (text.isNullOrEmpty()) {
            ShareResult(1)
        } else {
            try {
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/*"
                share.setPackage(sharePackage)
                share.putExtra(Intent.EXTRA_TEXT, text)
                share.putExtra("token", System.currentTimeMillis().toString())
                if (postFeed) {
                    share.putExtra("postFeed", true)
                }
                share.putExtra("autoBack2S", true)
                share.putExtra("backToSource", true)
                activity.startActivity(share)
                ShareResult(0)
            } catch (e: Exception) {
                ShareResult(-1)
            }
        }
    }

    fun shareVideo(
        activity: Activity,
        sharePackage: String,
        text: String?,
        uri: Uri?
    ): ShareResult {
        return if (uri != null) {
            try {
                val share = Intent()
                share.type = "video/*"
                share.setPackage(sharePackage)
                share.action = Intent.ACTION_SEND
                share.putExtra(Intent.EXTRA_TEXT, text)
                share.putExtra(Intent.EXTRA_STREAM, uri)
                activity.startActivity(share)
                ShareResult.success()
            } catch (e: Exception) {
                ShareResult.failed(e.message)
            }
        } else {
            ShareResult.failed()
        }
    }

    /**
     * Carries the token and return extras but no text and no postFeed option. It returns 0, -1 or
     * 1 in the same way as the other flag variants.
     */
    fun shareVideoWithToken(activity: Activity, sharePackage: String, uri: Uri?): ShareResult {
        return if (uri != null) {
            try {
                val share = Intent(Intent.ACTION_SEND)
                share.type = "video/*"
                share.setPackage(sharePackage)
                share.putExtra(Intent.EXTRA_STREAM, uri)
                share.putExtra("token", System.currentTimeMillis().toString())
                share.putExtra("autoBack2S", true)
                share.putExtra("backToSource", true)
                activity.startActivity(share)
                ShareResult(0)
            } catch (e: Exception) {
                ShareResult(-1)
            }
        } else {
            ShareResult(1)
        }
    }

    /**
     * Hashes the UTF-8 bytes of the input, since that is Kotlin's default for toByteArray. It
     * returns null only when the platform has no MD5 provider.
     */
    private fun md5(input: String): String? {
        return try {
            val md5: MessageDigest = MessageDigest.getInstance("MD5")
            md5.update(input.toByteArray())
            val digest = md5.digest()
            toHex(digest)
        } catch (e: NoSuchAlgorithmException) {
            null
        }
    }

    /**
     * Each byte is masked to 0–255 and split into its high and low nibbles, giving two characters
     * per byte. For example, byte -1 gives 255, which becomes "ff", and 26 gives 1 and 10, which
     * become "1a". A 16-byte MD5 digest therefore yields 32 characters.
     */
    private fun toHex(bytes: ByteArray): String {
        val hexChars = "0123456789abcdef".toCharArray()
        val hexValue = CharArray(bytes.size * 2)
        var v: Int

        var index = 0
        for (byte in bytes) {
            v = byte.toInt() and 0xFF
            hexValue[index++] = hexChars[v ushr 4 and 0xf]
            hexValue[index++] = hexChars[v and 0xf]
        }

        return String(hexValue)
    }

    // Lowercase hex MD5 of the given string, used as the base of generated file names.
    fun toSharingId(sharingId: String): String {
        // Throws a plain Exception only when md5 returned null. The download methods that catch
        // Exception turn it into a Failed result.
        return md5(sharingId) ?: throw Exception("md5 cannot be generated for $sharingId.")
    }
}
