/*
 * Splits a local file into fixed-size slices for upload and loads each slice's bytes and etag on
 * demand. The constructor opens the file read-only and builds the slice list at once.
 * readSliceDataAndGetEtag later seeks in that same open handle, so closFile belongs after all
 * slices are read. The whole-file etag is computed lazily and cached.
 */
package com.dalveren.sz.common.ussupload.slice;

import android.util.Log;

import com.dalveren.sz.picuploadsdk.etag.ETagCalculator;
import com.dalveren.sz.common.ussupload.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class FileSliceManager {

    private static final String TAG = "FileSliceManager";

    private int sliceRetryCount = 2;    //每个块重试次数
    private long fileSize = 0;          //文件大小, 字节数
    private int mSliceSize = 1024 * 1024;             //每个块大小
    private List<Slice> mSliceList = null;    //文件的所有块
    private File mFile;                  //文件句柄
    private int mSliceCount = 0;         //文件分块数量
    private RandomAccessFile mRandomAccessFile = null; //随机读写句柄
    private String fileEtag = null; //文件etag

    /**
     * sliceSize must be above zero because it divides the file size. A missing or empty file
     * leaves the slice list null.
     */
    public FileSliceManager(File file, int sliceSize, int retryCount) {
        mFile = file;
        mSliceSize = sliceSize;
        sliceRetryCount = retryCount;

        mSliceList = parserSliceFromFile();
    }

    /**
     * Releases the handle opened while slicing. After this call, reading slice data fails and the
     * error is only printed.
     */
    public void closFile() {
        if(mRandomAccessFile != null) {
            try {
                mRandomAccessFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getFileEtag() {
        // The etag is computed on the first call and cached. If hashing fails it stays empty, and
        // the next call tries again.
        if(StringUtils.isEmpty(fileEtag)) {
            try {
                fileEtag = ETagCalculator.etagOfFile(mFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileEtag;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getSliceRetryCount() {
        return sliceRetryCount;
    }

    public File getmFile() {
        return mFile;
    }

    public RandomAccessFile getmRandomAccessFile() {
        return mRandomAccessFile;
    }

    public int getmSliceCount() {
        return mSliceCount;
    }

    public List<Slice> getmSliceList() {
        return mSliceList;
    }

    public int getmSliceSize() {
        return mSliceSize;
    }

    /**
     * Besides building the list, this opens the handle kept in mRandomAccessFile and sets fileSize
     * and mSliceCount. It returns null if the file can't be opened or is empty.
     */
    public List<Slice> parserSliceFromFile() {
        try {
            mRandomAccessFile = new RandomAccessFile(mFile, "r");
        } catch (FileNotFoundException e) {
            Log.e("CNCLog", "file not found : " + mFile);
            return null;
        }
        try {
            this.fileSize = mRandomAccessFile.length();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This is ceiling division. A 2,500,000-byte file with 1,048,576-byte slices gives
        // (2,500,000 + 1,048,575) / 1,048,576 = 3 slices, at offsets 0, 1,048,576 and 2,097,152.
        this.mSliceCount = (int) ((this.fileSize + this.mSliceSize - 1) / this.mSliceSize);
        if (this.mSliceCount == 0) {
            return null;
        }

        List<Slice> sliceResult = new ArrayList<>(this.mSliceCount);
        for (int i = 0; i < this.mSliceCount; i++) {
            Slice slice = new Slice();
            slice.setOffset((long) this.mSliceSize * i);
            // Every slice except the last is full size.
            if (i < this.mSliceCount - 1) {
                slice.setDataLength(this.mSliceSize);
            } else {
                // In the example above, the last slice is 2,500,000 % 1,048,576 = 402,848 bytes.
                // An exact multiple such as 2,097,152 bytes leaves remainder 0, so its last slice
                // is full size.
                if (this.fileSize % this.mSliceSize == 0) {
                    slice.setDataLength(this.mSliceSize);
                } else {
                    slice.setDataLength((int) (this.fileSize % this.mSliceSize));
                }
            }
            slice.setmRetry(0);
            sliceResult.add(slice);
        }
        return sliceResult;
    }

    /**
     * Does nothing if the data is already loaded, so repeated calls don't reread the file. On a
     * read error it returns with both data and etag still null.
     */
    public void readSliceDataAndGetEtag(Slice slice) {

        if (slice.getmData() != null) {
            return;
        }
        byte[] dataArr = new byte[slice.getDataLength()];
        try {
            // Seek and read act on the one shared handle, so calls for different slices must not
            // run at the same time.
            mRandomAccessFile.seek(slice.getOffset());
            mRandomAccessFile.read(dataArr, 0, slice.getDataLength());
            Log.d(TAG, "offset : " + slice.getOffset() + "; slice size : " + slice.getDataLength());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String etag = ETagCalculator.etagOfBytes(dataArr);
        Log.w(TAG, slice.getSliceIndex() + " etag " + etag);
        slice.setEtag(etag);
        // The data is set last, after the etag, so non-null data means the etag is ready too.
        slice.setmData(dataArr);
    }
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setSliceRetryCount(int sliceRetryCount) {
        this.sliceRetryCount = sliceRetryCount;
    }

    public void setmFile(File mFile) {
        this.mFile = mFile;
    }

    public void setmRandomAccessFile(RandomAccessFile mRandomAccessFile) {
        this.mRandomAccessFile = mRandomAccessFile;
    }

    public void setmSliceCount(int mSliceCount) {
        this.mSliceCount = mSliceCount;
    }

    public void setmSliceList(List<Slice> mSliceList) {
        this.mSliceList = mSliceList;
    }

    public void setmSliceSize(int mSliceSize) {
        this.mSliceSize = mSliceSize;
    }
}
