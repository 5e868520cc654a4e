/*
 * Holds a fixed list of manufacturer and model pairs, filled once in the static block, and reports
 * whether the running device matches one of them.
 */
package com.dalveren.videorecorder.videoprocessor;

import com.dalveren.sz.mediasdk.trim.data.SSZDeviceModel;

import android.os.Build;


import java.util.ArrayList;
import java.util.List;

public class DeviceFilter {
	public static final List<SSZDeviceModel> devices = new ArrayList<>();
	static {
		devices.add(new SSZDeviceModel("Xiaomi", "MI MAX 2"));
		devices.add(new SSZDeviceModel("Xiaomi", "MI 6"));
		devices.add(new SSZDeviceModel("OPPO", "OPPO R9m"));
	}

	/**
	 * Compares Build.MANUFACTURER and Build.MODEL with each entry, ignoring case, and both must
	 * match. An exception is printed and yields false, as does finding no match.
	 */
	public static boolean isDeviceListed() {
		try {
			final String currentMan = Build.MANUFACTURER;
			final String currentModel = Build.MODEL;
			for (int i = 0; i < devices.size(); i++) {
				final SSZDeviceModel ssz = devices.get(i);
				final String man = ssz.getMan();
				final String model = ssz.getModel();
				if (man.equalsIgnoreCase(currentMan) && model.equalsIgnoreCase(currentModel)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
