package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;

/**
 * State of the "rate the app" prompt of the logged-in user. Two records are kept:
 * <ul>
 *   <li>the action-box record: the one action (of the rating action types) that shows the rating
 *   panel, when it was recorded and the panel's state (0 = not answered yet);</li>
 *   <li>the good-rating record: when the user last gave an order a good rating, for which order,
 *   and how often the prompt was shown since.</li>
 * </ul>
 * A record older than {@link #RECORD_PERIOD_SECONDS} has expired and is replaced by the next one.
 */
public class OrderRateStore {
    /** How long a record stays live: 30 days, in seconds. */
    public static final int RECORD_PERIOD_SECONDS = 30 * 24 * 60 * 60;

    private static final String KEY_RECORD_TIME = "record_time";
    private static final String KEY_ACTION_ID = "action_id";
    private static final String KEY_RATING_STATE = "rating_state";
    private static final String KEY_GOOD_RATING_TIME = "good_rating_time";
    private static final String KEY_GOOD_RATING_ORDER_ID = "good_rating_order_id";
    private static final String KEY_GOOD_RATING_COUNT = "good_rating_count";

    private final SharedPreferences prefs;

    public OrderRateStore() {
        this(ShopeeApplication.get().getSharedPreferences(
                "order_rate_" + UserStore2.getInstance().userId().get(-1), Context.MODE_PRIVATE));
    }

    OrderRateStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private static boolean expired(int time) {
        return BBTimeHelper.now() - time > RECORD_PERIOD_SECONDS;
    }

    // Action-box record

    public boolean hasNoRecord() {
        return prefs.getInt(KEY_RECORD_TIME, 0) == 0;
    }

    public boolean isRecordExpired() {
        return expired(prefs.getInt(KEY_RECORD_TIME, 0));
    }

    public boolean isRecordedAction(long actionId) {
        return !hasNoRecord() && prefs.getLong(KEY_ACTION_ID, 0L) == actionId;
    }

    public void setRecordTime(int time) {
        prefs.edit().putInt(KEY_RECORD_TIME, time).apply();
    }

    public void setActionId(long actionId) {
        prefs.edit().putLong(KEY_ACTION_ID, actionId).apply();
    }

    public int getRatingState() {
        return prefs.getInt(KEY_RATING_STATE, 0);
    }

    public void setRatingState(int state) {
        prefs.edit().putInt(KEY_RATING_STATE, state).apply();
    }

    // Good-rating record

    /** True when no good rating is recorded yet. */
    public boolean shouldRecordGoodRating() {
        return prefs.getInt(KEY_GOOD_RATING_TIME, 0) == 0;
    }

    public boolean isGoodRatingRecordExpired() {
        return expired(prefs.getInt(KEY_GOOD_RATING_TIME, 0));
    }

    public void setGoodRatingTime(int time) {
        prefs.edit().putInt(KEY_GOOD_RATING_TIME, time).apply();
    }

    public void setGoodRatingOrderId(long orderId) {
        prefs.edit().putLong(KEY_GOOD_RATING_ORDER_ID, orderId).apply();
    }

    public void setGoodRatingCount(int count) {
        prefs.edit().putInt(KEY_GOOD_RATING_COUNT, count).apply();
    }

    /** True when the prompt belongs on this order: the one last rated good, while the record lives. */
    public boolean shouldShowRating(long orderId) {
        return !shouldRecordGoodRating() && !isGoodRatingRecordExpired()
                && prefs.getLong(KEY_GOOD_RATING_ORDER_ID, 0L) == orderId;
    }

    /** The state the order's rating prompt shows, the same state the action-box panel keeps. */
    public int getShowRatingType() {
        return getRatingState();
    }
}
