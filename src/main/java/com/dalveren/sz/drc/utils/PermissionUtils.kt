/*
 * Checks runtime permissions and reports them to DrcDataTracking under a page view id.
 * getPermissionsWithRationale keeps the permissions that are not yet granted, records whether each
 * needs a rationale and sends a request event with an empty status. trackPermissionRequest later
 * sends a response status for each requested permission, and it reuses those recorded rationale
 * flags. extractPermissionKeys turns a recorded map back into a list of keys.
 */
package com.dalveren.sz.drc.utils

import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Build.VERSION_CODES.M
import androidx.core.content.ContextCompat
import com.dalveren.sz.drc.utils.datatracking.DrcDataTracking

class PermissionUtils {
    companion object{
        /**
         * Below API 23 the rationale call is not available, so every permission is treated as
         * needing a rationale.
         */
        private  fun shouldShowRationale(activity:Activity,permission:String)
                :Boolean{
            return if(Build.VERSION.SDK_INT<M) true
            else activity.shouldShowRequestPermissionRationale(permission)
        }

        /**
         * Only camera, audio recording and external-storage writing are tracked, the last under
         * the type "gallery"; any other permission sends nothing.
         */
        private fun trackPermissionType(permission: String,autoPageId:String,status:String){
            when(permission){
                android.Manifest.permission.CAMERA ->{
                    DrcDataTracking
                        .trackPermissionEvent("camera",autoPageId,status)
                }
                android.Manifest.permission.RECORD_AUDIO ->{
                    DrcDataTracking
                        .trackPermissionEvent("record_audio",autoPageId,status)
                }
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE ->{
                    DrcDataTracking
                        .trackPermissionEvent("gallery",autoPageId,status)
                }
            }
        }

        /**
         * The key order follows HashMap iteration, not the order in which keys were inserted.
         */
        fun extractPermissionKeys(requestPermissionsMap: HashMap<String, Boolean>): ArrayList<String> {
            val list = ArrayList<String>()
            for(kv in requestPermissionsMap.entries){
                list.add(kv.key)
            }
            return list
        }

        /**
         * Returns the permissions not yet granted, in input order, each mapped to its rationale
         * flag. An empty map means every permission is already granted.
         */
        fun getPermissionsWithRationale(activity:Activity,
                                        checkPermissions : ArrayList<String>
                                        ,autoPageViewId:String)
                :LinkedHashMap<String, Boolean>{
            val map = LinkedHashMap<String, Boolean>()
            for(permission in checkPermissions){
                if(ContextCompat.checkSelfPermission(activity,permission)!=PERMISSION_GRANTED){
                    val shouldShowRationale = shouldShowRationale(activity,permission)
                    map[permission] = shouldShowRationale
                    trackPermissionType(permission,autoPageViewId,"")
                }
            }
            return map
        }

        fun trackPermissionRequest(activity:Activity,requestPermissions : ArrayList<String>,
                                   requestPermissionsMap: HashMap<String, Boolean>,
                                   autoPageViewId:String){
            // A granted permission sends "3". A denied one sends "2" when a rationale is due now
            // or was flagged at request time, and "1" otherwise. For example, denied with the
            // current rationale false but a stored true sends "2".
            for(permission in requestPermissions){
                if(ContextCompat.checkSelfPermission(activity,permission)
                    ==PERMISSION_GRANTED){
                    trackPermissionType(permission,autoPageViewId,"3")
                }else if(shouldShowRationale(activity,permission)
                    ||requestPermissionsMap[permission]==true){
                    trackPermissionType(permission,autoPageViewId,"2")
                }else{
                    trackPermissionType(permission,autoPageViewId,"1")
                }
            }
        }
    }
}
