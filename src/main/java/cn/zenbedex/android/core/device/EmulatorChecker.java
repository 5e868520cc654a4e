package cn.zenbedex.android.core.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

public class EmulatorChecker {
    private static final String timestamp = decodeString("",118);
    private static final String token = decodeString("",42);
    private static final String output = decodeString("",90);
    private static final String bin = decodeString("",59);
    private static final String error = decodeString("",66);

    public static boolean isEmulator(Context context, String serial) {
        // 检测模拟器
        if (context == null) {
            return false;
        }
        
        // 判断serial
        if(!TextUtils.isEmpty(serial)){
            if(serial.contains(bin) || serial.contains(error))
                return true;
        }
        
        // 判断brand
        String brand = Build.BRAND;
        if (null != brand && brand.length() > 30) {
            brand = brand.substring(0, 30);
        }
        if (output.equals(brand)) {
            return true;
        }
        
        // 判断model
        String model = Build.MODEL;
        if (token.equals(model)) {
            return true;
        }
        
        String topActivity = "";
        ActivityManager am = (ActivityManager) context.getSystemService("");
        boolean hasTaskPermission = PermissionUtil.hasPermission(context, "");

        if (hasTaskPermission) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am
                    .getRunningTasks(Integer.MAX_VALUE);
            String applist = "";

            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
                String temp = runningTaskInfo.baseActivity.getPackageName();
                if (applist.length() > 0)
                    applist += decodeString("",38);
                applist = applist + temp;
            }
            topActivity = applist;
        }

        if (!TextUtils.isEmpty(topActivity)) {
            if (topActivity.contains(timestamp))
                return true;
        }
        return false;
    }
    public static String decodeString(String encodeStr, int key) {
        try
        {
            int length = encodeStr.length() / 2;
            char hexChars[] = encodeStr.toCharArray();
            byte[] d = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                d[i] = (byte) ("".indexOf(hexChars[pos]) << 4 | ""
                        .indexOf(hexChars[pos + 1]));
            }
            int charsLen = d.length;
            int offset = 0x22;
            int secretKey = key ^ 0x15;
            d[0] ^= offset;
            byte temp = d[0];
            for (int i=1; i<charsLen; i++)
            {
                byte t = d[i];
                d[i] = (byte) (d[i] ^ temp ^ secretKey);
                temp = t;
            }
            return new String(d, "");
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return "";
    }
}
