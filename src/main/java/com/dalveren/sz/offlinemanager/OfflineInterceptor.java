/*
 * Serves WebView requests from locally stored offline packages when the URL carries offline
 * parameters. OfflineUrlUtil parses these into a package name, a directory-index flag and a sync
 * flag. A hit returns a file stream with cache headers. Every other path returns null so the
 * WebView loads online, and stale package records trigger synchronous or background downloads.
 * Logging and tracking for each outcome are posted 15 seconds later. The singleton needs
 * setApplication before its first getInstance, init before interception, and preload per page to
 * reset the per-URL state shared between interception and its delayed handlers.
 */
package com.dalveren.sz.offlinemanager;

import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.ixtefen.android.appkit.thread.SafeRunnable;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.google.gson.JsonObject;
import com.dalveren.offlinepackage.OfflineConfig;
import com.dalveren.offlinepackage.OfflinePackageManager;
import com.dalveren.offlinepackage.bean.OfflinePackageInfo;
import com.dalveren.offlinepackage.resource.OfflineRecordManager;
import com.dalveren.offlinepackage.resource.PackageInfoManager;
import com.dalveren.offlinepackage.utils.JsonUtils;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.loguploader.LiveLogManager;
import com.dalveren.sz.offlinemanager.bridge.OfflineBridgeManager;
import com.dalveren.sz.offlinemanager.bridge.OfflineBridgeModule;
import com.dalveren.sz.offlinemanager.bridge.WebOfflineRequest;
import com.dalveren.sz.offlinemanager.data.SZOWADataEntity;
import com.dalveren.sz.offlinemanager.interceptlog.db.WebInterceptLogManager;
import com.dalveren.sz.offlinemanager.network.OfflinePackageClient;
import com.dalveren.sz.offlinemanager.tracking.PerformanceTracker;
import com.dalveren.sz.offlinemanager.util.AppLifecycleMonitor;
import com.dalveren.sz.offlinemanager.util.LogPathUtil;
import com.dalveren.sz.offlinemanager.util.MimeTypeUtil;
import com.dalveren.sz.offlinemanager.util.OfflineUrlUtil;
import com.dalveren.sz.offlinemanager.util.TimestampUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 拦截 WebView 请求并从本地离线包返回资源；同时负责预加载、初始化、日志记录与埋点上报，
 * 并通过 {@link OfflineBridgeModule} 响应 JS 侧的查询。
 */
public class OfflineInterceptor implements OfflineBridgeModule.RequestHandler {

  /**
   * Double-checked lazy singleton. Volatile makes the fully constructed object visible to other
   * threads.
   */
  private static volatile OfflineInterceptor instance;

  /**
   * Must be set through setApplication before getInstance, because the constructor registers the
   * lifecycle monitor with it.
   */
  private static volatile Application application;

  /**
   * The same map instances are attached to every response, so they are filled once in the
   * constructor and not changed afterwards.
   */
  private final HashMap<String, String> noCacheHeaders = new HashMap<>();
  private final HashMap<String, String> cacheHeaders = new HashMap<>();
  /**
   * Holds each URL's sync flag and whether a download was started for it. handleOfflineRequest
   * writes it, the delayed success handler reads it, and preload clears it.
   */
  private final ConcurrentHashMap<String, SZOWADataEntity> interceptEntities =
      new ConcurrentHashMap<>();

  private final OfflinePackageClient downloader = new OfflinePackageClient();

  /**
   * 订阅 App 前后台事件，回到前台时按开关触发刷新；随后准备无缓存与缓存两套响应头，供命中场景复用。
   */
  private OfflineInterceptor() {
    // 注册监听
    new AppLifecycleMonitor(OfflineInterceptor.application).register(
        new AppLifecycleMonitor.Listener() {
          @Override
          public void onForeground() {
            AppLog.verbose("monitor backForeground");
            refreshIfEnabled();
          }

          @Override
          public void onBackground() {
            AppLog.verbose("monitor goBackground");
          }
        });
    noCacheHeaders.put("Access-Control-Allow-Origin", "*");
    noCacheHeaders.put("Cache-Control", "max-age=0, no-cache, no-store, must-revalidate");

    cacheHeaders.put("Access-Control-Allow-Origin", "*");
    // 108000000 seconds is 1250 days, so non-index assets are cached long term.
    cacheHeaders.put("Cache-Control", "max-age=108000000, public, must-revalidate");
  }

  /**
   * 判断是否允许对离线合集执行刷新（预检）动作。
   *
   * @return true 表示刷新 Feature 打开；false 表示不刷新。
   */
  private boolean isRefreshEnabled() {
    return ShopeeSdk.getModules()
        .getFeatureToggle()
        .isEnabled("aa56cc44ef662f2ba107e1ac82dd8eddda2d9ec63822bf9ec993914db565c1a6");
  }

  /**
   * 判断是否允许在初始化时触发离线合集预下载。
   *
   * @return true 表示预加载 Feature 打开；false 表示跳过预下载。
   */
  private boolean isDownloadEnabled() {
    return ShopeeSdk.getModules()
        .getFeatureToggle()
        .isEnabled("e61cce33129d1926b1404c54e3f0020c7c2465789c5490ebc0f3a5c62ccab020");
  }
  /**
   * 记录未携带离线包参数的请求。
   *
   * @param url 请求的原始地址。
   * @param duration 拦截流程耗时。
   * @param hasDelayedTracking 写入日志的拦截结果标记。
   * @param totalPackages 写入日志的拦截结果码。
   */
  private void logUnintercepted(
      String url, long duration, boolean hasDelayedTracking, int totalPackages) {
    saveInterceptLog(
        url, "未拦截，原因是：未携带离线包参数", duration, hasDelayedTracking, totalPackages, null);
  }

  /**
   * 统一持久化拦截日志，便于各场景共享同一落库逻辑。
   *
   * @param url 请求地址。
   * @param message 拦截结论。
   * @param duration 流程耗时。
   * @param hasDelayedTracking 拦截结果标记（成功为 true）。
   * @param totalPackages 拦截结果码（成功为 1）。
   * @param packageInfos 可选的合集信息映射。
   */
  private void saveInterceptLog(
      String url,
      String message,
      long duration,
      boolean hasDelayedTracking,
      int totalPackages,
      ConcurrentHashMap<String, OfflinePackageInfo> packageInfos) {
    if (packageInfos != null) {
      WebInterceptLogManager.getInstance()
          .recordIntercept(
              url,
              message,
              duration,
              hasDelayedTracking,
              totalPackages,
              JsonUtils.toJson(packageInfos));
    } else {
      WebInterceptLogManager.getInstance()
          .recordIntercept(url, message, duration, hasDelayedTracking, totalPackages, "");
    }
  }

  /**
   * 延迟 15 秒上报在线拉回的打开类型埋点。
   *
   * @param url 请求地址。
   * @param duration 当前耗时。
   * @param isSync 离线包参数中的同步标记。
   */
  private void reportDelayedTracking(String url, long duration, String isSync) {
    ThreadExecutors.getInstance()
        .postDelayed(
            () -> {
              // A sync request is tracked as fallback type 201, any other as 301.
              int openType = "1".equals(isSync) ? 201 : 301;

              PerformanceTracker.trackWebView(url, openType);
            },
            15000);
  }

  /**
   * 对 HTML 请求进行命中指标采样，协助统计命中率。
   *
   * @param href 请求地址。
   * @param hasOffLine 离线命中与否的标志。
   */
  private void trackIntercept(String href, int hasOffLine) {
    String urlHref = OfflineUrlUtil.getUrlHostPath(href);
    // Only HTML pages count toward the hit rate, so scripts and images do not change it.
    if (OfflineUrlUtil.isHtmlUrl(urlHref)) {
      PerformanceTracker.trackHit(hasOffLine);
    }
  }

  /**
   * 投递拦截成功后的收尾动作（日志、指标）。
   *
   * @param href 请求地址。
   * @param duration 拦截耗时。
   */
  private void scheduleSuccessHandling(String href, long duration) {
    ThreadExecutors.getInstance().postDelayed(() -> onInterceptSuccess(href, duration), 15000);
  }

  /**
   * 投递拦截失败后的收尾动作。
   *
   * @param href 请求地址。
   * @param duration 拦截耗时。
   */
  private void scheduleMissingHandling(String href, long duration) {
    ThreadExecutors.getInstance().postDelayed(() -> onInterceptMissing(href, duration), 15000);
  }

  /**
   * 投递未携带离线参数场景的收尾动作。
   *
   * @param href 请求地址。
   * @param duration 拦截耗时。
   */
  private void scheduleNoParamHandling(String href, long duration) {
    ThreadExecutors.getInstance().postDelayed(() -> onNoOfflineParam(href, duration), 15000);
  }

  /**
   * Returns true when the download failed, and handleOfflineRequest passes this straight back, so
   * a failure means the local file is skipped. The flag is read as soon as downloadSilently
   * returns, so only a callback delivered before then affects it. If no callback has run, it stays
   * false.
   */
  private boolean downloadResourceSync(String pkg) {
    final boolean[] hasDownloadFail = {false};
    downloader.downloadSilently(
        pkg,
        15,
        new OfflinePackageClient.ResultCallback() {
          @Override
          public void onFailure(boolean downloaded, boolean hasDownloadFail0) {
            hasDownloadFail[0] = hasDownloadFail0;
          }

          @Override
          public void onSuccess() {
            hasDownloadFail[0] = false;
          }
        });
    // Updates the record with the same failure flag the caller receives.
    OfflineRecordManager.getInstance().updateRecord(pkg, hasDownloadFail[0]);
    return hasDownloadFail[0];
  }

  /**
   * duration is the interception start time, so subtracting it from the current time gives the
   * elapsed milliseconds.
   */
  private void downloadResourceAsync(
      String url, long duration, String isSync, String pkgName) {
    downloader.download(
        pkgName,
        15,
        new OfflinePackageClient.ResultCallback() {
          @Override
          public void onSuccess() {
            notifyCheckResult(false, pkgName, true);
          }

          @Override
          public void onFailure(boolean downloaded, boolean hasDownloadFail) {
            // Only a real download failure schedules the fallback tracking. Both outcomes push the
            // check result to JS.
            if (hasDownloadFail) {
              reportDelayedTracking(url, System.currentTimeMillis() - duration, isSync);
            }
            notifyCheckResult(hasDownloadFail, pkgName, downloaded);
          }
        });
  }

  /**
   * For a stale record, touches the record and starts a background package download 15 seconds
   * later. No callback is given, so no result is posted to JS.
   */
  private void removeStaleResource(String pkgName) {
    if (OfflineRecordManager.getInstance().isStale(pkgName)) {
      OfflineRecordManager.getInstance().touchRecord(pkgName);
      ThreadExecutors.getInstance()
          .postDelayed(
              new SafeRunnable() {
                @Override
                protected void execute() {
                  downloader.download(pkgName, 15, null);
                }
              },
              15000);
    }
  }

  /**
   * Looks for the file at the package root plus the request's host and path, and returns null if
   * either part is empty. If that file is absent and offLine[1] is 1, it walks down the path
   * looking for index.html. For host h and path /a/b it tries root/h/index.html, then
   * root/h/a/index.html, then root/h/a/b/index.html, and returns null as soon as a directory on
   * that walk is missing.
   */
  private File findLocalFile(String href, String[] offLine) {
    File file;
    String root =
        OfflinePackageManager.getInstance()
            .getResourcePath(
                OfflinePackageManager.getInstance().getAppContext(), offLine[0]);
    String url = OfflineUrlUtil.getHostAndPath(href);
    if (TextUtils.isEmpty(root) || TextUtils.isEmpty(url)) {
      return null;
    }
    file = new File(root + File.separator + url);

    if (file.exists() && file.isFile()) {
      return file;
    }

    if ("1".equals(offLine[1])) {
      Uri uri = Uri.parse(href);
      String itemRoot = root + File.separator + uri.getHost();
      file = new File(itemRoot, "index.html");
      String paramListFile = file.getParent();
      if (TextUtils.isEmpty(paramListFile)) {
        return null;
      }
      File tmpFile = new File(paramListFile);
      if (!tmpFile.exists() || !tmpFile.isDirectory()) {
        return null;
      }
      if (file.exists() && file.isFile()) {
        return file;
      }
      List<String> paramList = uri.getPathSegments();
      for (String itemParam : paramList) {
        file = new File(file.getParent() + File.separator + itemParam, "index.html");
        String tmpFileName = file.getParent();
        if (TextUtils.isEmpty(tmpFileName)) {
          return null;
        }
        tmpFile = new File(tmpFileName);
        if (!tmpFile.exists() || !tmpFile.isDirectory()) {
          return null;
        }
        if (file.exists() && file.isFile()) {
          return file;
        }
      }
    }
    return null;
  }
  public static OfflineInterceptor getInstance() {
    if (instance == null) {
      synchronized (OfflinePackageClient.class) {
        // The second null check inside the lock keeps two racing threads from constructing two
        // instances.
        if (instance == null) {
          instance = new OfflineInterceptor();
        }
      }
    }
    return instance;
  }

  /**
   * 处理请求级离线包状态，必要时执行同步/异步下载。
   *
   * @param href 请求地址。
   * @param duration 拦截开始时间。
   * @param isSync 离线包参数中的同步标记。
   * @param pkgName 离线包名称。
   * @return 返回 true 时调用方不使用本地文件。
   */
  private boolean handleOfflineRequest(String href, long duration, String isSync, String pkgName) {
    // A stale record starts a new download and marks the entity as fetched. Only the sync branch
    // returns the download outcome directly. The async branch falls through to the expiry check,
    // just like the non-stale case.
    if (OfflineRecordManager.getInstance().isStale(pkgName)) {
      OfflineRecordManager.getInstance().touchRecord(pkgName);
      OfflineRecordManager.getInstance().removeCheckResult(pkgName);
      interceptEntities.put(href, new SZOWADataEntity(isSync, true));
      if ("1".equals(isSync)) {
        // 处理 sync
        return downloadResourceSync(pkgName);
      } else {
        // 处理 async
        downloadResourceAsync(href, duration, isSync, pkgName);
      }
    } else {
      interceptEntities.put(href, new SZOWADataEntity(isSync, false));
    }
    return OfflineRecordManager.getInstance().isRecordExpired(pkgName);
  }

  /**
   * 初始化日志、拦截日志库、离线包管理器与日志上传模块。
   */
  private void initOffline() {
    // Without an application nothing is initialized and the call returns quietly.
    if (OfflineInterceptor.application == null) {
      return;
    }

    AppLog.init(OfflineInterceptor.application);

    WebInterceptLogManager.init(OfflineInterceptor.application);
    OfflinePackageManager.getInstance()
        .init(OfflineInterceptor.application, new OfflineConfig.Builder().build());

    OfflineRecordManager.getInstance().restoreRecords();

    LiveLogManager.warmUp(application);
    LiveLogManager.addRecentLogPath(LogPathUtil.getLogDirectory(application));
  }

  /**
   * Call this before getInstance. A later call does not change the lifecycle listener that is
   * already registered.
   */
  public static void setApplication(Application application) {
    OfflineInterceptor.application = application;
  }

  /**
   * Any name containing index.html gets the no-cache headers, while every other asset gets the
   * long cache.
   */
  private boolean isIndexHtml(String name) {
    return !TextUtils.isEmpty(name) && name.contains("index.html");
  }

  /**
   * Runs on the executor task posted from preload.
   */
  private void scheduleDownload(
      String url, long duration, String isSync, String pkgName) {
    downloadResourceAsync(url, duration, isSync, pkgName);
  }

  /**
   * Runs 15 seconds after a hit. The entity can be gone if preload cleared the map in the
   * meantime, and then IO timing is not tracked.
   */
  private void onInterceptSuccess(String href, long duration) {
    // 命中本地离线埋点：1
    trackIntercept(href, 1);

    // usage log
    saveInterceptLog(
        href,
        "拦截成功！",
        duration,
        true,
        1,
        PackageInfoManager.getInstance().getPackageInfos());
    SZOWADataEntity item = interceptEntities.get(href);
    if (item != null) {
      PerformanceTracker.trackIoTime(href, duration, item.isHasGet(), item.getSync());
    }
    PerformanceTracker.trackWebView(href, 300); // 本地拦截
  }

  /**
   * 拦截失败：记录日志与埋点。
   *
   * @param href 请求地址。
   * @param duration 拦截耗时。
   */
  private void onInterceptMissing(String href, long duration) {
    // 未命中本地离线埋点：0
    trackIntercept(href, 0);

    // usage log
    saveInterceptLog(
        href,
        "拦截失败，本地不存在该资源，已发起异步下载",
        duration,
        false,
        0,
        PackageInfoManager.getInstance().getPackageInfos());
    PerformanceTracker.trackWebView(href, 200); // 在线拉回
  }

  /**
   * 记录未携带离线参数的请求并回落原始流程。
   *
   * @param href 请求地址。
   * @param duration 拦截耗时。
   */
  private void onNoOfflineParam(String href, long duration) {
    // 未命中本地离线埋点：0
    trackIntercept(href, 0);

    // 没有启用离线包，直接走在线的流程
    logUnintercepted(href, duration, false, 0);
    PerformanceTracker.trackWebView(href, 100);
  }

  /**
   * 将下载结果广播给 JS。
   *
   * @param checkResult 下载是否失败。
   * @param pkgName 离线合集名称。
   * @param downloadStatus 下载状态标记。
   */
  private void notifyCheckResult(boolean checkResult, String pkgName, boolean downloadStatus) {

    // The result is stored before serializing, so the broadcast JSON already includes this
    // package.
    OfflineRecordManager.getInstance().putCheckResult(pkgName, downloadStatus, checkResult);

    JsonObject obj = new JsonObject();
    obj.addProperty("key", "getCheckResourceStatus");

    obj.add("data", OfflineRecordManager.getInstance().checkResultsAsJson());

    OfflineBridgeManager.getInstance().postEvent("onEventCallback", obj);
  }

  /**
   * 根据开关决定是否执行合集预下载。
   */
  private void startDownloadIfEnabled() {
    if (isDownloadEnabled()) {
      downloader.preDownload();
    }
  }

  /**
   * 初始化离线能力，并根据开关触发预下载与刷新。
   */
  public void init() {
    initOffline();
    startDownloadIfEnabled();
    refreshIfEnabled();
  }

  /**
   * 处理 JS 侧回调请求，目前支持检查结果查询与耗时探针。
   */
  @Override
  public JsonObject handle(WebOfflineRequest item) {
    // Unknown keys get an empty object.
    JsonObject result = new JsonObject();
    if ("getCheckResourceStatus".equals(item.getKey())) {
      // 返回 check res 结果
      result = OfflineRecordManager.getInstance().checkResultsAsJson();
    } else if ("getSZWebViewTiming".equals(item.getKey())) {
      // timing 耗时结果
      result.addProperty("getSZWebViewTiming", TimestampUtil.getTimestamp());
    }
    return result;
  }

  /**
   * 解析预加载 URL，重置本次记录，并在非同步模式下发起异步下载。
   */
  public void preload(String href) {
    // Matches the version guard in interceptWebViewRequest.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return;
    }

    long duration = System.currentTimeMillis();
    String[] offLine = OfflineUrlUtil.parseOfflineParams(href);
    // href is checked after parsing. A URL without offline parameters returns before any state is
    // touched.
    if (TextUtils.isEmpty(href) || offLine == null) {
      AppLog.debug("OWALibrary: %s", "url is null or url is not game url " + href);
      return;
    }
    // 设置拦截处理器，开始获取接口返回
    OfflineBridgeManager.getInstance().setRequestHandler(this);

    String pkgName = offLine[0];
    String isSync = offLine[2];

    // Resets per-page state: the package's check result, all intercept entities, and the log
    // group, which is named from the package and start time, for example pkg_12345.
    OfflineRecordManager.getInstance().removeCheckResult(pkgName);
    interceptEntities.clear();
    WebInterceptLogManager.getInstance().setGroup(pkgName + "_" + duration);
    // 异步下载预置到本地SDK
    if (!"1".equals(isSync)) {
      final String url = href;
      final long startDuration = duration;
      final String syncFlag = isSync;
      OfflineRecordManager.getInstance().touchRecord(pkgName);
      ThreadExecutors.getInstance()
          .post(
              () -> scheduleDownload(url, startDuration, syncFlag, pkgName));
    }
    // Saves records asynchronously and resets the timestamp returned to getSZWebViewTiming
    // queries.
    OfflineRecordManager.getInstance().saveRecordsAsync();
    TimestampUtil.refreshTimestamp();
  }
  /**
   * 核心拦截入口：命中本地文件直接返回流，缺失则走在线加载，未携带参数则标记未拦截。
   */
  public WebResourceResponse interceptWebViewRequest(String href) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return null;
    }
    // duration holds the start time here, and every handler receives the current time minus it.
    long duration = System.currentTimeMillis();
    String[] offLine = OfflineUrlUtil.parseOfflineParams(href);
    String pkgName;
    String isSync;

    if (TextUtils.isEmpty(href) || offLine == null) {
      AppLog.debug("OWALibrary: %s", "url not container owa flag");
      scheduleNoParamHandling(href, System.currentTimeMillis() - duration);
      return null;
    }

    pkgName = offLine[0];
    isSync = offLine[2];

    // With no installed package the request loads online, and a refresh is scheduled if the record
    // is stale.
    if (!PackageInfoManager.getInstance().hasPackage(pkgName)) {
      scheduleMissingHandling(href, System.currentTimeMillis() - duration);
      removeStaleResource(pkgName);
      return null;
    }

    // True means a sync download failed or the record has expired, so the local copy is not
    // served.
    if (handleOfflineRequest(href, duration, isSync, pkgName)) {
      reportDelayedTracking(href, System.currentTimeMillis() - duration, isSync);
      removeStaleResource(pkgName);
      return null;
    } else {
      File file = findLocalFile(href, offLine);
      // exists -> 返回该文件；没有->在线加载
      if (file != null) {
        try {
          // 拦截成功
          BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
          WebResourceResponse webResourceResponse =
              new WebResourceResponse(
                  MimeTypeUtil.getMimeType(file.getAbsolutePath()), "UTF-8", inputStream);
          if (isIndexHtml(file.getName())) {
            webResourceResponse.setResponseHeaders(noCacheHeaders);
          } else {
            webResourceResponse.setResponseHeaders(cacheHeaders);
          }
          scheduleSuccessHandling(href, System.currentTimeMillis() - duration);
          return webResourceResponse;
        } catch (FileNotFoundException e) {
          // If opening fails, the request falls through to the stale check and returns null, with
          // no missing-resource handling scheduled.
          AppLog.error(e, "interceptWebViewRequest exception");
        } catch (Exception e) {
          AppLog.error(e, "interceptWebViewRequest exception");
        }
      } else {
        scheduleMissingHandling(href, System.currentTimeMillis() - duration);
      }
    }
    // Reached after a miss or an opening failure. A successful hit returns before this point.
    removeStaleResource(pkgName);
    return null;
  }

  /**
   * Called from init and whenever the app returns to the foreground.
   */
  public void refreshIfEnabled() {
    if (isRefreshEnabled()) {
      downloader.precheck();
    }
  }
}
