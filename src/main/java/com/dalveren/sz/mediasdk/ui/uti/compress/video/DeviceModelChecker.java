/*
 * Keeps a static list of manufacturer and model pairs and reports whether the running device
 * matches any entry. Both fields are compared case-insensitively against the Build values. Any
 * exception during the check is printed and treated as no match.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import android.os.Build;

import com.dalveren.sz.mediasdk.trim.data.SSZDeviceModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceModelChecker {


    /**
     * The list is public and mutable, so entries added elsewhere are checked too; the static block
     * seeds one entry.
     */
    public static final List<SSZDeviceModel> deviceList = new ArrayList<SSZDeviceModel>();

    //init device list
    static {
        deviceList.add(new SSZDeviceModel("Xiaomi", "MI MAX 2"));

    }

    public static boolean isListedDevice() {
        try {
            final String manufacturer = Build.MANUFACTURER;
            final String model = Build.MODEL;
            int deviceListSize = deviceList.size();
            for (int i = 0; i < deviceListSize; i++) {
                SSZDeviceModel deviceModel = deviceList.get(i);
                if ((deviceModel.getMan().equalsIgnoreCase(manufacturer))
                        && (deviceModel.getModel().equalsIgnoreCase(model))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
