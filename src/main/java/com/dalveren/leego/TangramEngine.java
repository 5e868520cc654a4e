package com.dalveren.leego;

import android.content.Context;
import android.util.Range;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.impression.ImpressionTracker;
import com.dalveren.leego.core.service.ServiceManager;
import com.dalveren.leego.dataparser.concrete.Card;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.eventbus.BusSupport;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.cell.BannerCell;
import com.dalveren.leego.support.BannerSupport;
import com.dalveren.leego.support.CellSupport;
import com.dalveren.leego.view.BannerView;
import com.dalveren.leego.support.InternalErrorSupport;
import com.dalveren.leego.support.SimpleClickSupport;
import com.dalveren.leego.support.TimerSupport;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.Container;
import com.dalveren.leego.vlayout.VirtualLayoutManager;
import com.dalveren.leego.vlayout.extend.PerformanceMonitor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses the page's card list (JSON) into cards and cells, shows them in a RecyclerView and holds the services the
 * cells reach through their serviceManager.
 */
public class TangramEngine implements ServiceManager {
    private final Context context;
    private final Map<String, TangramBuilder.CellType> cellTypes;
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final VirtualLayoutManager layoutManager;
    private final GroupBasicAdapter groupBasicAdapter;
    private RecyclerView contentView;

    TangramEngine(Context context, Map<String, TangramBuilder.CellType> cellTypes, PerformanceMonitor monitor) {
        this.context = context;
        this.cellTypes = cellTypes;
        this.layoutManager = new VirtualLayoutManager(context);
        register(BusSupport.class, new BusSupport());
        register(TimerSupport.class, new TimerSupport());
        register(ImpressionTracker.class, new ImpressionTracker());
        register(VafContext.class, new VafContext(context));
        register(BannerSupport.class, new BannerSupport());
        cellTypes.put(BannerCell.TYPE, new TangramBuilder.CellType(BannerView.class, BannerCell.class, null));
        this.groupBasicAdapter = new GroupBasicAdapter(this, context, cellTypes, monitor);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public <S> void register(Class<S> type, S service) {
        services.put(type, service);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <S> S getService(Class<S> type) {
        return (S) services.get(type);
    }

    public void addSimpleClickSupport(SimpleClickSupport support) {
        register(SimpleClickSupport.class, support);
    }

    public VirtualLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RecyclerView getContentView() {
        return contentView;
    }

    public GroupBasicAdapter getGroupBasicAdapter() {
        return groupBasicAdapter;
    }

    public void bindView(RecyclerView view) {
        contentView = view;
        view.setLayoutManager(layoutManager);
        view.setAdapter(groupBasicAdapter);
        ImpressionTracker tracker = getService(ImpressionTracker.class);
        if (tracker != null) tracker.attachTo(view);
    }

    public void unbindView() {
        if (contentView != null) {
            contentView.setAdapter(null);
            contentView.setLayoutManager(null);
            contentView = null;
        }
    }

    public void destroy() {
        unbindView();
        TimerSupport timer = getService(TimerSupport.class);
        if (timer != null) timer.pause();
        groupBasicAdapter.setData(null);
        services.clear();
    }

    /** Cards of the list; each element a card object. Cards that fail to parse are left out. */
    public List<Card> parseData(JSONArray data) {
        List<Card> cards = new ArrayList<>();
        if (data == null) return cards;
        for (int i = 0; i < data.length(); i++) {
            Card card = parseSingleData(data.optJSONObject(i));
            if (card != null) cards.add(card);
        }
        return cards;
    }

    public Card parseSingleData(JSONObject data) {
        if (data == null) return null;
        Card card = new Card();
        card.stringType = data.optString("type");
        card.id = data.optString("id", null);
        card.style = Style.parse(data.optJSONObject("style"));
        card.extras = data;
        card.serviceManager = this;
        JSONArray items = data.optJSONArray("items");
        BannerCell banner = null;
        if (BannerCell.TYPE.equals(card.stringType)) {
            banner = new BannerCell();
            banner.stringType = BannerCell.TYPE;
            banner.style = card.style;
            banner.serviceManager = this;
            card.addCell(banner);
        }
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                BaseCell cell = parseCell(items.optJSONObject(i));
                if (cell == null) continue;
                if (banner != null) {
                    cell.parent = card;
                    cell.parentId = card.id;
                    banner.mCells.add(cell);
                } else {
                    card.addCell(cell);
                }
            }
        }
        return card;
    }

    private BaseCell parseCell(JSONObject item) {
        if (item == null) return null;
        String type = item.optString("type");
        TangramBuilder.CellType cellType = cellTypes.get(type);
        if (cellType == null) {
            groupBasicAdapter.reportError(InternalErrorSupport.ERROR_UNKNOWN_TYPE, "no view for cell type " + type, type, null);
            return null;
        }
        BaseCell cell;
        try {
            cell = cellType.cellClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            groupBasicAdapter.reportError(InternalErrorSupport.ERROR_CREATE_VIEW, "cannot create cell " + type, type, e);
            return null;
        }
        cell.stringType = type;
        cell.id = item.optString("id", null);
        cell.extras = item;
        cell.style = Style.parse(item.optJSONObject("style"));
        cell.serviceManager = this;
        CellSupport support = getService(CellSupport.class);
        return support == null || support.isValid(cell) ? cell : null;
    }

    /** Loads a template file; each of its templates becomes a cell type of the same name. */
    public void registerVirtualViewTemplate(String type, byte[] data) {
        for (String name : getService(VafContext.class).getViewManager().loadBinBufferSync(data)) {
            cellTypes.put(name, new TangramBuilder.CellType(Container.class, BaseCell.class, null, true));
        }
    }

    public void setData(List<Card> cards) {
        groupBasicAdapter.setData(cards);
    }

    /** Puts the given cards in place of the card shown at index. */
    public void replaceData(int index, List<Card> cards) {
        groupBasicAdapter.replaceGroup(index, cards);
    }

    public List<Card> getAllGroups() {
        return groupBasicAdapter.getGroups();
    }

    public Card getCardById(String id) {
        return groupBasicAdapter.getCardById(id);
    }

    public Card findCardById(String id) {
        return groupBasicAdapter.getCardById(id);
    }

    public Range<Integer> getCardRange(String id) {
        return groupBasicAdapter.getCardRange(id);
    }
}
