package com.dalveren.app.data.store;

import com.dalveren.app.ui.product.add.PageInfo;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.BooleanDataField;
import com.dalveren.app.util.datastore.IntDataField;
import com.dalveren.app.util.datastore.ListDataField;
import com.dalveren.app.util.datastore.LongDataField;
import com.dalveren.app.util.datastore.StringDataField;
import com.dalveren.core.datastore.DataStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

/**
 * What the user interface remembers for one user: notices already dismissed, the first login
 * time, the in-app message mark sent with the chat handshake, the Facebook page chosen for
 * sharing, the sticker packs the user picked and the released income of a picked week.
 */
public class UiStatusStore extends BaseDataStore {
    private static final Gson GSON = new Gson();

    private final BooleanDataField scamAlertDismissed;
    private final BooleanDataField xiaomiNoticeDismissed;
    private final IntDataField firstLoginTime;
    private final LongDataField inAppTimestamp;
    private final StringDataField facebookPage;
    private final ListDataField<String> stickerPackIds;
    private final IntDataField reactStatus;
    private final LongDataField releasedAmount;
    private final IntDataField releasedWeekStart;
    private final IntDataField releasedWeekEnd;

    public UiStatusStore(DataStore store) {
        super(store);
        scamAlertDismissed = new BooleanDataField(store, "scam_alert_dismissed", false);
        xiaomiNoticeDismissed = new BooleanDataField(store, "xiaomi_notice_dismissed", false);
        firstLoginTime = new IntDataField(store, "first_login_time", 0);
        inAppTimestamp = new LongDataField(store, "in_app_timestamp", 0L);
        facebookPage = new StringDataField(store, "facebook_page", null);
        stickerPackIds = new ListDataField<>(store, "selected_sticker_pack_ids", new TypeToken<List<String>>() { });
        reactStatus = new IntDataField(store, "react_status", 0);
        releasedAmount = new LongDataField(store, "released_amount", 0L);
        releasedWeekStart = new IntDataField(store, "released_week_start", 0);
        releasedWeekEnd = new IntDataField(store, "released_week_end", 0);
    }

    public boolean shouldShowScamAlert() { return !scamAlertDismissed.getValue(); }
    public void markScamAlertDismissed() { scamAlertDismissed.setValue(true); }

    /** The notice about Xiaomi's autostart setting, shown until dismissed. */
    public boolean shouldShowXiaomiNotice() {
        return "xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER) && !xiaomiNoticeDismissed.getValue();
    }

    public void dismissXiaomiNotice() { xiaomiNoticeDismissed.setValue(true); }

    /** The React instance's status (1 up, 0 not) as it stood when its error sent the user home. */
    public void setReactStatus(int status) { reactStatus.setValue(status); }

    /**
     * The released income of the week the income screen last showed it for, with that week's
     * bounds in epoch seconds (start -1: all weeks; start 0: none kept).
     */
    public long getReleasedAmount() { return releasedAmount.getValue(); }
    public int getWeekStart() { return releasedWeekStart.getValue(); }
    public int getWeekEnd() { return releasedWeekEnd.getValue(); }

    public int getFirstLoginTime() { return firstLoginTime.getValue(); }
    public void setFirstLoginTime(int time) { firstLoginTime.setValue(time); }

    public long getInAppTimestamp() { return inAppTimestamp.getValue(); }
    public void setInAppTimestamp(long ts) { inAppTimestamp.setValue(ts); }

    public PageInfo getPageInfo() {
        String json = facebookPage.getValue();
        return json == null ? null : GSON.fromJson(json, PageInfo.class);
    }

    public void setPageInfo(PageInfo pageInfo) { setFacebookPage(pageInfo); }

    /** The Facebook page new products are shared to; null forgets it. */
    public void setFacebookPage(PageInfo pageInfo) {
        facebookPage.setValue(pageInfo == null ? null : GSON.toJson(pageInfo));
    }

    /** Adds a sticker pack to the user's selection, once; a null id adds nothing. */
    public void saveStickerPackId(String stickerPackId) {
        if (stickerPackId != null) {
            stickerPackIds.addAllUnique(Collections.singletonList(stickerPackId));
        }
    }

    /** The picked sticker packs' ids, first picked first. */
    public List<String> getSelectedStickerPackIds() {
        return stickerPackIds.getValue();
    }
}
