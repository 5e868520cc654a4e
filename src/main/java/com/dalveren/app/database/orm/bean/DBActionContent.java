package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.google.gson.reflect.TypeToken;
import com.dalveren.protocol.action.RichContent;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * A row of the local database (ORMLite), filled by DataMapper from the server's protos.
 */
@DatabaseTable(tableName = "sp_action_content")
public class DBActionContent {
    private static final com.google.gson.Gson JSON = new com.google.gson.Gson();

    @DatabaseField(columnName = "id", id = true)
    private long id;

    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private byte[] content;

    @DatabaseField(columnName = "actionRedirectType")
    private int actionRedirectType;

    @DatabaseField(columnName = "images")
    private String images;

    @DatabaseField(columnName = "createTime")
    private int createTime;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "itemCount")
    private int itemCount;

    @DatabaseField(columnName = "actionType")
    private int actionType;

    @DatabaseField(columnName = "idInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] idInfo;

    @DatabaseField(columnName = "actionRedirectUrl")
    private String actionRedirectUrl;

    @DatabaseField(columnName = "actionCategory")
    private int actionCategory;

    @DatabaseField(columnName = "actionAppPath")
    private String actionAppPath;

    @DatabaseField(columnName = "actionReactNativePath")
    private String actionReactNativePath;

    @DatabaseField(columnName = "groupId")
    private long groupId;

    @DatabaseField(columnName = "groupedCount")
    private int groupedCount;

    @DatabaseField(columnName = "avatarImage")
    private String avatarImage;

    @DatabaseField(columnName = "apprl")
    private String apprl;

    @DatabaseField(columnName = "traceId")
    private String traceId;

    @DatabaseField(columnName = "richImages")
    private String richImages;

    @DatabaseField(columnName = "arBigBanner")
    private String arBigBanner;

    @DatabaseField(columnName = "richContents")
    private String richContents;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public int getActionRedirectType() {
        return actionRedirectType;
    }

    public void setActionRedirectType(int actionRedirectType) {
        this.actionRedirectType = actionRedirectType;
    }

    public List<String> getImages() {
        List<String> value = images == null ? null : JSON.<List<String>>fromJson(images, new TypeToken<List<String>>() { }.getType());
        return value == null ? new java.util.ArrayList<>() : value;
    }

    public void setImages(List<String> images) {
        this.images = JSON.toJson(images);
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public byte[] getIdInfo() {
        return idInfo;
    }

    public void setIdInfo(byte[] idInfo) {
        this.idInfo = idInfo;
    }

    public String getActionRedirectUrl() {
        return actionRedirectUrl;
    }

    public void setActionRedirectUrl(String actionRedirectUrl) {
        this.actionRedirectUrl = actionRedirectUrl;
    }

    public int getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(int actionCategory) {
        this.actionCategory = actionCategory;
    }

    public String getActionAppPath() {
        return actionAppPath;
    }

    public void setActionAppPath(String actionAppPath) {
        this.actionAppPath = actionAppPath;
    }

    public String getActionReactNativePath() {
        return actionReactNativePath;
    }

    public void setActionReactNativePath(String actionReactNativePath) {
        this.actionReactNativePath = actionReactNativePath;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getGroupedCount() {
        return groupedCount;
    }

    public void setGroupedCount(int groupedCount) {
        this.groupedCount = groupedCount;
    }

    public String getAvatarImage() {
        return avatarImage;
    }

    public void setAvatarImage(String avatarImage) {
        this.avatarImage = avatarImage;
    }

    public String getApprl() {
        return apprl;
    }

    public void setApprl(String apprl) {
        this.apprl = apprl;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public List<String> getRichImages() {
        List<String> value = richImages == null ? null : JSON.<List<String>>fromJson(richImages, new TypeToken<List<String>>() { }.getType());
        return value == null ? new java.util.ArrayList<>() : value;
    }

    public void setRichImages(List<String> richImages) {
        this.richImages = JSON.toJson(richImages);
    }

    public String getArBigBanner() {
        return arBigBanner;
    }

    public void setArBigBanner(String arBigBanner) {
        this.arBigBanner = arBigBanner;
    }

    public List<RichContent> getRichContents() {
        List<RichContent> value = richContents == null ? null : JSON.<List<RichContent>>fromJson(richContents, new TypeToken<List<RichContent>>() { }.getType());
        return value == null ? new java.util.ArrayList<>() : value;
    }

    public void setRichContents(List<RichContent> richContents) {
        this.richContents = JSON.toJson(richContents);
    }
}
