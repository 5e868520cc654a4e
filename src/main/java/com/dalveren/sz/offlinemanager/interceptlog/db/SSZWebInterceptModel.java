/*
 * Row model for the web_url_log table, recording one intercepted URL with its timing, offline
 * package details, group and outcome type. Each constructor fills a different subset of columns
 * and leaves the rest at Java defaults.
 */
package com.dalveren.sz.offlinemanager.interceptlog.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("web_url_log")
public class SSZWebInterceptModel implements Serializable {

    /**
     * 拦截成功
     */
    public static final int TYPE_INTERCEPT_SUCCESS = 1;
    /**
     * 资源不存在
     */
    public static final int TYPE_WITHOUT_RESOURCE = 2;

    /**
     * Constructors other than the six-argument one leave this at 0, and AUTO_INCREMENT has the
     * database assign it on insert.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("id")
    public long id;

    /**
     * 拦截 URL
     */
    @Column("url")
    @NotNull
    public String url;

    /**
     * 离线包
     */
    @Column("game_bundle")
    public String gameBundle;

    /**
     * 资源保存路径
     */
    @Column("local_path")
    public String localPath;

    /**
     * 记录创建时间
     */
    @Column("time")
    public long time;

    /**
     * 离线包命中情况
     */
    @Column("hit")
    public int hit;

    /**
     * 拦截请求耗时
     */
    @Column("duration")
    public long duration;

    /**
     * 额外的上下文信息
     */
    @Column("extra")
    public String extra;

    /**
     * 当前域名是否已离线
     */
    @Column("offline")
    public boolean offline;

    /**
     * 记录请求的 Type
     */
    @Column("type")
    public int type;

    /**
     * 当前组
     */
    @Column("url_group")
    public String group;

    /**
     * TYPE_WITHOUT_RESOURCE 情况的离线原因
     */
    @Column("reason")
    public String reason;


    /**
     * Used by WebInterceptLogManager.recordIntercept. Type stays 0 and gameBundle and localPath
     * stay null, so these rows match neither type constant and no bundle query.
     */
    public SSZWebInterceptModel(String url, String reason, long duration, long time, boolean offline, int hit, String extra, String group) {
        this.url = url;
        this.reason = reason;
        this.time = time;
        this.duration = duration;
        this.offline = offline;
        this.hit = hit;
        this.extra = extra;
        this.group = group;
    }

    /**
     * Sets only type and url, the two fields InterceptLogAdapter reads.
     */
    public SSZWebInterceptModel(int type, String url) {
        this.url = url;
        this.type = type;
    }

    /**
     * Leaves time at 0, so these rows sort first in time-ordered queries.
     */
    public SSZWebInterceptModel(String url, String gameBundle, String localPath, int type) {
        this.url = url;
        this.gameBundle = gameBundle;
        this.localPath = localPath;
        this.type = type;
    }

    /**
     * Only constructor that sets id, and the only one that sets reason together with the bundle
     * fields.
     */
    public SSZWebInterceptModel(long id, String url, String gameBundle, String localPath, int type, String reason) {
        this.id = id;
        this.url = url;
        this.gameBundle = gameBundle;
        this.localPath = localPath;
        this.type = type;
        this.reason = reason;
    }
}
