/*
 * Fetches per-user upload configurations from a server and uploads matching log files, one
 * configuration at a time. fetchConfigsAndUpload signs a query made from the app package, user id,
 * phone, access key, timestamp and nonce, then requests the config list. parseConfigData runs on
 * an I/O thread, keeps the entries for the current user, applies the first entry's log level and
 * calls uploadConfig, which zips the logs in that entry's time window and hands the zip to the
 * transmitter. Each successful transmission advances configIndex to the next entry, so configList
 * and configIndex are state shared across these callbacks.
 */
package com.dalveren.sz.loguploader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.filemanager.FileOperations;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.loguploader.net.NetCallback;
import com.dalveren.sz.loguploader.net.NetClient;
import com.dalveren.sz.loguploader.net.UploadRequest;
import com.dalveren.sz.loguploader.net.UrlUtils;
import com.dalveren.sz.loguploader.net.continuedtransmission.SignKeys;
import com.dalveren.sz.loguploader.net.continuedtransmission.UploadManager2;
import com.dalveren.sz.loguploader.utils.SignUtils;
import com.dalveren.sz.loguploader.utils.TimeUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

class LogUploadManager {
    private static final String TAG = "i";

    private NetClient httpClient = new NetClient();
    private List<UploadConfigParam.Data.Configs> configList = new ArrayList<>();
    /**
     * Index in configList of the entry being uploaded; it is reset to 0 before each new parse and
     * after the last entry succeeds.
     */
    private int configIndex = 0; // 上传用配置下标
    private String uploadLogPath;
    private String timestamp;
    private String nonce;
    private String signature;


    private FileOperations fileManager;

    /**
     * time is in seconds and is multiplied by 1000 for Date, so 90 becomes 90000 ms; it is
     * formatted in the device's default time zone with the English locale.
     */
    private String formatTime(long time) {
        Date date = new Date(time * 1000);
        String format = "yyyy-MM-dd-HH-mm-ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        return sdf.format(date);
    }

    private LogUploadManager() {
        // Setup runs on an I/O thread, so fileManager and transmitter are assigned after the
        // constructor returns, and uploadConfig needs both. uploadLogs only calls getInstance
        // after LiveLogManager is initialized, so the app context is already set.
        TaskManager.runOnIoThread(this::initInBackground);
    }

    public static LogUploadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The instance and its background setup are created on the first getInstance call, and class
     * loading makes that happen once.
     */
    private static class InstanceHolder {
        private static LogUploadManager instance = new LogUploadManager();
    }


    private void initTransmitter(Context context) {
        fileManager = new FileOperations();
        transmitter = new UploadManager2(context, httpClient);
        transmitter.setListener(transmitCallback);
    }

    private void initInBackground() {
        Context context = LiveLogManager.getAppContext();
        initTransmitter(context);
    }

    private void onUploadStart(UploadRequest uploadParameter) {
    }

    private void parseConfigData(String json) {
        try {
            Gson gson = new Gson();
            UploadConfigParam resultParam = gson.fromJson(json, UploadConfigParam.class);
            if (null == resultParam || null == resultParam.getData()) {
                ShopeeLog.info(TAG, "parseConfigData return cause  null == resultParam");
                return;
            }
            ShopeeLog.info(TAG, "resultParam :" + resultParam.toString());
            String userPhone = LiveLogManager.getUserPhone();
            ShopeeLog.info(TAG, "resultParam size " + resultParam.getData().getConfigs().size());

            for (UploadConfigParam.Data.Configs configs : resultParam.getData().getConfigs()) {
                if (configs.getUserId().equals(LiveLogManager.getUserId()) ||
                        configs.getPhone().equals(userPhone)) {
                    configList.add(configs);
                }
            }

            // 获取list之后立即设置level
            if (!configList.isEmpty()) {
                // Only the entry at configIndex, which is 0 after onSuccess reset it, sets the
                // level. log_level goes through Integer.parseInt, so a non-numeric value throws,
                // lands in the catch below and no upload starts.
                String tempLevel = configList.get(configIndex).getLogLevel();
                int level = Integer.parseInt(tempLevel);
                XlogConfig.getInstance().setLevel(level);
                // 一旦有配置匹配就直接上传log
                uploadConfig(configList.get(configIndex));
            }

        } catch (Throwable t) {
            ShopeeLog.error(TAG, "parse resultParam fail");
        }
    }

    /**
     * 开始获取配置
     */
    void fetchConfigsAndUpload(final UploadRequest uploadParameter, OkHttpClient okHttpClient) {
        onUploadStart(uploadParameter);
        httpClient.setClient(okHttpClient);
        String appBundleId = LiveLogManager.getAppContext().getPackageName();
        String uid = LiveLogManager.getUserId();
        String userPhone = LiveLogManager.getUserPhone();
        ShopeeLog.debug(TAG, "appBundleId :" + appBundleId + " ,uid :" + uid + ", userPhone :" + userPhone);
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(userPhone)) {
            ShopeeLog.error(TAG, "error  and return cause uid and userPhone is empty");
            return;
        }

        nonce = SignUtils.randomString(20);
        timestamp = TimeUtils.getTimestamp();


        HashMap<String, Object> params = new HashMap<>();
        params.put("app_bundle_id", appBundleId);
        params.put("user_id", uid);
        if (null != userPhone) {
            params.put("phone", userPhone);
        }

        params.put("access_key", SignKeys.getAccessKey());
        params.put("timestamp", timestamp);
        params.put("nonstr", nonce);

        // 签名 signature
        String signParm = UrlUtils.buildSortedQuery(params);
        // The signature covers every parameter added so far; it is put into params only after
        // signing, so it is not part of the signed string.
        signature = SignUtils.sign(signParm, SignKeys.getSecretKey());

        params.put("signature", signature);

        // The host from UploaderParameter is used as a raw prefix with no separator added, so it
        // must already end with whatever separator the endpoint path needs.
        String logCollectorConfigUrl = UrlConfig.getLogCollectorConfigUrl() + "app/get_log_config_list";
        String reallyRequestUrl = UrlUtils.appendQuery(logCollectorConfigUrl, params);

        ShopeeLog.debug(TAG, "reallyRequestUrl = " + reallyRequestUrl);

        httpClient.request(reallyRequestUrl, new HashMap<String, Object>(), new NetCallback() {
            @Override
            public void onSuccess(String json) {
                ShopeeLog.info(TAG, "get upload config success " + json);
                // The reset happens on the network callback before parsing is queued, so each new
                // response starts matching from an empty list at index 0.
                configList.clear();
                configIndex = 0;
                TaskManager.runOnIoThread(() -> handleConfigResponse(json));

            }

            @Override
            public void onFailure(String error) {
                ShopeeLog.error(TAG, "get upload config onFail  error " + error);
            }

            @Override
            public void onFinish() {

            }

            private void handleConfigResponse(final String json) {
                parseConfigData(json);
            }

        });
    }

    private void uploadConfig(UploadConfigParam.Data.Configs config) {
        long startTimeSecond = config.getStartTime();
        long endTimeSecond = config.getEndTime();
        String startTime = formatTime(startTimeSecond);
        String endTime = formatTime(endTimeSecond);
        String logDir = XlogConfig.getInstance().getLogDir();

        String mLogNamePrefix = XlogConfig.getInstance().getNamePrefix();
        String logZipFilePath = logDir + "/Log.zip";

        ShopeeLog.info(TAG, "logZipFilePath " + logZipFilePath);

        // 删除可能已经存在的zip文件
        fileManager.deleteFile(logZipFilePath);
        List<File> files = fileManager.filterFilesByDate(logDir, startTime, endTime, mLogNamePrefix);
        if (files == null) {
            files = new ArrayList<>();
        }
        // Files from each recently added log directory that fall in the same time window and share
        // the prefix are appended to those from the main log directory.
        List<String> paths = LiveLogManager.getRecentLogPaths();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            List<File> addFiles = fileManager.filterFilesByDate(path, startTime, endTime, mLogNamePrefix);
            if (addFiles != null && addFiles.size() > 0) {
                files.addAll(addFiles);
            }
        }
        if (files == null || files.isEmpty()) {
            // With no files, the transmitter is still called, with an empty path and the config
            // id.
            uploadLogPath = "";
        } else {
            File logzip = new File(logZipFilePath);
            fileManager.compressFiles(files, logzip);
            uploadLogPath = logZipFilePath;
        }
        ShopeeLog.info(TAG, "configId :" + config.getConfigId() +
                ",mUploadLogPath = " + uploadLogPath);
        transmitter.upload(uploadLogPath, config.getConfigId());

    }

    private UploadManager2 transmitter;

    // listening upload process
    private UploadManager2.UploadListener transmitCallback = new UploadManager2.UploadListener() {
        @Override
        public void onUploadSuccess(String path) {
            // Example with three matching entries: parseConfigData uploads index 0, successes move
            // the index to 1 and then 2, and the third success makes it 3, equal to the size, so
            // it resets to 0 and deletes the uploaded path.
            configIndex++;
            if (configIndex < configList.size()) {
                uploadConfig(configList.get(configIndex));
            } else {
                configIndex = 0;
                if (!TextUtils.isEmpty(path)) {
                    fileManager.deleteFile(path);
                }
            }
        }

        @Override
        public void onUploadFailure() {
        }
    };
}
