package cn.zenbedex.android.core.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil {
    
    /**
     * 权限判断
     */
    public static boolean hasPermission(Context context, String permission)
    {
        int res = context.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED) ? true : false;
    }
    
    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }
    
    public static boolean hasAnyPermission(Context context, String... permissions) {
        if (permissions.length == 0) return false;

        boolean result = false;
        for (String permission: permissions) {
            int res = context.checkCallingOrSelfPermission(permission);
            if (res == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }

        return result;
    }
    
    public static boolean isSdkBelow(int version){
        return Build.VERSION.SDK_INT < version;
    }
}
