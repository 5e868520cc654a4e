/*
 * Carries one cache request: resource type, target folder, file name, uuid, payload as a byte
 * array or a stream, md5, unzip flag and the write, read or checker callback. Instances are filled
 * only by the nested Builder, which writes the private fields directly in build; the outer class
 * has getters and no setters. SSZMediaCacheActionFactory creates most actions with rootDir already
 * resolved, and FileCacheHelper.writeRecordTxt reads resType, uuid and md5 from one.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.action;

import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaReadCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaWriteCallback;

import java.io.InputStream;
import java.util.Arrays;

public class SSZMediaCacheAction {

    private int resType;
    private String rootDir;
    private String fileName;
    private String uuid;
    /**
     * The payload arrives either here as bytes or in the stream below; each factory write overload
     * fills only one of them.
     */
    private byte[] data;
    /**
     * No factory overload sets this, so actions built there carry 0.
     */
    private long cacheMaxSize;

    private InputStream in;

    private ISSZMediaWriteCallback writeCallback;
    private ISSZMediaReadCallback readCallback;
    private ISSZMediaCheckerCallback checkerCallback;
    /**
     * Becomes the part before the semicolon in the record.txt line written by
     * FileCacheHelper.writeRecordTxt.
     */
    private String md5;
    private boolean needUnZip;

    /**
     * The constructor sets needUnZip to true, but build always overwrites it with the builder's
     * value, which is false unless setNeedUnZip(true) was called.
     */
    public SSZMediaCacheAction() {
        needUnZip = true;
    }

    public long getCacheMaxSize() {
        return cacheMaxSize;
    }

    public ISSZMediaCheckerCallback getCheckerCallback() {
        return checkerCallback;
    }

    public byte[] getData() {
        return data;
    }

    public String getFileName() {
        return fileName;
    }

    public InputStream getInputStream() {
        return in;
    }

    public String getMD5() {
        return md5;
    }

    public ISSZMediaReadCallback getReadCallback() {
        return readCallback;
    }

    public int getResType() {
        return resType;
    }

    public String getRootDir() {
        return rootDir;
    }

    public String getUuid() {
        return uuid;
    }

    public ISSZMediaWriteCallback getWriteCallback() {
        return writeCallback;
    }

    public boolean isNeedUnZip() {
        return needUnZip;
    }

    @Override
    public String toString() {
        // Labels itself SSZMediaWriteAction, prints the whole data array via Arrays.toString, and
        // leaves out the read and checker callbacks and needUnZip.
        return ("SSZMediaWriteAction{" +
                "resType=" + resType +
                ", rootDir='" + rootDir + '\'' +
                ", fileName='" + fileName + '\'' +
                ", uuid='" + uuid + '\'' +
                ", data=" + Arrays.toString(data) +
                ", cacheMaxSize=" + cacheMaxSize +
                ", in=" + in +
                ", callback=" + writeCallback +
                ", md5 =" + md5 + '}');
    }

    /**
     * Setters return the builder for chaining; fields never set keep Java defaults, except _md5.
     */
    public static class Builder {
        private int _resType;
        private String _rootDir;
        private String _fileName;
        private String _uuid;
        private byte[] _data;
        private long _cacheMaxSize;
        private InputStream _in;
        private ISSZMediaWriteCallback _writeCallback;
        private ISSZMediaReadCallback _readCallback;
        private ISSZMediaCheckerCallback _checkerCallback;
        /**
         * Starts empty rather than null, so getMD5 returns a non-null value unless setMD5 is given
         * null.
         */
        private String _md5 = "";
        private boolean _needUnZip;

        /**
         * Assigns every builder field to a fresh action; a reused builder hands later actions the
         * same array and stream references.
         */
        public SSZMediaCacheAction build() {
            SSZMediaCacheAction action = new SSZMediaCacheAction();
            action.resType = _resType;
            action.rootDir = _rootDir;
            action.uuid = _uuid;
            action.data = _data;
            action.fileName = _fileName;
            action.cacheMaxSize = _cacheMaxSize;
            action.in = _in;
            action.writeCallback = _writeCallback;
            action.md5 = _md5;
            action.readCallback = _readCallback;
            action.needUnZip = _needUnZip;
            action.checkerCallback = _checkerCallback;
            return action;
        }

        public Builder setCacheMaxSize(long cacheMaxSize) {
            _cacheMaxSize = cacheMaxSize;
            return this;
        }

        /**
         * Sets the write callback that getWriteCallback returns; the read and checker callbacks
         * have their own setters.
         */
        public Builder setCallback(ISSZMediaWriteCallback callback) {
            _writeCallback = callback;
            return this;
        }

        public Builder setCheckerCallback(ISSZMediaCheckerCallback callback) {
            _checkerCallback = callback;
            return this;
        }

        public Builder setData(byte[] data) {
            _data = data;
            return this;
        }

        public Builder setFileName(String fileName) {
            _fileName = fileName;
            return this;
        }

        public Builder setInputStream(InputStream in) {
            _in = in;
            return this;
        }

        public Builder setMD5(String md5) {
            this._md5 = md5;
            return this;
        }

        public Builder setNeedUnZip(boolean needUnZip) {
            this._needUnZip = needUnZip;
            return this;
        }

        public Builder setReadCallback(ISSZMediaReadCallback callback) {
            _readCallback = callback;
            return this;
        }

        public Builder setResType(int resType) {
            _resType = resType;
            return this;
        }


        public Builder setRootDir(String rootDir) {
            _rootDir = rootDir;
            return this;
        }

        public Builder setUUID(String uuid) {
            _uuid = uuid;
            return this;
        }
    }
}
