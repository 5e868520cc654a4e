package com.dalveren.app.data.viewmodel;

import com.dalveren.app.tracking.impression.ImpressionItem;
import com.google.gson.JsonObject;
import com.bignerdranch.expandablerecyclerview.model.Parent;

import com.dalveren.protocol.action.RichContent;

import java.util.ArrayList;
import java.util.List;

/**
 * A view model the screens show, filled by DataMapper. In the action box a group's row holds the
 * group's other rows as its children.
 */
public class ActionContentInfo implements ImpressionItem, Parent<ActionContentInfo> {
    private String avatarImage;
    private List<String> images;
    private boolean unread;
    private String content;
    private int createTime;
    private String title;
    private int groupedCount;
    private int actionCategory;
    private List<RichContent> richContents;
    private List<String> richImages;
    private String arBigBanner;
    private long id;
    private long groupId;
    private String debugValue;
    private long unreadId;
    private int actionType;
    private boolean initiallyExpanded;
    private int actionRedirectType;
    private String actionRedirectUrl;
    private String actionAppPath;
    private String actionReactNativePath;
    private String apprl;
    private String traceId;
    private long orderId;
    private long checkoutId;
    private long refundId;
    private long returnId;
    private int shopId;
    private int buyerId;
    private long itemId;
    private int taskId;
    private long withdrawalId;
    private int showRating;
    private List<ActionContentInfo> childList = new ArrayList<>();

    public String getAvatarImage() {
        return avatarImage;
    }

    public void setAvatarImage(String avatarImage) {
        this.avatarImage = avatarImage;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public boolean isUnread() {
        return unread;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    /** The rating panel's state (see {@link #getShowRating()}). */
    public int getShowRatingStatus() {
        return showRating;
    }

    /** Whether the rating panel shows: -1 means no panel. */
    public boolean ratingIsNotDefaultOrShown() {
        return showRating != -1;
    }

    public int getGroupedCount() {
        return groupedCount;
    }

    public void setGroupedCount(int groupedCount) {
        this.groupedCount = groupedCount;
    }

    public int getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(int actionCategory) {
        this.actionCategory = actionCategory;
    }

    public List<RichContent> getRichContents() {
        return richContents;
    }

    public void setRichContents(List<RichContent> richContents) {
        this.richContents = richContents;
    }

    public List<String> getRichImages() {
        return richImages;
    }

    public void setRichImages(List<String> richImages) {
        this.richImages = richImages;
    }

    public String getArBigBanner() {
        return arBigBanner;
    }

    public void setArBigBanner(String arBigBanner) {
        this.arBigBanner = arBigBanner;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getDebugValue() {
        return debugValue;
    }

    public long getUnreadId() {
        return unreadId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setInitiallyExpanded(boolean initiallyExpanded) {
        this.initiallyExpanded = initiallyExpanded;
    }

    @Override
    public List<ActionContentInfo> getChildList() {
        return childList;
    }

    public void setChildList(List<ActionContentInfo> childList) {
        this.childList = childList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return initiallyExpanded;
    }

    public int getActionRedirectType() {
        return actionRedirectType;
    }

    public void setActionRedirectType(int actionRedirectType) {
        this.actionRedirectType = actionRedirectType;
    }

    public String getActionRedirectUrl() {
        return actionRedirectUrl;
    }

    public void setActionRedirectUrl(String actionRedirectUrl) {
        this.actionRedirectUrl = actionRedirectUrl;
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

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public long getRefundId() {
        return refundId;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public long getReturnId() {
        return returnId;
    }

    public void setReturnId(long returnId) {
        this.returnId = returnId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public long getWithdrawalId() {
        return withdrawalId;
    }

    public void setWithdrawalId(long withdrawalId) {
        this.withdrawalId = withdrawalId;
    }

    public int getShowRating() {
        return showRating;
    }

    public void setShowRating(int showRating) {
        this.showRating = showRating;
    }

    /** The row as its impression carries it: its id, group, category, type, unread state, trace. */
    @Override
    public JsonObject getImpressionData() {
        JsonObject data = new JsonObject();
        data.addProperty("action_id", id);
        data.addProperty("group_id", groupId);
        data.addProperty("action_category", actionCategory);
        data.addProperty("action_type", actionType);
        data.addProperty("is_unread", unread);
        data.addProperty("trace_id", traceId);
        return data;
    }
}
