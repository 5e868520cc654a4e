/*
 * Queues monitoring records and sends them one at a time over a protoo WebSocket connection that
 * this class opens and reconnects itself. Records are held in memory and in a database cache.
 * Public methods post work to one HandlerThread, where sendNextRecord sends the first queued
 * record, deletes it on success and posts itself again. Peer callbacks update the connecting and
 * failed flags and schedule reconnects with exponential delay. Records that are still unsent move
 * into the database at each reconnect and at disposal; the database is pruned with
 * deleteExceeding(1024) and a 30-day expiry.
 */
package com.dalveren.sszrtc.monitor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dalveren.sszrtc.JoinParams;
import com.dalveren.sszrtc.monitor.database.CachedEvent;
import com.dalveren.sszrtc.monitor.database.MonitorDatabaseHelper;
import com.dalveren.sszrtc.protoo.Peer;
import com.dalveren.sszrtc.protoo.ProtooClient;
import com.dalveren.sszrtc.protoo.ResponseHandler;
import com.dalveren.sszrtc.protoo.WebSocketTransport;
import com.dalveren.sszrtc.protoo.message.NotificationMessage;
import com.dalveren.sszrtc.protoo.message.RequestMessage;
import com.dalveren.sszrtc.utils.LogUtils2;
import com.dalveren.sszrtc.utils.ThreadUtils2;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class Monitor2 implements Peer.PeerListener {
  private static final String TAG = "Monitor";

  private final OkHttpClient okHttpClient;
  private final MonitorDatabaseHelper cacheDatabase;
  /**
   * Insertion-ordered in-memory queue; it is accessed only from tasks running on the worker
   * thread.
   */
  private final LinkedHashSet<CachedEvent> cache;
  /**
   * Null after disposeWorker; posters check it first and then drop their task, except runOnWorker,
   * which runs the task inline.
   */
  private Handler workHandler;
  private ProtooClient protooClient;
  /**
   * Current connection parameters; rejoinCount and rejoinDelayMillis drive the reconnect backoff
   * and are reset in onOpen.
   */
  private JoinParams connectParams;
  private int maxReconnectCount;
  private boolean reconnectEnabled;

  /**
   * Read by sendNextRecord: disposed stops sending, connecting defers it, and failed blocks it
   * until the next connect.
   */
  private volatile boolean disposed;
  private volatile boolean connecting;
  private volatile boolean failed;

  // 预存变量，连接成功以后设置
  private boolean pendingReconnect;
  /**
   * pendingReconnect and pendingMaxReconnect start as false and 0, so unless the setters run
   * before an onOpen, that open disables reconnects.
   */
  private int pendingMaxReconnect;

  public Monitor2(Context context, OkHttpClient okHttpClient, JoinParams params) {
    this.okHttpClient = okHttpClient;
    this.cacheDatabase = new MonitorDatabaseHelper(context);
    this.cache = new LinkedHashSet<>();

    // initDatabase is posted first, so the database is opened before any later task on this
    // handler touches it.
    HandlerThread thread = new HandlerThread("Monitor");
    thread.start();
    workHandler = new Handler(thread.getLooper());
    workHandler.post(this::initDatabase);

    // set default
    reconnectEnabled = true;
    maxReconnectCount = 4;

    // Counters and delay start at zero, so the first connect is immediate and backoff starts at
    // 2^0 seconds.
    final JoinParams.JoinParamsBuilder builder = params.toBuilder();
    builder.setJoinCount(0);
    builder.setRejoinCount(0);
    builder.setRejoinDelayMillis(0);
    this.connectParams = builder.build();
  }

  // 只能由工作线程调用
  private void sendNextRecord() {
    if (disposed) {
      LogUtils2.info(TAG, "disposing, just return.");
      return;
    }

    CachedEvent cachedEvent = peekCachedRecord();
    if (cachedEvent == null) {
      LogUtils2.info(TAG, "peekDataFromCacheOrDatabase, but empty.");
      return;
    }

    // Returns without reposting; onOpen calls scheduleSend to restart the loop.
    if (connecting) {
      LogUtils2.info(TAG, "mProtoo is connecting, wait next cycle.");
      return;
    }

    ProtooClient protooClient = this.protooClient;
    if (protooClient == null || !protooClient.isConnected() || failed) {
      LogUtils2.warn(TAG, "mProtoo not available, just return.");
      return;
    }

    try {
      // isHistory is true when the record's room id differs from the current connection's room id.
      JSONObject data = new JSONObject(cachedEvent.getJson());
      data.put("roomId", cachedEvent.getRoomId());
      data.put(
          "isHistory",
          !TextUtils.equals(cachedEvent.getRoomId(), connectParams.getRoomId()));

      // Blocks the worker thread, so no other task on this handler runs until the call returns or
      // throws.
      String res = protooClient.requestBlocking(cachedEvent.getMethod(), data);
      LogUtils2.verbose(TAG, "sendDataFromCacheOrDatabase, data: " + cachedEvent + ", res: " + res);
    } catch (Throwable t) {
      LogUtils2.warn(TAG, "sendDataFromCacheOrDatabase, data: " + cachedEvent, t);

      // A stored record with unparseable JSON would fail on every attempt, so it is removed; any
      // other error keeps the record and posts the next attempt at once.
      if (t instanceof JSONException) {
        // 已经成功存储的记录，没有办法解决JSON解析异常的情况，这样的记录要移除
        cache.remove(cachedEvent);
        cacheDatabase.deleteByUuid(cachedEvent.getUuid());
      }

      scheduleSend();
      return;
    }

    // Deleting from both stores covers a record taken from either source.
    cache.remove(cachedEvent);
    cacheDatabase.deleteByUuid(cachedEvent.getUuid());
    scheduleSend();
  }

  // 只能由工作线程调用
  private CachedEvent peekCachedRecord() {
    Iterator<CachedEvent> iterator = cache.iterator();
    if (iterator.hasNext()) {
      return iterator.next();
    }

    // Queries the database only when memory is empty, passing the 30-day cutoff and 1.
    final List<CachedEvent> records = cacheDatabase.queryRecords(getCacheExpiryTime(), 1L);
    if (!records.isEmpty()) {
      return records.get(0);
    }

    return null;
  }

  // 只能由工作线程调用
  private void reconnect(Throwable error, Response response, boolean disconnection) {
    if (!reconnectEnabled) {
      LogUtils2.warn(
          TAG,
          "reconnect disabled, response: " + response + ", hasConnectionBefore: " + disconnection,
          error);
      return;
    }

    // With this check and the hard cap of 16, rejoinCount values 0 through maxReconnectCount are
    // allowed; a maximum of 4 permits five attempts.
    if (connectParams.getRejoinCount() > maxReconnectCount) {
      LogUtils2.warn(
          TAG,
          "reconnect, but reach max count, maxCount:"
              + maxReconnectCount
              + ", response: "
              + response
              + ", hasConnectionBefore: "
              + disconnection,
          error);
      return;
    }

    if (connectParams.getRejoinCount() >= 16) {
      LogUtils2.warn(
          TAG,
          "reconnect, but reach max count limit, maxCount: "
              + maxReconnectCount
              + ", limit: 16, response: "
              + response
              + ", hasConnectionBefore: "
              + disconnection,
          error);
      return;
    }

    int count = connectParams.getRejoinCount();
    // The delay doubles with each attempt: count 0 waits 1000 ms and count 3 waits 8000 ms, and
    // the cap of 16 keeps it at most 32768000 ms.
    long delay = (long) Math.pow(2, count) * 1000;
    final JoinParams.JoinParamsBuilder builder = connectParams.toBuilder();
    builder.setJoinCount(connectParams.getJoinCount() + 1);
    builder.setRejoinCount(count + 1);
    builder.setRejoinDelayMillis(delay);
    connectParams = builder.build();
    scheduleConnect(connectParams);
  }

  // 可由任意线程调用
  private void scheduleSend() {
    Handler handler = this.workHandler;
    if (handler == null) {
      return;
    }
    handler.post(this::sendNextRecord);
  }

  // 可由任意线程调用
  private void scheduleConnect(JoinParams params) {
    runOnWorker(() -> connect(params));
  }

  /**
   * Every task is wrapped in disposeOnWorker, so each connect or reconnect first closes the
   * current client and moves the memory cache into the database. After disposal the task runs at
   * once on the calling thread.
   */
  private void runOnWorker(Runnable task) {
    Handler handler = this.workHandler;
    if (handler == null) {
      LogUtils2.debug(TAG, "dispose, run onNext directly.");
      if (task != null) {
        task.run();
      }
      return;
    }

    handler.post(() -> disposeOnWorker(task));
  }

  private long getCacheExpiryTime() {
    // 缓存30天
    return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30);
  }

  // 只能由工作线程调用
  private void createProtooClient(JoinParams connectParams) {
    final WebSocketTransport transport =
        new WebSocketTransport(this.okHttpClient, connectParams, true);
    final ProtooClient protooClient = new ProtooClient(transport, this);
    this.protooClient = protooClient;
    this.protooClient.connect();
  }

  // 只能由工作线程调用
  private void connect(JoinParams connectParams) {
    LogUtils2.info(TAG, "connect, params: " + connectParams);
    this.connectParams = connectParams;
    // connecting is set before the delay, so sendNextRecord pauses for the whole backoff wait.
    this.connecting = true;
    this.failed = false;

    Handler workHandler = this.workHandler;
    if (workHandler == null) {
      LogUtils2.warn(TAG, "connect but failed, because mWorkHandler == null.");
      return;
    }

    workHandler.postDelayed(
        () -> createProtooClient(connectParams), connectParams.getRejoinDelayMillis());
  }

  // 只能由工作线程调用
  private void disposeWorker() {
    if (workHandler == null) {
      return;
    }

    // Runs after disposeOnWorker, which comes first in the same task, has written the cache into
    // the database.
    cacheDatabase.close();

    // quitSafely lets messages that are already due finish, while quit on older API levels
    // discards pending messages.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      workHandler.getLooper().quitSafely();
    } else {
      workHandler.getLooper().quit();
    }
    workHandler = null;
    LogUtils2.info(TAG, "dispose finished.");
  }

  // 由工作线程调用
  private void disposeOnWorker(Runnable task) {
    LogUtils2.debug(TAG, "dispose, run on mWorkHandler.");
    if (protooClient != null) {
      protooClient.close();
      protooClient = null;
    }

    LogUtils2.info(TAG, "dispose, cache size: " + cache.size());
    // Unsent records are persisted and the cache cleared, so sendNextRecord reads them from the
    // database next.
    for (CachedEvent e : cache) {
      cacheDatabase.insertRecord(e);
    }
    cache.clear();

    // Pruning runs after the insert, so flushed records follow the same size and age rules.
    cacheDatabase.deleteExceeding(1024L);
    cacheDatabase.deleteExpired(getCacheExpiryTime());

    if (task != null) {
      task.run();
    }
  }

  private void initDatabase() {
    cacheDatabase.open();
    cacheDatabase.deleteExceeding(1024L);
    cacheDatabase.deleteExpired(getCacheExpiryTime());
  }

  private void reconnectAfterDisconnect(Throwable error, Response response) {
    reconnect(error, response, true);
  }

  private void reconnectAfterFailure(Throwable error, Response response) {
    reconnect(error, response, false);
  }

  private void addRecord(String method, String roomId, JSONObject data) {
    // The random UUID is the key sendNextRecord uses to delete the record from the database.
    String uuid = UUID.randomUUID().toString();
    String rid = connectParams.getRoomId();
    long timestamp = System.currentTimeMillis();
    cache.add(new CachedEvent(uuid, rid, method, roomId, data.toString(), timestamp));
    scheduleSend();
  }

  // 可由任意线程调用
  public void enqueueRecord(String method, String roomId, JSONObject data) {
    Handler handler = this.workHandler;
    if (handler == null) {
      return;
    }
    handler.post(() -> addRecord(method, roomId, data));
  }

  /**
   * Takes effect only at the next onOpen.
   */
  public void setAutoReconnect(boolean enabled) {
    pendingReconnect = enabled;
  }

  /**
   * Applies only to the current client; a reconnect creates a new ProtooClient without this
   * setting.
   */
  public void setProtooTimeout(int number) {
    ProtooClient protooClient = this.protooClient;
    if (protooClient != null) {
      protooClient.setMaxRetries(number);
    }
  }

  public void setMaxReconnectCount(int count) {
    pendingMaxReconnect = count;
  }

  /**
   * Applies only to the current client, as setProtooTimeout does.
   */
  public void setProtooDelay(long delayMillis) {
    ProtooClient protooClient = this.protooClient;
    if (protooClient != null) {
      protooClient.setTimeoutMillis(delayMillis);
    }
  }

  @Override
  public void onOpen() {
    LogUtils2.info(TAG, "onOpen");
    ThreadUtils2.assertWorkerThread();

    // A successful open resets the backoff, so the next failure waits 1000 ms again, and then
    // restarts the send loop.
    connecting = false;
    reconnectEnabled = pendingReconnect;
    maxReconnectCount = pendingMaxReconnect;
    final JoinParams.JoinParamsBuilder builder = connectParams.toBuilder();
    builder.setRejoinCount(0);
    builder.setRejoinDelayMillis(0);
    connectParams = builder.build();
    scheduleSend();
  }

  /**
   * Both failure callbacks mark the connection failed and schedule a reconnect; the disconnection
   * flag they pass changes only the log text.
   */
  @Override
  public void onError(Throwable t, Response response) {
    LogUtils2.warn(TAG, "onFailed, response: " + response, t);
    ThreadUtils2.assertWorkerThread();

    connecting = false;
    failed = true;
    runOnWorker(() -> reconnectAfterFailure(t, response));
  }

  @Override
  public void onClosed(int code, String reason) {
    LogUtils2.info(TAG, "onClosed, mIsFailOrDisconnected: " + failed);
    ThreadUtils2.assertWorkerThread();

    connecting = false;
  }

  @Override
  public void onConnectFailure(Throwable t, Response response) {
    LogUtils2.warn(TAG, "onDisconnected, response: " + response, t);
    ThreadUtils2.assertWorkerThread();

    connecting = false;
    failed = true;
    runOnWorker(() -> reconnectAfterDisconnect(t, response));
  }

  @Override
  public void onRequest(RequestMessage request, ResponseHandler handler) {
    LogUtils2.info(
        TAG, "onRequest, method: " + request.getMethod() + ", data: " + request.getJson());
    ThreadUtils2.assertWorkerThread();

    // Every request from the server is rejected with 403.
    handler.onReject(403, "Unsupported method: " + request.getMethod());
  }

  // 由任意线程调用
  public void connectNow() {
    // Reuses the current params, including any rejoin delay they hold.
    scheduleConnect(this.connectParams);
  }

  @Override
  public void onNotification(NotificationMessage notification) {
    ThreadUtils2.assertWorkerThread();

    LogUtils2.info(
        TAG,
        "onNotification, method: "
            + notification.getMethod()
            + ", data: "
            + notification.getJson());
  }

  // 实际操作在工作线程执行
  public void dispose() {
    // disposed is set at once so sendNextRecord stops; then, on the worker, the client is closed,
    // the cache is flushed and disposeWorker quits the looper.
    ThreadUtils2.assertWorkerThread();
    LogUtils2.info(TAG, "dispose begin.");
    disposed = true;
    runOnWorker(this::disposeWorker);
  }
}
