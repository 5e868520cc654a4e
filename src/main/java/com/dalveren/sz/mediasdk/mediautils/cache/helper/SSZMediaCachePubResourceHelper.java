/*
 * Stores, looks up and deletes public media resources in an on-disk cache, grouped by an integer
 * type that the action factory maps to a root directory. The constructor first points the shared
 * action factory, disk LRU factory and resource manager at the same context and config, then
 * builds a writer chain, one reader and one checker. Each add or get call wraps its arguments in
 * an action from the factory and passes it to the head of the matching chain. Path queries use the
 * clean or dirty file at index 0 under the type's directory. Using a resource refreshes a time
 * record keyed by the MD5 key of the uuid.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.helper;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaReadCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaWriteCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheActionFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.checker.SSZMediaAbsChecker;
import com.dalveren.sz.mediasdk.mediautils.cache.io.checker.SSZMediaMagicChecker;
import com.dalveren.sz.mediasdk.mediautils.cache.io.checker.helper.SSZMediaMD5Helper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.reader.SSZMediaAbsReader;
import com.dalveren.sz.mediasdk.mediautils.cache.io.reader.SSZMediaObjectReader;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SSZMediaAbsWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SSZMediaBGMWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SSZMediaConfigJsonWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SSZMediaMagicWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SSZMediaModelWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SSZMediaObjectWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SSZMediaStickerWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SSZMediaTemplateWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.record.SSZMediaCachePubResourceManager;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SSZMediaCachePubResourceHelper implements ISSZMediaCacheHelper {

    
    private Context mContext;
    
    private SSZMediaCacheConfig configEntity;
    
    /**
     * Head of the writer chain built in initWriterChain; every addResource overload enters here.
     */
    private SSZMediaAbsWriter writerChain;
    
    /**
     * The same singleton that the methods below also reach through
     * SSZMediaCacheActionFactory.getInstance().
     */
    private final SSZMediaCacheActionFactory actionFactory;
    
    private SSZMediaAbsReader readerChain;
    
    private SSZMediaCachePubResourceManager pubResourceManager;
    
    private DiskLruCacheFactory diskLruCacheFactory;
    
    private SSZMediaAbsChecker checkerChain;

    private static final String TAG = "SSZMediaCachePubResourc";

    /**
     * The factories must be set up before the chains are built, because later calls turn types
     * into directories through them.
     */
    public SSZMediaCachePubResourceHelper(Context mContext, SSZMediaCacheConfig configEntity) {
        this.mContext = mContext;
        this.configEntity = configEntity;

        
        actionFactory = SSZMediaCacheActionFactory.getInstance();
        actionFactory.setContext(mContext);

        
        diskLruCacheFactory = DiskLruCacheFactory.getInstance();
        diskLruCacheFactory.init(mContext, configEntity);

        
        pubResourceManager = SSZMediaCachePubResourceManager.getInstance();
        // An IOException from the manager's init is only printed; construction still continues and
        // the chains are still built.
        try {
            pubResourceManager.init(mContext, configEntity);
        } catch (IOException e) {
            e.printStackTrace();
        }

        initWriterChain();
        initReaderChain();
        initCheckerChain();
    }

    
    private void initCheckerChain() {
        checkerChain = new SSZMediaMagicChecker();
    }

    
    private void initReaderChain() {
        readerChain = new SSZMediaObjectReader();
    }

    
    /**
     * An action enters at the template writer and can be passed along template, magic, sticker,
     * BGM, config JSON, object, then model, in the order set by the links below.
     */
    private void initWriterChain() {
        writerChain = new SSZMediaTemplateWriter();
        SSZMediaAbsWriter magicWriter = new SSZMediaMagicWriter();
        SSZMediaAbsWriter stickerWriter = new SSZMediaStickerWriter();
        SSZMediaAbsWriter bgmWriter = new SSZMediaBGMWriter();
        SSZMediaAbsWriter configJsonWriter = new SSZMediaConfigJsonWriter();
        SSZMediaAbsWriter serialObjectWriter = new SSZMediaObjectWriter();
        SSZMediaModelWriter modelWriter = new SSZMediaModelWriter();
        writerChain.setChainWriter(magicWriter);
        magicWriter.setChainWriter(stickerWriter);
        stickerWriter.setChainWriter(bgmWriter);
        bgmWriter.setChainWriter(configJsonWriter);
        configJsonWriter.setChainWriter(serialObjectWriter);
        serialObjectWriter.setChainWriter(modelWriter);
    }

    /**
     * The result is reported through the callback carried by the action; this method returns
     * nothing.
     */
    public void addResource(InputStream inputStream, int type, String uuid, String resFormat, String resName, ISSZMediaWriteCallback callback) {
        SSZMediaCacheAction action = SSZMediaCacheActionFactory.getInstance().generateAction(inputStream, type, uuid, resFormat, resName, callback);
        writerChain.dealWrite(action);
    }

    public void getResource(int type, String uuid, String resFormat, ISSZMediaReadCallback callback) {
        SSZMediaCacheAction action = SSZMediaCacheActionFactory.getInstance().generateAction(type, uuid, resFormat, callback);
        readerChain.dealRead(action);
    }

    /**
     * Skips the reader chain and reads the serialized object directly from the action's root
     * directory and file name; no callback is attached.
     */
    public Object getSerializeObj(int type, String uuid, String resFormat) {
        SSZMediaCacheAction action = SSZMediaCacheActionFactory.getInstance().generateAction(type, uuid, resFormat, null);
        return FileCacheHelper.getObject(action.getRootDir(), action.getFileName());
    }

    /**
     * The resource counts as present only if both the clean file at index 0 and the uuid's
     * record.txt exist; a missing clean file returns false before record.txt is checked.
     */
    public boolean isExistResource(int type, String uuid) {
        String rootDir = SSZMediaCacheActionFactory.getInstance().convertDir(type);
        String path = SSZMediaCacheUtil.getCleanFile(rootDir, uuid, 0);
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        
        String recordPath = SSZMediaCacheUtil.generateDirPath(actionFactory.convertDir(type), uuid, "record.txt");
        file = new File(recordPath);
        boolean result = file.exists();
        MediaLog.d(TAG, "isExistResource: resType = " + type + " uuid = " + uuid + " record path = " + recordPath + " result = " + result);
        return result;
    }

    /**
     * Adds up getSize of the helpers for categories 101 to 104 and divides the sum by 1024*1024,
     * so a total of 3,145,728 gives 3.0. Category 105 is left out here, although
     * removePublicResource deletes it.
     */
    public float publicResourceSize() {
        List<Integer> listCategory = new ArrayList<>();
        listCategory.add(101);
        listCategory.add(102);
        listCategory.add(103);
        listCategory.add(104);
        float totalSize = 0.0f;
        for (Integer category : listCategory) {
            DiskLruCacheHelper diskLruCacheHelper = diskLruCacheFactory.generateDiskLruCacheHelper(category);
            totalSize += diskLruCacheHelper.getSize();
        }
        return totalSize / (1024f * 1024f);
    }

    /**
     * After this call the disk factory's helper map is null, so any method that reaches
     * generateDiskLruCacheHelper needs DiskLruCacheFactory.init to run again.
     */
    @Override
    public void release() {
        writerChain.release();
        actionFactory.release();
        diskLruCacheFactory.release();
        if (mContext != null) mContext = null;
        if (configEntity != null) configEntity = null;
    }

    /**
     * Deletes the root directory of each of categories 101 to 105. A failed delete does not stop
     * the loop; the method returns false if any directory could not be deleted.
     */
    public boolean removePublicResource() {
        List<Integer> listCategory = new ArrayList<>();
        listCategory.add(101);
        listCategory.add(102);
        listCategory.add(103);
        listCategory.add(104);
        listCategory.add(105);
        boolean result = true;
        for (int category : listCategory) {
            File dir = new File(actionFactory.convertDir(category));
            if (!FileCacheHelper.deleteFile(dir)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Deletes only the clean file at index 0 and returns what deleteFile reports.
     */
    public boolean removeResource(int type, String uuid) {
        String rootDir = actionFactory.convertDir(type);
        String path = SSZMediaCacheUtil.getCleanFile(rootDir, uuid, 0);
        File file = new File(path);
        boolean result = FileCacheHelper.deleteFile(file);
        MediaLog.d(TAG, "removeResource: resType = " + type + " uuid = " + uuid + " delete result = " + result);
        return result;
    }

    /**
     * Same lookup as resourcePath, but it returns the dirty file at index 0.
     */
    public String resourceDirtyPath(int type, String uuid) {
        String path = SSZMediaCacheUtil.getDirtyFile(actionFactory.convertDir(type), uuid, 0);
        MediaLog.d(TAG, "resourceDirtyPath: resType = " + type + " uuid = " + uuid + " path = " + path);
        return path;
    }

    public String resourcePath(int type, String uuid) {
        String path = SSZMediaCacheUtil.getCleanFile(actionFactory.convertDir(type), uuid, 0);
        MediaLog.d(TAG, "resourcePath: resType = " + type + " uuid = " + uuid + " path = " + path);
        return path;
    }

    public String resourceRootPath(int type) {
        return actionFactory.convertDir(type);
    }

    /**
     * The time record is refreshed before the checker chain runs, whatever the check then finds.
     */
    public void useResource(SSZMediaCacheAction action) {
        SSZMediaCachePubResourceManager.getInstance().updateTime(SSZMediaCacheUtil.toMd5Key(action.getUuid()));
        checkerChain.dealCheck(action);
    }

    /**
     * Resolves the directory through the category's LRU helper, then refreshes the time record for
     * the uuid.
     */
    public String useResourcePath(int type, String uuid) {
        String dirPath = DiskLruCacheFactory.getInstance().generateDiskLruCacheHelper(type).useResource(type, uuid);
        MediaLog.d(TAG, "useResourcePath: parentPath = " + dirPath);
        SSZMediaCachePubResourceManager.getInstance().updateTime(SSZMediaCacheUtil.toMd5Key(uuid));
        return dirPath;
    }

    /**
     * Same as the five-argument addResource, but the autoUnFile flag is also passed to the action
     * factory.
     */
    public void addResource(InputStream inputStream, int type, String uuid, String resFormat, String resName, ISSZMediaWriteCallback callback, boolean autoUnFile) {
        SSZMediaCacheAction action = SSZMediaCacheActionFactory.getInstance().generateAction(inputStream, type, uuid, resFormat, resName, callback, autoUnFile);
        writerChain.dealWrite(action);

    }

    /**
     * Builds the action from a byte array and a serialName instead of a stream.
     */
    public void addResource(byte[] bytes, int type, String uuid, String serialName, ISSZMediaWriteCallback callback) {
        SSZMediaCacheAction action = SSZMediaCacheActionFactory.getInstance().generateAction(bytes, type, uuid, serialName, callback);
        writerChain.dealWrite(action);
    }

    @Override
    public void checkMediaCache() {

    }

    /**
     * The time record is refreshed only when checkMD5 returns true; the callback is handed to
     * checkMD5.
     */
    public void useResourcePath(int type, String uuid, String md5, ISSZMediaCheckerCallback callback) {
        String dirPath = DiskLruCacheFactory.getInstance().generateDiskLruCacheHelper(type).useResource(type, uuid);
        MediaLog.d(TAG, "userResourcePath: resourceParentDir = " + dirPath);
        if (SSZMediaMD5Helper.checkMD5(md5, dirPath, callback)) {
            SSZMediaCachePubResourceManager.getInstance().updateTime(SSZMediaCacheUtil.toMd5Key(uuid));
        }
    }

    /**
     * Unlike the two-argument isExistResource, this version does not look for record.txt. It
     * compares the given md5 with the clean file at index 0.
     */
    public boolean isExistResource(int type, String uuid, String md5) {
        String rootDir = SSZMediaCacheActionFactory.getInstance().convertDir(type);
        String path = SSZMediaCacheUtil.getCleanFile(rootDir, uuid, 0);
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return SSZMediaMD5Helper.checkIsSame(md5, path);
    }
}
