package cn.zenbedex.android.core.device;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

public class FileStateCollector {
    private static final String error = decodeString("",85);
    private static final String bin = decodeString("",9);
    private static final String beta = decodeString("",67);
    private static final String sdcard = decodeString("",126);
    private static final String opt = decodeString("",91);
    private static final String data = decodeString("",91);
    private static final String moduleFilePath = decodeString("",86);
    public static String collectStorageState(Context context) {
        JSONObject aData = new JSONObject();

        if ("".equals(Environment.getExternalStorageState())
                && PermissionUtil.hasPermission(context, "")) {
            try {

                JSONObject details;
                File beta1 = new File(bin);
                File error1 = new File(error);
                if (beta1.exists() || error1.exists()) {
                    details = new JSONObject();
                    JSONObject subData = new JSONObject();
                    subData.put(decodeString("",34), 1);
                    aData.put(decodeString("",38), subData);
                }

                File alpha1 = new File(beta);
                File gamma1  = new File(sdcard);
                long l1 = alpha1.exists() ? alpha1.lastModified() : 0;
                long l2 = gamma1.exists() ? gamma1.lastModified() : 0;

                if (l1 > 0 || l2 > 0) {
                    details = new JSONObject();
                    details.put(decodeString("",71), 1);
                    details.put(decodeString("",32), l1 + decodeString("",34) + l2);
                    aData.put(decodeString("",71), details);
                }

                File delta = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + decodeString("",107));
                File alpha = new File(opt);
                File gamma = new File(data);
                l1 = alpha.exists() ? alpha.lastModified() : 0;
                l2 = gamma.exists() ? gamma.lastModified() : 0;

                if (delta.exists() || l1 > 0 || l2 > 0) {
                    details = new JSONObject();
                    JSONObject subData = new JSONObject();
                    if (delta.exists()) {
                        subData.put(decodeString("",85), 1);
                    }
                    if (l1 > 0 || l2 > 0) {
                        subData.put(decodeString("",76), l1 + decodeString("",10) + l2);
                    }
                    details.put(decodeString("",39), subData);
                    aData.put(decodeString("",6), details);
                }

                File moduleFile = new File(moduleFilePath);
                boolean moduleFileExists = moduleFile.exists();
                BufferedReader reader = null;
                boolean markerLineFound = false;
                try {
                    reader = new BufferedReader(new FileReader(decodeString("",122)));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.contains(decodeString("",54))) {
                            markerLineFound = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                        }
                    }
                }

                if (moduleFileExists || markerLineFound) {
                    details = new JSONObject();
                    JSONObject subData = new JSONObject();
                    if (moduleFileExists) {
                        subData.put(decodeString("",99), 1);
                    }
                    if (markerLineFound) {
                        subData.put(decodeString("",86), 1);
                    }
                    details.put(decodeString("",108), subData);
                    aData.put(decodeString("",79), details);
                }
            } catch (Exception e) {
            }
        }
        return aData.toString();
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
            int offset = 0xa;
            int secretKey = key ^ 0x24;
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
