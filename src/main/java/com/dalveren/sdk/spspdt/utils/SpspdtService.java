/*
 * Bound service whose binder answers getTokens by scanning a file line by line and returning each
 * line that contains any of four keywords. The file path and the keywords come from StringGuard,
 * and the scan runs again on every call with no caching.
 */
package com.dalveren.sdk.spspdt.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalveren.sdk.spspdt.SpsTokenService;
import com.dalveren.sdk.spspdt.StringGuard;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SpspdtService extends Service {

    private static final String[] keywords = {
            StringGuard.decrypt("", ""),
            StringGuard.decrypt("", ""),
            StringGuard.decrypt("", ""),
            StringGuard.decrypt("", "")
    };

    private final SpsTokenService.SpsTokenServiceStub binder = new SpsTokenService.SpsTokenServiceStub() {
        @Override
        public String[] getTokens() {
            return readMatchingLines();
        }
    };

    // Collects every line of the file that contains one of the keywords.
    private String[] readMatchingLines() {
        // On a read failure the lines gathered so far are still returned. When nothing matches,
        // the result is an empty array, never null.
        List<String> lines = new ArrayList<>();
        FileInputStream fis = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(new File(StringGuard.decrypt("", "")));
            br = new BufferedReader(new InputStreamReader(fis));
            String line;

            while ((line = br.readLine()) != null) {
                for (String keyword : keywords) {
                    if (line.contains(keyword)) {
                        lines.add(line);
                        // Stops at the first matching keyword, so each line is added at most once.
                        break;
                    }
                }
            }
            br.close();
            fis.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String[] shpSec = new String[lines.size()];
        lines.toArray(shpSec);

        return shpSec;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same binder instance.
        return binder;
    }
}
