/*
 * Uploads local image files in one multipart request and reports the outcome through a
 * ResultCallback. uploadImages checks the list and buildRequestBody turns the existing files into
 * form parts. The request is then queued on the Retrofit client for the API base URL, and the
 * returned ImageInfo list is wrapped in an UploadImgResult.
 */
package com.dalveren.sz.drc.network

import com.dalveren.sz.drc.data.network.ImageInfo
import com.dalveren.sz.drc.data.network.UploadImgResult
import com.dalveren.sz.drc.interfaces.ResultCallback
import com.dalveren.sz.drc.interfaces.UploadApi
import com.dalveren.sz.drc.utils.FileUtils2
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class ImageUploader {

    private fun buildRequestBody(fileList: ArrayList<String>): RequestBody{
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        for(index in 0 until fileList.size){
            val file = fileList[index]
            // Empty paths and missing files are skipped without notice, so the body can have fewer
            // parts than the list has entries.
            if(file.isNotEmpty()){
                val curFile = File(file)
                if(FileUtils2.isFileExists(curFile)){
                    builder.addFormDataPart("images", curFile.name, RequestBody.create(MediaType.parse("multipart/form-data"), curFile))
                }
            }
        }
        // OkHttp's build throws IllegalStateException when no part was added, and uploadImages
        // reports that case as "file empty".
        return builder.build()
    }


    private fun <T> notifyFailure(callback: ResultCallback<T>?, message: String?) {
        // Every failure uses code 1, and a null message becomes "unknown exception".
        callback?.onFailed(1, message?: "unknown exception")
    }

    fun uploadImages(fileList: ArrayList<String>, callback: ResultCallback<UploadImgResult>?){
        if(fileList.isEmpty()){
            notifyFailure(callback, "file empty")
            return
        }
        val requestBody = try {
            buildRequestBody(fileList)
        } catch (e: IllegalStateException) {
            notifyFailure(callback, "file empty")
            return
        }
        // enqueue runs the request asynchronously, so this method returns before either callback
        // fires.
        RetrofitManager.getRetrofit(ApiBaseUrl.getApiBaseUrl())?.create(UploadApi::class.java)?.uploadImages(requestBody)?.enqueue(object: Callback<List<ImageInfo>> {
            override fun onFailure(call: Call<List<ImageInfo>>, t: Throwable) {
                notifyFailure(callback, t.message)
            }

            override fun onResponse(call: Call<List<ImageInfo>>, response: Response<List<ImageInfo>>) {
                // Retrofit gives a null body for responses outside the 2xx range, so HTTP errors
                // are reported as "unknown result".
                val dataList = response.body()
                if(dataList == null){
                    notifyFailure(callback, "unknown result")
                }else{
                    val result = UploadImgResult()
                    result.setImgInfoList(dataList)
                    callback?.onSuccess(result)
                }
            }

        })
    }
}
