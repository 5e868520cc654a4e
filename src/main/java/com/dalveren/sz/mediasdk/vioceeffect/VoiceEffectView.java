/*
 * Shows a horizontal list of voice effects and reports each effect once as exposed when enough of
 * it has been on screen. One VoiceEffectItem per adapter entry, in the same order, records whether
 * that entry is visible now and whether it has already been reported. trackVisibleEffects updates
 * both from the layout manager, and resetExposure clears them so effects can be reported again.
 * Selection goes through the adapter, with setSelectedVoiceEffect mapping an effect type to its
 * position and scrolling to it.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.chat2.ChatViewUtils;
import com.dalveren.co.R;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.external.BusinessTrackHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2;
import com.dalveren.sz.mediasdk.util.track.TrackVoiceEffectApply;
import com.dalveren.sz.mediasdk.util.track.TrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackVoiceEffectExpose;

import java.util.ArrayList;

public class VoiceEffectView extends LinearLayout {
    public RecyclerView recyclerView;

    /**
     * Indexed by adapter position and sized once from the adapter in the constructor, so the
     * adapter's list must not grow afterwards.
     */
    public VoiceEffectItem[] items;

    public VoiceEffectAdapter adapter;

    /**
     * Fed into the business id and page name of every exposure event; they stay null until a
     * caller assigns them.
     */
    public String pageSource, entrance, sessionId;

    /**
     * Number of effects reported since the last reset; also sent with each expose event as that
     * effect's order, starting at 0.
     */
    public int exposedCount = 0;

    public boolean allExposed;

    public VoiceEffectView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        adapter = new VoiceEffectAdapter(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_layout_voice_effect_panel, this, true);
        recyclerView = findViewById(R.id.rv_voice_effect);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new VoiceEffectItemDecoration());
        ChatViewUtils.setupRecyclerView(recyclerView, 1);

        ((TextView) findViewById(R.id.tv_voice_effect_tip)).setText(com.chinanetcenter.wcs.android.entity.c.N(R.string.media_sdk_guide_voiceeffect));

        // Built after the adapter exists, so its length matches adapter.voiceEffects at this
        // point.
        items = new VoiceEffectItem[adapter.voiceEffects.size()];
        recyclerView.addOnScrollListener(new VoiceEffectScrollListener(this));
        ArrayList<SSZMediaVoiceEffectEntity> effects = adapter.voiceEffects;
        for (int i = 0; i < effects.size(); i++) {
            SSZMediaVoiceEffectEntity entity = effects.get(i);
            VoiceEffectItem item = new VoiceEffectItem(entity.getType());
            items[i] = item;

        }
    }

    public final void resetExposure() {
        exposedCount = 0;
        allExposed = false;
        if (items != null) {
            for (VoiceEffectItem item : items) {
                item.exposed = false;
                item.visible = false;
            }
        }
        // Re-checks the list at once, so effects already on screen are reported again after a
        // reset.
        trackVisibleEffects(recyclerView);
    }

    public void setVoiceEffectSelectListener(VoiceEffectSelectListener callBack) {
        adapter.selectListener = callBack;
    }

    public void setSelectedVoiceEffect(int type) {
        VoiceEffectAdapter adapter = this.adapter;
        if (adapter != null) {
            ArrayList<SSZMediaVoiceEffectEntity> effects = adapter.voiceEffects;
            int index = -1;
            if (effects != null) {
                int size = effects.size();
                // Takes the first entity with a matching type; when none matches, nothing is
                // selected and the list does not scroll.
                for (int i = 0; i < size; i++) {
                    SSZMediaVoiceEffectEntity entity = effects.get(i);
                    if (entity != null && entity.getType() == type) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    adapter.selectItem(index, false);
                }
            }
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null && index >= 0) {
                recyclerView.scrollToPosition(index);
            }
        }
    }

    public static final class VoiceEffectItem {
        public int type;
        public boolean visible;
        public boolean exposed;

        public VoiceEffectItem(int type) {
            this.type = type;
        }
    }

    public final void trackVisibleEffects(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        int firstVisible = llm.findFirstVisibleItemPosition();
        int lastVisible = llm.findLastVisibleItemPosition();
        // Only positions the layout manager reports as visible are updated; items that scrolled
        // out keep their last visible flag.
        for (int position = firstVisible; position <= lastVisible; position++) {
            View view = llm.findViewByPosition(position);
            if (view == null) {
                continue;
            }
            Rect rect = new Rect();
            boolean visible = view.getGlobalVisibleRect(rect);
            // An item counts as visible when its on-screen width is at least half its width minus
            // half its right padding, using integer division. For example, a 200 px item with 20
            // px right padding needs 100 - 10 = 90 px.
            items[position].visible = visible && (rect.right - rect.left >= (view.getWidth()/2 - view.getPaddingRight()/2));
        }
        // Each item is reported at most once until the next reset.
        for (VoiceEffectItem item : items) {
            if (item.visible && !item.exposed) {
                item.exposed = true;
                Logger2.log("VoiceEffectView", "已曝光效果id： " + item.type);
                TrackReporter reporter = TrackReporter.Holder.INSTANCE;
                TrackVoiceEffectApply applyEvent = new TrackVoiceEffectApply(reporter, BusinessTrackHelper.getBusinessId(sessionId), BusinessTrackHelper.getPageName(pageSource, entrance), pageSource, String.valueOf(item.type));
                SSZTrackTypeUtils.isSupportV1(reporter.trackType);
                // Events are sent only for V2 tracking, but the item is still marked exposed and
                // counted either way.
                if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                    applyEvent.invoke();
                }
                TrackVoiceEffectExpose exposeEvent = new TrackVoiceEffectExpose(reporter, BusinessTrackHelper.getBusinessId(sessionId), BusinessTrackHelper.getPageName(pageSource, entrance), pageSource, item.type, exposedCount);
                SSZTrackTypeUtils.isSupportV1(reporter.trackType);
                if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                    exposeEvent.invoke();
                }
                exposedCount++;
            }
        }
        // Once every item has been reported, allExposed becomes true; resetExposure clears it.
        if (exposedCount == items.length) {
            allExposed = true;
        }
    }

}
