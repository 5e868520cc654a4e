/*
 * Reads /proc/cpuinfo and returns the text after the first colon on its first line, or null when
 * the file cannot be opened or read.
 */
package com.dalveren.sz.picuploadsdk.utils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CpuInfoReader {

    // Returns the value part of the first line of /proc/cpuinfo.
    public static String getCpuHardware() {
        String line = "";
        try (FileReader fread = new FileReader("/proc/cpuinfo");
             BufferedReader buffReader = new BufferedReader(fread)) {
            line = buffReader.readLine();
            // The limit of 2 keeps everything after the first colon and its following whitespace
            // as one piece, so "Processor\t: ARM v7" yields "ARM v7".
            String[] bufSplit = line.split(":\\s+", 2);
            for (int i = 0; i < bufSplit.length; i++) {

            }
            return bufSplit[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
