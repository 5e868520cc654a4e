/*
 * Downloads web resources over HTTP and keeps their bytes in WebResourceStore. It works either in
 * one pass (fetch) or by copying a live response into a buffer as a reader consumes it
 * (CacheTeeInputStream), storing the bytes when the stream closes. Tasks passed to enqueue run one
 * at a time, in order, on a single background thread started by the static initializer, and a task
 * whose url is already pending is dropped. fetchInternal may send a HEAD request before a GET,
 * never follows redirects itself, and its array out-parameters let a caller take over the open
 * connection instead of having the body read. After a background fetch, the view is told when the
 * stored bytes changed and it is showing that url.
 */
package com.dalveren.app.ui.webview;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.ixtefen.android.appkit.thread.ThreadExecutors;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class ResourceCacheTask implements Runnable {

    /**
     * Serves the GET response for url and appends every byte it returns to buffer; on close the
     * buffer is stored if it is complete and nothing failed. The connection opens lazily on the
     * first read or available call.
     */
    public static class CacheTeeInputStream extends InputStream {
        private HttpURLConnection connection = null;
        private InputStream stream = null;
        private String url = null;
        /**
         * Set to null by flushCache; isDone treats null as end of stream, so reads after close
         * return -1 without touching the network.
         */
        private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        /**
         * -1 means the length is unknown; filled from fetchInternal's contentLength out-parameter.
         */
        private int expectedLength = -1;
        private String contentType = null;
        private String userAgent = null;
        private String cookie = null;
        private WebView webView = null;
        /**
         * redirect stops connect from fetching again after a 3xx until close resets it; failed
         * blocks storing in flushCache.
         */
        private boolean redirect = false, failed = false;

        public CacheTeeInputStream(String url, String userAgent, String cookie, WebView webView) {
            this.url = url;
            this.userAgent = userAgent;
            this.cookie = cookie;
            this.webView = webView;
        }

        private void flushCache() {
            if (buffer == null)
                return;

            int offs = buffer.size();

            // Stores only when the length was unknown (0 or less) or matched exactly, and no
            // failure was recorded. Example: expectedLength 1000 with 900 bytes buffered at close
            // stores nothing.
            if ((expectedLength <= 0 || offs == expectedLength) && !failed) {
                // success
                byte[] data = buffer.toByteArray();

                storeIfChanged(url, contentType, data);
            }

            buffer = null;
        }

        private boolean isDone() {
            if (buffer == null)
                return true;

            int offs = buffer.size();

            // With a known length of 1000 and 1000 bytes buffered this returns true, so further
            // reads return -1 without calling the stream; an unknown length never counts as done.
            return (expectedLength >= 0) && (offs >= expectedLength);
        }

        /**
         * one-time initialization of the stream
         *
         * @return true if input stream is arm&ready
         */
        private boolean connect() {
            // Already connected; after a redirect it returns false without another request.
            if (stream != null && connection != null)
                return true;

            if (redirect)
                return false;

            // Single-element arrays act as out-parameters. Passing a non-null stream array makes
            // fetchInternal return the open stream and connection instead of reading the body.
            InputStream[] arefStream = new InputStream[]{null};
            HttpURLConnection[] arefConn = new HttpURLConnection[]{null};
            int[] arefLen = new int[]{-1};
            String[] arefType = new String[]{""};
            int[] arefCode = new int[]{-1};

            fetchInternal(url, userAgent, cookie, null, null, arefStream, arefType, arefLen, arefConn, arefCode);

            stream = arefStream[0];
            connection = arefConn[0];
            expectedLength = arefLen[0];
            contentType = arefType[0];

            int code = arefCode[0];

            // connection is null when fetchInternal threw, received a status that is neither 200
            // nor 3xx, or received a 200 without a Content-Type.
            if (connection == null) {
                fail();
                return false;
            }

            // For a 3xx, fetchInternal returns the connection with a null stream, so the Location
            // header can be read here.
            if (code >= 300 && code < 400) {
                // might be redirect
                String newUrl = connection.getHeaderField("Location");

                if (newUrl != null) {
                    String surl = newUrl.toLowerCase();

                    // An absolute http or https Location is kept in its original case; only the
                    // lowercased copy is used for the prefix tests.
                    if (!surl.startsWith("http://") && !surl.startsWith("https://")) {
                        // try to resolve...

                        try {
                            URL sescapedUrl = new URL(url);

                            if (!surl.startsWith("/")) {
                                // load relative to current url
                                String sprePath = sescapedUrl.getPath();
                                String spath = sprePath.substring(0, sprePath.lastIndexOf('/'));
                                surl = sescapedUrl.getProtocol() + "://" + sescapedUrl.getAuthority() + spath + "/" + newUrl;
                            } else {
                                // load relative to server root
                                surl = sescapedUrl.getProtocol() + "://" + sescapedUrl.getAuthority() + newUrl;
                            }

                            newUrl = surl;
                        } catch (Exception e) {
                            /* don't care */
                        }
                    }
                }

                // When the target differs from url (compared case-sensitively), the WebView is
                // asked to load it on ThreadExecutors, unless it already shows that address.
                if (!kotlin.text.StringsKt.equals(newUrl, this.url, false)) {
                    fail();
                    redirect = true;

                    final String rurl = newUrl;

                    ThreadExecutors.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!kotlin.text.StringsKt.equals(webView.getUrl(), rurl, false))
                                webView.loadUrl(rurl);
                        }
                    });
                }

                // Every 3xx ends this stream as failed, so nothing is stored for url.
                fail();
                return false;
            }

            if (stream == null) {
                fail();
                return false;
            }

            return true;
        }

        private void fail() {
            failed = true;
        }

        @Override
        public synchronized int available() throws IOException {
            // Failure is reported as -1 here, the same value the read methods use for end of
            // stream.
            if (!connect())
                return -1;

            try {
                return stream.available();
            } catch (Throwable ex) {
                fail();

                return -1;
            }
        }

        @Override
        public synchronized void close() throws IOException {
            // Releases the stream, then the connection, then stores the buffered bytes; any
            // exception only marks the stream as failed.
            try {
                if (stream != null) {
                    stream.close();
                    stream = null;
                }

                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }

                if (buffer != null)
                    flushCache();
            } catch (Throwable ex) {
                fail();
            }

            redirect = false;
        }

        @Override
        public synchronized int read() throws IOException {
            // Reads return -1 once the expected length is reached, after close, or when connecting
            // fails.
            if (isDone())
                return -1;

            if (!connect())
                return -1;

            // Any Throwable from the stream is turned into failed plus -1, so the reader sees end
            // of stream instead of an exception.
            try {
                int result = stream.read();

                if (result >= 0)
                    buffer.write(result);

                return result;
            } catch (Throwable ex) {
                fail();

                return -1;
            }
        }

        @Override
        public synchronized int read(byte[] bytes) throws IOException {
            if (isDone())
                return -1;

            if (!connect())
                return -1;

            try {
                int result = stream.read(bytes);

                if (result > 0)
                    buffer.write(bytes, 0, result);

                return result;
            } catch (Throwable ex) {
                fail();

                return -1;
            }
        }

        @Override
        public synchronized int read(byte[] bytes, int i, int i2) throws IOException {
            if (isDone())
                return -1;

            if (!connect())
                return -1;

            try {
                int result = stream.read(bytes, i, i2);

                // Copies only the filled slice, from i to i + result, into the buffer.
                if (result > 0)
                    buffer.write(bytes, i, result);

                return result;
            } catch (Throwable ex) {
                fail();

                return -1;
            }
        }
    }

    /**
     * Serves as both the task queue and the lock and monitor that the worker thread waits on.
     */
    private static final LinkedList<ResourceCacheTask> pendingTasks = new LinkedList<>();

    static {
        // A single worker thread for the whole process; it never exits, waits while the queue is
        // empty, and runs tasks first in, first out.
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    ResourceCacheTask ret;

                    synchronized (pendingTasks) {
                        if (pendingTasks.isEmpty())
                            try {
                                pendingTasks.wait();
                            } catch (Exception e) {
                                /* ignored */
                            }

                        ret = pendingTasks.removeFirst();
                    }

                    // Runs outside the lock, so enqueue is not blocked during network work.
                    ret.run();
                }
            }
        }.start();
    }

    public static void enqueue(ResourceCacheTask resourceCacheTask) {
        synchronized (pendingTasks) {
            // contains uses equals, which compares urls, so a second task for a pending url is
            // ignored; once a task has been removed to run, its url can be queued again.
            if (pendingTasks.contains(resourceCacheTask))
                return;

            pendingTasks.addLast(resourceCacheTask);
            pendingTasks.notifyAll();
        }
    }

    /**
     * Buffered mode: reads the whole body into memory, stores it when it differs, and reports that
     * in contentChanged[0]. Returns null on any failure, 3xx or non-200 response.
     */
    public static WebResourceStore.CachedResource fetch(String url, String ua, String cookie, byte[] abuf, boolean[] contentChanged) {
        return fetchInternal(url, ua, cookie, abuf, contentChanged, null, null, null, null, null);
    }

    public static WebResourceStore.CachedResource fetchInternal(String url, String ua, String cookie, byte[] initialBuf, boolean[] contentChanged, InputStream[] inputStream, String[] contentType, int[] contentLength, HttpURLConnection[] httpURLConnection, int[] responseCode) {
        // Reset first so every early return reports "unchanged".
        if (contentChanged != null && contentChanged.length > 0)
            contentChanged[0] = false;

        InputStream in = null;
        HttpURLConnection conn = null;
        byte[] data = null;

        byte[] buf = new byte[8192];

        // In stream mode buf is never used, because the method returns before the body is read.
        if (initialBuf != null || inputStream != null) {
            buf = initialBuf;
        }

        String content_type = null;
        int cLen = -1;

        try {
            URL escapedUrl = new URL(WebResourceStore.escapeUrl(url));
            boolean doHeadFirst = WebResourceStore.needsHeadRequest(url, null);

            // The HEAD request asks for identity encoding so its Content-Length describes the raw
            // body. A 200 keeps that length for the GET, a 3xx returns at once, and any other code
            // falls through to the GET.
            if (doHeadFirst) {
                conn = openConnection(escapedUrl, cookie, ua);
                conn.setRequestMethod("HEAD");
                conn.setRequestProperty("Accept-Encoding", "Identity");
                conn.setDoInput(true);
                conn.connect();
                int rcode = conn.getResponseCode();

                if (rcode == 200) {
                    cLen = conn.getContentLength();
                } else if (rcode >= 300 && rcode < 400) {
                    // Stream mode: the connection is handed to the caller with a null stream and
                    // the status code; the caller must disconnect it, as CacheTeeInputStream.close
                    // does.
                    if (inputStream != null) {
                        inputStream[0] = null;

                        if (httpURLConnection != null)
                            httpURLConnection[0] = conn;

                        if (contentLength != null)
                            contentLength[0] = -1;

                        if (responseCode != null)
                            responseCode[0] = rcode;

                        return null;
                    } else {
                        conn.disconnect();

                        return null;
                    }
                }
                conn.disconnect();
            }

            {
                conn = openConnection(escapedUrl, cookie, ua);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();

                int rcode = conn.getResponseCode();

                if (rcode == 200) {
                    Map<String, List<String>> headers = conn.getHeaderFields();

                    content_type = conn.getContentType();

                    // A 200 without a Content-Type is marked failed and returns null; the
                    // connection is released after the try block.
                    if (content_type == null) {
                        WebResourceStore.markFailed(url);
                    } else {
                        // Drops parameters, e.g. "text/html; charset=utf-8" becomes "text/html"; a
                        // semicolon at index 0 is left as is.
                        int content_type_subpos = content_type.indexOf(';');
                        if (content_type_subpos > 0)
                            content_type = content_type.substring(0, content_type_subpos);

                        if (contentType != null)
                            contentType[0] = content_type;

                        // Response cookies are copied into the WebView CookieManager for url on
                        // ThreadExecutors, then synced; errors there are ignored.
                        final List<String> setCookie = headers.get("Set-Cookie");
                        if (setCookie != null) {
                            ThreadExecutors.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        CookieManager cookieManager = CookieManager.getInstance();
                                        for (int i = 0; i < setCookie.size(); i++) {
                                            String sCookie = setCookie.get(i);
                                            cookieManager.setCookie(url, sCookie);
                                        }
                                        CookieSyncManager.getInstance().sync();
                                    } catch (Exception ex) {
                                        /* just ignore */
                                    }
                                }
                            });
                        }

                        // A length from the HEAD request takes precedence; the GET length is used
                        // only when none was found.
                        if (cLen < 0) {
                            cLen = conn.getContentLength();
                        }

                        // Fallback for a particular Server header value: takes the ETag's second
                        // dash-separated part as hexadecimal. Example: "5f3a-1a2b" gives 0x1a2b,
                        // which is 6699; anything else leaves the length at -1.
                        if (cLen < 0) {
                            List<String> serverHeaders = headers.get("Server");

                            if (serverHeaders != null && serverHeaders.size() > 0 && "nginx".equals(serverHeaders.get(0))) {
                                List<String> etagHeaders = headers.get("ETag");

                                if (etagHeaders != null && etagHeaders.size() > 0) {
                                    String etagValue = etagHeaders.get(0);

                                    if (!TextUtils.isEmpty(etagValue) && etagValue.length() >= 3 && etagValue.startsWith("\"") && etagValue.endsWith("\"")) {
                                        String[] etagSubVals = etagValue.substring(1, etagValue.length() - 1).split("-");

                                        if (etagSubVals.length == 2) {
                                            try {
                                                cLen = Integer.parseInt(etagSubVals[1], 16);
                                            } catch (Exception ex) {
                                                /* no content length */
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        in = conn.getInputStream();

                        // Stream mode returns before reading anything, so nothing is stored here
                        // and the caller owns the stream and connection.
                        if (inputStream != null) {
                            inputStream[0] = in;

                            if (httpURLConnection != null)
                                httpURLConnection[0] = conn;

                            if (contentLength != null)
                                contentLength[0] = cLen;

                            if (responseCode != null)
                                responseCode[0] = rcode;

                            return null;
                        }

                        Arrays.fill(buf, (byte) 0);

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();

                        int bytes;

                        // Reads until read returns 0 or less, collecting all bytes in memory.
                        while ((bytes = in.read(buf)) > 0)
                            baos.write(buf, 0, bytes);

                        data = baos.toByteArray();
                    }
                } else {
                    // The error body is drained and discarded before the url is marked failed.
                    try {
                        byte[] ignored = new byte[8192];

                        InputStream errorStream = conn.getErrorStream();
                        if (errorStream != null)
                            while (errorStream.read(ignored) > 0)
                                ;
                    } catch (Exception ex) {
                        /* ignored */
                    }

                    // mark as fail
                    WebResourceStore.markFailed(url);

                    // A 3xx in stream mode is handed over the same way as after the HEAD request.
                    if (rcode >= 300 && rcode < 400) {
                        if (inputStream != null) {
                            inputStream[0] = null;

                            if (httpURLConnection != null)
                                httpURLConnection[0] = conn;

                            if (contentLength != null)
                                contentLength[0] = -1;

                            if (responseCode != null)
                                responseCode[0] = rcode;

                            return null;
                        } else {
                            conn.disconnect();

                            return null;
                        }
                    }

                    // Other codes in stream mode disconnect here and return a null connection,
                    // which CacheTeeInputStream treats as failure.
                    if (inputStream != null) {
                        conn.disconnect();

                        inputStream[0] = null;

                        if (httpURLConnection != null)
                            httpURLConnection[0] = null;

                        if (contentLength != null)
                            contentLength[0] = -1;

                        if (responseCode != null)
                            responseCode[0] = rcode;

                        return null;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Cleanup runs only for buffered mode and failure paths, because stream-mode successes
        // returned earlier.
        if (in != null)
            try {
                in.close();
            } catch (Exception ex) {
                /* close quietly */
            }

        if (conn != null)
            conn.disconnect();

        if (data == null)
            return null;

        // Only new or differing bytes are written to the store.
        boolean changed = storeIfChanged(url, content_type, data);

        if (contentChanged != null && contentChanged.length > 0)
            contentChanged[0] = changed;

        return new WebResourceStore.CachedResource(url, content_type, data);
    }

    /**
     * Redirects are not followed, so 3xx responses reach the code above. Timeouts are 8 seconds,
     * and the no-cache header plus disabled local caching make every call reach the server.
     */
    private static HttpURLConnection openConnection(URL escapedUrl, String sCookie, String sUa) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) escapedUrl.openConnection();
        conn.setInstanceFollowRedirects(false);
        conn.setReadTimeout(8000);
        conn.setConnectTimeout(8000);
        conn.setRequestProperty("User-Agent", sUa);

        if (sCookie != null)
            conn.setRequestProperty("Cookie", sCookie);

        conn.setRequestProperty("Cache-Control", "no-cache");
        conn.setUseCaches(false);

        return conn;
    }

    /**
     * Returns true and stores the data when nothing is cached for url, the cached bytes are null,
     * or they differ byte for byte; identical bytes are left in place and false is returned.
     */
    private static boolean storeIfChanged(String url, String content_type, byte[] data) {
        boolean changed = true;

        if (WebResourceStore.isCached(url)) {
            byte[] prev_data = WebResourceStore.getCachedData(url);

            if (prev_data != null)
                changed = !Arrays.equals(data, prev_data);
        }

        if (changed) { WebResourceStore.storeData(url, content_type, data); }

        return changed;
    }

    private String url, cookies;
    private byte[] buffer = new byte[8192];
    private CacheWebView view;

    /**
     * Only tapWebView is kept; the WebView argument is not stored.
     */
    public ResourceCacheTask(String url, String cookies, WebView view, CacheWebView tapWebView) {
        this.url = url;
        this.cookies = cookies;
        this.view = tapWebView;
    }

    @Override
    public boolean equals(Object o) {
        // Tasks are equal when their urls are equal, two null urls included; enqueue relies on
        // this to drop duplicates.
        if (!(o instanceof ResourceCacheTask))
            return false;

        if (url == null)
            return (url == ((ResourceCacheTask) o).url);

        return url.equals(((ResourceCacheTask) o).url);
    }

    public void run() {
        boolean[] contentChanged = new boolean[]{false};
        // Reuses this task's 8192-byte buffer. The cookies field is passed in the user-agent
        // position, and the CookieManager's current cookie for url is sent as the Cookie header.
        fetch(url, cookies, CookieManager.getInstance().getCookie(url), buffer, contentChanged);

        // The view is told only when new bytes were stored and its current url equals url exactly;
        // getCurrentUrl must not return null here.
        if (contentChanged[0] && view.getCurrentUrl().equals(url)) {
            view.onContentChanged(url);
        }
    }
}
