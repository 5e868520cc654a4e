/*
 * Deletes expired job folders under the BusinessCache root, one business folder at a time. Age is
 * the number of whole days since a folder was last modified, compared against the business
 * config's jobCleanCycle. A business listed in the config's map keeps its newest N job folders
 * whatever their age. Its older folders are removed oldest first until the first one that has not
 * expired. Any other business has every expired entry removed. FileCacheHelper.deleteFile performs
 * each deletion.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.helper;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SSZMediaCacheCycleCleanHelper {

    private final static String TAG = "SSZMediaCacheCycleClean";

    public static void cleanBusinessFile(SSZMediaCacheConfig configEntity, String businessRootPath) {
        // A missing path or config means no cleanup at all, and the method just returns.
        if (TextUtils.isEmpty(businessRootPath)
                || configEntity == null) {
            return;
        }
        MediaLog.d(TAG, "cleanBusinessFile: businessRootPath = " + businessRootPath);

        configEntity.getBusinessConfig().getJobCleanCycle();
        // 获取业务文件夹
        File businessFileDir = new File(businessRootPath);
        // A root that does not exist yet, or that is a plain file, is skipped.
        if (businessFileDir.exists() && businessFileDir.isDirectory()) {
            // 获取所有业务文件夹
            File[] businessFiles = businessFileDir.listFiles();
            for (File item:businessFiles) {
                dealClean(configEntity,item);
            }

        }
    }

    private static void dealClean(SSZMediaCacheConfig configEntity, File businessFile) {
        // 获取配置业务 是否有要保留的N个job
        Map<String,Integer> businessMap = configEntity.getBusinessConfig().getBusinessMap();
        String businessName = businessFile.getName();
        MediaLog.d(TAG, "dealClean: fileName = " + businessName);
        // The map is keyed by the business folder's plain name, so the config must use that folder
        // name exactly.
        if (businessMap.containsKey(businessName)) {
            int retainNum = businessMap.get(businessFile.getName());
            MediaLog.d(TAG, "dealClean: 文件过期 记录在配置文件中 保留数量 retainNum = " + retainNum);
            // 对配置的业务文件夹进行排序 保留前retainNum数
            File[] files = businessFile.listFiles();
            // An unreadable or empty business folder leaves nothing to sort or delete.
            if (files!=null && files.length!=0) {
                // 按修改时间从小到大排序
                List<File> listFiles = new ArrayList<>(Arrays.asList(files));
                Collections.sort(listFiles, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        return Long.compare(o1.lastModified(), o2.lastModified());
                    }
                });
                // For example, with five job folders and a retainNum of 2, indices 0 to 2 (the
                // three oldest) are checked and the two newest are kept.
                long currentTime = System.currentTimeMillis();
                // The list is sorted oldest first, and the last (newest) retainNum entries are
                // skipped. If retainNum is at least the list size, nothing is checked. Once one
                // entry is within the cycle, every later entry is newer, so the loop stops.
                for (int index = 0; index < listFiles.size() - retainNum; index++) {
                    File item = listFiles.get(index);
                    long modifyTime = item.lastModified();
                    MediaLog.d(TAG, "cleanBusinessFile: item = " + item.getName() + " lastModified = " + modifyTime);
                    long timeOffset = currentTime - modifyTime;
                    MediaLog.d(TAG, "cleanBusinessFile: timeOffset = " + timeOffset);
                    // Integer division by 86,400,000 ms drops partial days. With the default cycle
                    // of 7, an age of 8.5 days gives 8 and the folder is deleted, while 7.9 days
                    // gives 7 and it is kept. An entry is therefore removed only after cycle + 1
                    // full days.
                    int dayOffset = (int) (timeOffset / (1000 * 60 * 60 * 24));
                    MediaLog.d(TAG, "cleanBusinessFile: dayOffset = " + dayOffset);
                    if (dayOffset > configEntity.getBusinessConfig().getJobCleanCycle()) {
                        FileCacheHelper.deleteFile(item);
                    } else {
                        // 找到第一个没有过期的jobID文件 直接跳出
                        MediaLog.d(TAG, "dealClean: 找到第一个没有过期的job文件 直接跳出");
                        return;
                    }
                }
            } else {
                MediaLog.d(TAG, "dealClean: 没有job文件 return");
            }

        } else {
            MediaLog.d(TAG, "dealClean: 并且没有记录在配置文件中 找到过期文件夹即删除");
            // Without a retain count, nothing is sorted and no entry is kept because of its rank.
            // Every child is tested on its own age, so the loop never stops early.
            File[] files = businessFile.listFiles();
            if (files==null || files.length==0) {
                MediaLog.d(TAG, "dealClean: 没有job文件 return");
                return;
            } else {
                long currentTime = System.currentTimeMillis();
                for (File item : files) {
                    long modifyTime = item.lastModified();
                    MediaLog.d(TAG, "cleanBusinessFile: item = " + item.getName() + " lastModified = " + modifyTime);
                    long timeOffset = currentTime - modifyTime;
                    MediaLog.d(TAG, "cleanBusinessFile: timeOffset = " + timeOffset);
                    int dayOffset = (int) (timeOffset / (1000 * 60 * 60 * 24));
                    MediaLog.d(TAG, "cleanBusinessFile: dayOffset = " + dayOffset);
                    if (dayOffset > configEntity.getBusinessConfig().getJobCleanCycle()) {
                        FileCacheHelper.deleteFile(item);
                    }
                }
            }
        }

    }

}
