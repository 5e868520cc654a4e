/*
 * Handles a web bridge call that picks images: it checks the PickerOptions request, has the
 * ImagePicker provider pick images on the host Activity, then loads each image at the requested
 * size and saves it along with a smaller thumbnail. It answers the web promise with the saved
 * paths. The work runs in a coroutine scope on the main dispatcher, which is created lazily and
 * cancelled in onDestroy. Activity results are passed to the provider through onActivityResult.
 */
package com.dalveren.addon.imagepicker.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.addon.imagepicker.ImagePickResult
import com.dalveren.addon.imagepicker.ImagePicker
import com.dalveren.addon.imagepicker.Utils
import com.dalveren.addon.imagepicker.proto.web.PickedImages
import com.dalveren.addon.imagepicker.proto.web.PickerOptions
import com.dalveren.addon.imagepicker.proto.web.validate
import com.dalveren.addon.imagepicker.toImagePickerData
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WBPickImageModule(context: Context, private val provider:ImagePicker) : BridgeModule<PickerOptions, PickedImages>(context, PickerOptions::class.java, PickedImages::class.java) {
    override fun getModuleName() = "pickImage"
    private val coroutineScope by lazy {
        // SupervisorJob keeps one failed launch from cancelling the scope, so later bridge calls
        // can still launch in it.
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    override fun onBridgeCalled(request: PickerOptions) {
        coroutineScope.launch(){
            // The promise is taken when the call starts, before any image work
            val promise = webPromise
            try {
                // If validation throws, the catch below handles it, and no image work starts.
                request.validate()

                // The context must be an Activity; any other context throws ClassCastException
                // here, which the catch handles.
                val activity = context as Activity
                val imagePickerData = request.toImagePickerData()
                val pickResult = provider.pickImages(activity,imagePickerData)
                // On error, the promise gets a response with no lists; an empty pick gets empty lists.
                if(pickResult is ImagePickResult.Error)
                {
                    Toast.makeText(context, com.dalveren.co.R.string.common_ui_error_info, Toast.LENGTH_LONG).show()
                    promise?.respond(PickedImages())
                    return@launch
                }else if(pickResult is ImagePickResult.Success)
                {
                    if(pickResult.data.isEmpty())
                    {
                        val emptyResponse = PickedImages()
                        emptyResponse.setThumbs(ArrayList<String>())
                        emptyResponse.setImages(ArrayList<String>())
                        promise?.respond(emptyResponse)
                        return@launch
                    }
                    else
                    {
                        val thumbs = ArrayList<String>()
                        val images = ArrayList<String>()
                        // For each picked image: load it, save it, then build and save its thumbnail
                        pickResult.data.forEach { imageItem ->
                            val bitmap = provider.loadThumbnail(Uri.fromFile(File(imageItem.path)),request.width,request.height)
                            // One image that fails to load ends the whole call with a response
                            // with no lists, even if earlier images were already saved.
                            if(bitmap == null)
                            {
                                Toast.makeText(context, com.dalveren.co.R.string.common_ui_error_info, Toast.LENGTH_LONG).show()
                                promise?.respond(PickedImages())
                                return@launch
                            }
                            val localPath = provider.saveBitmap(bitmap,request.quality)
                            // The thumbnail is made from the already scaled bitmap, not from the
                            // original file, so tnWidth and tnHeight act on the loaded size.
                            val tnBitmap = Utils.generateThumbnail(bitmap,request.tnWidth,request.tnHeight)
                            val tnPath = provider.saveBitmap(tnBitmap,request.tnQuality)
                            images.add(localPath)
                            thumbs.add(tnPath)
                        }
                        val response = PickedImages()
                        // The data list is not empty and every pass either adds one path to each
                        // list or returns, so last() always has an element. For example, three
                        // picks give images [p1, p2, p3] and thumbs [t1, t2, t3], so image is p3
                        // and thumb is t3.
                        response.setThumb(thumbs.last())
                        response.setImage(images.last())
                        response.setThumbs(thumbs)
                        response.setImages(images)
                        promise?.respond(response)
                    }
                }
            }catch (e: Exception)
            {
                // This path shows the same toast as the error branches and reports the exception,
                // but does not call respond.
                Toast.makeText(context, com.dalveren.co.R.string.common_ui_error_info, Toast.LENGTH_LONG).show()
                DevAlert.report("WBPickImageModule", e)
            }
        }
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(activity, requestCode, resultCode, data)
        // The base class handles the result first, then the provider gets the same request code,
        // result code and data.
        provider.onActivityResult(activity,requestCode, resultCode, data )
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops any pick still running from responding or
        // showing a toast after teardown.
        coroutineScope.cancel()
        super.onDestroy()
    }
}
