package com.dalveren.leego;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.dataparser.concrete.Card;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.cell.BannerCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.support.CellSupport;
import com.dalveren.leego.support.InternalErrorSupport;
import com.dalveren.leego.support.SimpleClickSupport;
import com.dalveren.impression.ImpressionTracker;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.Helper.ImpressionBinder;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.Container;
import com.dalveren.leego.vaf.virtualview.core.IContainer;
import com.dalveren.leego.vlayout.extend.PerformanceMonitor;
import com.dalveren.leego.vlayout.layout.LayoutHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The list's adapter: the cards' cells in order, each made by its registered view class or creator. */
public class GroupBasicAdapter extends RecyclerView.Adapter<GroupBasicAdapter.CellViewHolder> {
    private final TangramEngine engine;
    private final Context context;
    private final Map<String, TangramBuilder.CellType> cellTypes;
    private final List<String> viewTypes = new ArrayList<>();
    private final PerformanceMonitor performanceMonitor;
    private final List<Card> groups = new ArrayList<>();
    private final List<BaseCell> cells = new ArrayList<>();

    GroupBasicAdapter(TangramEngine engine, Context context, Map<String, TangramBuilder.CellType> cellTypes,
                      PerformanceMonitor performanceMonitor) {
        this.engine = engine;
        this.context = context;
        this.cellTypes = cellTypes;
        this.performanceMonitor = performanceMonitor;
    }

    public List<Card> getGroups() {
        return Collections.unmodifiableList(groups);
    }

    public Card getCardById(String id) {
        if (id == null) return null;
        for (Card card : groups) {
            if (id.equals(card.id)) return card;
        }
        return null;
    }

    /** The first and last adapter positions of the card's cells; null where the card isn't shown or is empty. */
    public android.util.Range<Integer> getCardRange(String id) {
        int start = 0;
        for (Card card : groups) {
            int size = card.getCells().size();
            if (id != null && id.equals(card.id)) {
                return size == 0 ? null : new android.util.Range<>(start, start + size - 1);
            }
            start += size;
        }
        return null;
    }

    void setData(List<Card> cards) {
        for (BaseCell cell : cells) notifyRemoved(cell);
        groups.clear();
        if (cards != null) {
            for (Card card : cards) {
                if (card != null) groups.add(card);
            }
        }
        rebuild();
    }

    void replaceGroup(int index, List<Card> cards) {
        Card old = groups.remove(index);
        for (BaseCell cell : old.getCells()) notifyRemoved(cell);
        List<Card> added = new ArrayList<>();
        for (Card card : cards) {
            if (card != null) added.add(card);
        }
        groups.addAll(index, added);
        rebuild();
    }

    private void notifyRemoved(BaseCell cell) {
        CellSupport support = engine.getService(CellSupport.class);
        if (support != null) support.onCellRemoved(cell);
    }

    private void rebuild() {
        cells.clear();
        List<LayoutHelper> helpers = new ArrayList<>();
        for (Card card : groups) {
            LayoutHelper helper = card.getLayoutHelper();
            helper.setItemCount(card.getCells().size());
            for (BaseCell cell : card.getCells()) {
                cell.pos = cells.size();
                cells.add(cell);
                helpers.add(helper);
            }
        }
        engine.getLayoutManager().setLayoutHelpers(helpers);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    @Override
    public int getItemViewType(int position) {
        String type = cells.get(position).stringType;
        int index = viewTypes.indexOf(type);
        if (index < 0) {
            viewTypes.add(type);
            index = viewTypes.size() - 1;
        }
        return index;
    }

    @NonNull
    @Override
    public CellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CellViewHolder(createCellView(viewTypes.get(viewType), parent));
    }

    /** A new view for a cell type: its template, its creator's view or an instance of its view class. */
    public View createCellView(String type, ViewGroup parent) {
        TangramBuilder.CellType cellType = cellTypes.get(type);
        if (performanceMonitor != null) performanceMonitor.recordStart("create", type);
        View view;
        try {
            if (cellType.template) {
                Container container = new Container(context);
                container.setVirtualView(engine.getService(VafContext.class).getViewManager().getView(type));
                view = container;
            } else {
                view = cellType.creator != null ? cellType.creator.create(context, parent)
                        : cellType.viewClass.getConstructor(Context.class).newInstance(context);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            reportError(InternalErrorSupport.ERROR_CREATE_VIEW, "cannot create the view of " + type, type, e);
            view = new View(context);
        }
        if (performanceMonitor != null) performanceMonitor.recordEnd("create", type);
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull CellViewHolder holder, int position) {
        holder.cell = cells.get(position);
        bindCellView(holder.cell, holder.itemView);
    }

    /** Binds a cell to its view: the cell support's hooks, the template's data or the view's life cycle, clicks. */
    public void bindCellView(final BaseCell cell, final View view) {
        CellSupport support = engine.getService(CellSupport.class);
        if (performanceMonitor != null) performanceMonitor.recordStart("bind", cell.stringType);
        try {
            if (support != null) support.bindView(cell, view);
            if (view instanceof IContainer && ((IContainer) view).getVirtualView() != null) {
                ViewBase virtualView = ((IContainer) view).getVirtualView();
                virtualView.setVData(cell.extras);
                ImpressionTracker tracker = engine.getService(ImpressionTracker.class);
                if (tracker != null) ImpressionBinder.INSTANCE.bindImpression(virtualView, tracker);
            }
            if (view instanceof ITangramViewLifeCycle) {
                ((ITangramViewLifeCycle) view).cellInited(cell);
                ((ITangramViewLifeCycle) view).postBindView(cell);
            }
            if (support != null) support.postBindView(cell, view);
        } catch (Exception e) {
            if (support != null) support.onBindViewException(cell, view, e);
            else TangramBuilder.log("cannot bind the view of " + cell.stringType + ": " + e);
        }
        final SimpleClickSupport click = engine.getService(SimpleClickSupport.class);
        if (click != null && click.isOptimizedMode() && !(cell instanceof BannerCell)) {
            view.setOnClickListener(v -> click.onClick(v, cell, cell.pos));
        }
        if (performanceMonitor != null) performanceMonitor.recordEnd("bind", cell.stringType);
    }

    @Override
    public void onViewRecycled(@NonNull CellViewHolder holder) {
        BaseCell cell = holder.cell;
        if (cell == null) return;
        if (holder.itemView instanceof ITangramViewLifeCycle) {
            ((ITangramViewLifeCycle) holder.itemView).postUnBindView(cell);
        }
        if (holder.itemView instanceof IContainer && ((IContainer) holder.itemView).getVirtualView() != null) {
            ImpressionTracker tracker = engine.getService(ImpressionTracker.class);
            if (tracker != null) {
                ImpressionBinder.INSTANCE.unBindImpression(((IContainer) holder.itemView).getVirtualView(), tracker);
            }
        }
        CellSupport support = engine.getService(CellSupport.class);
        if (support != null) support.unBindView(cell, holder.itemView);
        holder.cell = null;
    }

    void reportError(int code, String message, String type, Exception e) {
        InternalErrorSupport errors = engine.getService(InternalErrorSupport.class);
        if (errors != null) {
            Map<String, Object> info = new ArrayMap<>();
            info.put("type", type);
            if (e != null) info.put("exception", e);
            errors.onError(code, message, info);
        }
        TangramBuilder.log(message);
    }

    public static class CellViewHolder extends RecyclerView.ViewHolder {
        BaseCell cell;

        CellViewHolder(View itemView) {
            super(itemView);
        }
    }
}
