/*
 * Records intercepted web requests into the intercept log database and answers queries over them,
 * but only in builds it judges loggable. init must run before the first getInstance. The lazily
 * built singleton reads the static context once to decide loggability and open the database, so a
 * later init does not change an existing instance. Recording and the type, group and URL queries
 * check loggable; the clear, bundle-query and delete paths check only for an open database.
 */
package com.dalveren.sz.offlinemanager.interceptlog.db;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.dalveren.offlinepackage.OfflinePackageManager;
import com.dalveren.offlinepackage.core.OfflinePackagePaths;
import com.dalveren.offlinepackage.resource.PackageInfoManager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class WebInterceptLogManager {

    private final boolean loggable;
    private static Context appContext;

    private InterceptLogDatabase database;

    private WebInterceptLogManager() {
        this.loggable = checkLoggable(appContext);
        if (loggable) {
            database = InterceptLogDatabase.open(appContext);
        }
    }

    private volatile static WebInterceptLogManager instance;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field builds the instance once, even under concurrent
     * first calls.
     */
    public static WebInterceptLogManager getInstance() {
        if (instance == null) {
            synchronized (WebInterceptLogManager.class) {
                if (instance == null) {
                    instance = new WebInterceptLogManager();
                }
            }
        }
        return instance;
    }

    private boolean checkLoggable(Context context) {
        if (context == null) {
            return false;
        }

        // A package named like a.b.int enables logging even in a non-debuggable build.
        final boolean intPackage = context.getPackageName().endsWith(".int");

        boolean debugging = false;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            debugging = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ex) {
            Logger.e("WebInterceptLogManager:%s", "checkLoggable: ", ex);
        }

        // Either check suffices; if reading the flags throws, debugging stays false but the suffix
        // still counts.
        return intPackage || debugging;
    }

    /**
     * 记录请求关联
     */
    private String group = "";

    /**
     * Stamped onto each later recordIntercept row, tying a run of requests together until it is
     * changed; it starts empty.
     */
    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * 记录拦截信息
     */
    public void recordIntercept(String url, String reason, long duration, boolean offline, int hit, String extra) {
        if (loggable && database != null) {
            // The timestamp is taken at insert, in epoch milliseconds.
            SSZWebInterceptModel model = new SSZWebInterceptModel(url, reason, duration, System.currentTimeMillis(), offline, hit, extra, group);
            database.insert(model);
        }
    }

    /**
     * 为避免数据主表增长，主动清除前台记录的拦截的记录
     */
    public void clearInterceptLogs() {
        if (database != null) {
            // Rows are loaded first because the database's delete takes a collection of entities.
            ArrayList<SSZWebInterceptModel> all = database.query(new QueryBuilder<>(SSZWebInterceptModel.class));
            if (all != null) {
                database.delete(all);
            }
        }
    }

    public void deleteByBundle(String bundle) {
        if (database != null) {
            database.delete(queryByBundle(bundle));
        }
    }

    /**
     * The hit argument is bound to the type column, and url matches as a substring: "app.js"
     * becomes the pattern %app.js%.
     */
    public List<SSZWebInterceptModel> queryByTypeAndUrl(String url, int hit) {
        if (loggable && database != null) {
            QueryBuilder<SSZWebInterceptModel> where = new QueryBuilder<>(SSZWebInterceptModel.class);
            // The wildcards are bound with the argument so the LIKE pattern is a valid string literal
            where.where("type=? and url like ?", hit, "%" + url + "%");
            return database.query(where);
        }
        return new ArrayList<>();
    }

    public List<SSZWebInterceptModel> queryGroups() {
        if (loggable && database != null) {
            // Grouping by url_group with descending time gives one row per group, newest first;
            // SQLite decides which row of each group is returned.
            QueryBuilder<SSZWebInterceptModel> where = new QueryBuilder<>(SSZWebInterceptModel.class);
            where.groupBy("url_group");
            where.appendOrderDescBy("time");
            return database.query(where);
        }
        return new ArrayList<>();
    }


    public List<SSZWebInterceptModel> queryByGroup(String group) {
        if (loggable && database != null) {
            // Returns one group's rows oldest first, which is the order they were recorded.
            QueryBuilder<SSZWebInterceptModel> where = new QueryBuilder<>(SSZWebInterceptModel.class);
            where.where("url_group=? ", group);
            where.appendOrderAscBy("time");
            return database.query(where);
        }
        return new ArrayList<>();
    }

    public List<SSZWebInterceptModel> queryByBundle(String bundle) {
        if (database != null) {
            QueryBuilder<SSZWebInterceptModel> where = new QueryBuilder<>(SSZWebInterceptModel.class);
            where.where("game_bundle=?", bundle);
            ArrayList<SSZWebInterceptModel> result = database.query(where);
            // A null result becomes an empty list, so deleteByBundle always passes a collection.
            return result == null ? new ArrayList<>() : result;
        }
        return new ArrayList<>();
    }

    public void clearLocalResources() {
        // 清除已经下载的离线包
        if (OfflinePackageManager.getInstance().getConfig() != null) {
            clearInterceptLogs();
            // Logs are cleared before the package files under the configured root path are
            // deleted; nothing runs when the offline package manager has no config.
            String path = OfflinePackagePaths.getRootPath(appContext, OfflinePackageManager.getInstance().getConfig().getPath());
            Logger.d("WebInterceptLogManager:%s", "delete all local resource " + PackageInfoManager.getInstance().deletePackages(path));
        }
    }
}
