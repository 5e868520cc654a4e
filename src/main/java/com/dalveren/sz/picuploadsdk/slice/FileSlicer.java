/*
 * Splits a file into fixed-size slices described by Slice2 objects and reads their bytes on
 * demand. The constructor opens the file once with a RandomAccessFile and builds the slice list.
 * loadSlice later seeks that one shared handle, so slices must be loaded before closeFile is
 * called. Each loaded slice gets its own etag, while getEtag computes one for the whole file and
 * caches it.
 */
package com.dalveren.sz.picuploadsdk.slice;

import android.util.Log;

import com.dalveren.sz.picuploadsdk.etag.ETagCalculator;
import com.dalveren.sz.picuploadsdk.utils.StringUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class FileSlicer {
    private File file;
    private int threadCount = 2;
    private long fileSize = 0;
    /**
     * The 0x100000-byte (1 MiB) default is always replaced by the constructor's sliceSize
     * argument.
     */
    private int sliceSize = 0x100000;
    private List<Slice2> slices = null;
    private int sliceCount = 0;
    private RandomAccessFile accessFile = null;
    private String fileEtag = null;
    public FileSlicer(File file, int sliceSize, int maxConcurrentNum){
        this.file = file;
        this.sliceSize = sliceSize;
        this.threadCount = maxConcurrentNum;
        // buildSlices returns null when the file cannot be opened or is empty, so getSlices can
        // return null.
        slices = buildSlices();
    }

    public void closeFile() {
        if (accessFile != null) {
            try {
                accessFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public String getEtag() {
        // The etag is cached after the first success, and a failed computation leaves it null so a
        // later call tries again.
        if(StringUtils2.isNullOrEmpty(fileEtag)) {
            try {
                fileEtag = ETagCalculator.etagOfFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return fileEtag;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public List<Slice2> getSlices() {
        return slices;
    }

    public List<Slice2> buildSlices(){
        final String TAG = "CNCLog";
        long fileLength = 0;
        try {
            accessFile = new RandomAccessFile(file, "r");
        } catch (FileNotFoundException e) {
            Log.e(TAG,"file not found : " + file);
            // On this path accessFile stays null and fileSize stays 0.
            return null;
        }
        try {
            fileLength = accessFile.length();
        } catch (IOException e) {
            e.printStackTrace();
        }
        fileSize = fileLength;
        // Ceiling division: a 2,621,440-byte file with 1,048,576-byte slices gives (2621440 +
        // 1048575) / 1048576 = 3 slices.
        sliceCount = (int) ((fileLength + sliceSize - 1) / sliceSize);

        if(sliceCount == 0){
            return null;
        }

        List<Slice2> slicesList = new ArrayList<>(sliceCount);

        for(int i = 0; i < sliceCount; ++i){
            Slice2 fileSlice = new Slice2();
            fileSlice.setIndex(i);
            // Casting to long before multiplying keeps offsets beyond the int range from
            // overflowing.
            fileSlice.setOffset((long) sliceSize * i);
            if(i < sliceCount - 1){
                fileSlice.setSize(sliceSize);
            }
            else{
                // Only the last slice can be short. In the 2,621,440-byte example it gets the
                // remainder, 524,288 bytes, and an exact multiple gets a full slice.
                if(fileLength % sliceSize == 0){
                    fileSlice.setSize(sliceSize);
                }
                else{
                    fileSlice.setSize((int)(fileLength % sliceSize));
                }
            }
            fileSlice.setState(0);
            slicesList.add(fileSlice);
        }

        return slicesList;
    }

    public void loadSlice(Slice2 slice){
        // Slices that already hold data are neither re-read nor re-hashed.
        if(slice.getData() != null){
            return;
        }

        byte[] data = new byte[slice.getSize()];
        try {
            accessFile.seek(slice.getOffset());
            accessFile.read(data, 0, slice.getSize());
            Log.d("FileSliceManager", "offset : " + slice.getOffset() + "; slice size : " + slice.getSize() );
        }
        catch (Exception e){
            e.printStackTrace();
            return;
        }
        // Etag and data are set only after a read without exception, so a failed read leaves data
        // null and the slice can be loaded again.
        String etag = ETagCalculator.etagOfBytes(data);
        Log.w("FileSliceManager", slice.getIndex() + " etag " + etag);
        slice.setEtag(etag);
        slice.setData(data);
    }

}
