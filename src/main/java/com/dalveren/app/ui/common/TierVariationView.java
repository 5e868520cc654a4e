package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.uikit.fluid.tagcloud.GTagCloud;
import com.dalveren.app.data.viewmodel.ModelDetail;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The variations of an item in the buy sheet, one row of option labels per tier. A model of a tiered
 * item holds its option index in every tier ({@link ModelDetail#getTierIndexes()}) and its name is
 * its options joined by commas, so the rows are built from the models; a model without indexes is
 * one option of a single tier. Options no model in stock uses are shown as not allowed. Once one
 * option of every tier is chosen, the listener gets the matching model.
 */
public class TierVariationView extends LinearLayout {

    public interface OnModelSelectedListener {
        void onModelSelected(ModelDetail model);
    }

    private final List<List<String>> tiers = new ArrayList<>();
    private final List<GTagCloud> rows = new ArrayList<>();
    private List<ModelDetail> models = Collections.emptyList();
    private int[] selection = new int[0];
    private OnModelSelectedListener listener;

    public TierVariationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnModelSelectedListener(OnModelSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the models' options; the model with {@code selectedModelId} starts selected. */
    public void setModels(List<ModelDetail> models, long selectedModelId) {
        this.models = models == null ? Collections.<ModelDetail>emptyList() : models;
        tiers.clear();
        for (ModelDetail model : this.models) {
            List<String> names = optionNames(model);
            List<Integer> indexes = optionIndexes(model);
            for (int t = 0; t < indexes.size(); t++) {
                while (tiers.size() <= t) {
                    tiers.add(new ArrayList<String>());
                }
                List<String> options = tiers.get(t);
                int index = indexes.get(t);
                while (options.size() <= index) {
                    options.add("");
                }
                if (options.get(index).isEmpty() && t < names.size()) {
                    options.set(index, names.get(t));
                }
            }
        }
        selection = new int[tiers.size()];
        java.util.Arrays.fill(selection, -1);
        for (ModelDetail model : this.models) {
            if (model.getModelId() == selectedModelId) {
                List<Integer> indexes = optionIndexes(model);
                for (int t = 0; t < indexes.size() && t < selection.length; t++) {
                    selection[t] = indexes.get(t);
                }
            }
        }
        buildRows();
    }

    /** The model whose options are all selected, or null while a tier has no choice. */
    public ModelDetail getSelectedModel() {
        for (int s : selection) {
            if (s < 0) {
                return null;
            }
        }
        for (ModelDetail model : models) {
            List<Integer> indexes = optionIndexes(model);
            boolean match = indexes.size() == selection.length;
            for (int t = 0; match && t < selection.length; t++) {
                match = indexes.get(t) == selection[t];
            }
            if (match) {
                return model;
            }
        }
        return null;
    }

    private void buildRows() {
        removeAllViews();
        rows.clear();
        for (int t = 0; t < tiers.size(); t++) {
            final int tier = t;
            GTagCloud row = new GTagCloud(getContext(), null);
            row.setAdapter(new GTagCloud.TagCloudAdapter() {
                @Override
                public int getCount() {
                    return tiers.get(tier).size();
                }

                @Override
                public View createView(Context context, int index) {
                    return optionView(context, tier, index);
                }
            });
            row.refresh();
            rows.add(row);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View optionView(Context context, final int tier, final int index) {
        TextView label = new TextView(context);
        label.setText(tiers.get(tier).get(index));
        int pad = getResources().getDimensionPixelSize(R.dimen.dp8);
        label.setPadding(pad, pad / 2, pad, pad / 2);
        final boolean allowed = inStock(tier, index);
        boolean active = selection[tier] == index;
        label.setBackgroundResource(active ? R.drawable.btn_primary
                : allowed ? R.drawable.btn_secondary_grey : R.drawable.btn_black06);
        label.setTextColor(getResources().getColor(active ? R.color.white87
                : allowed ? R.color.black87 : R.color.black26, null));
        label.setEnabled(allowed);
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(tier, index);
            }
        });
        return label;
    }

    private void select(int tier, int index) {
        selection[tier] = selection[tier] == index ? -1 : index;
        for (GTagCloud row : rows) {
            row.refresh();
        }
        ModelDetail model = getSelectedModel();
        if (listener != null) {
            listener.onModelSelected(model);
        }
    }

    /** Whether a model in stock has this option and the options chosen in the other tiers. */
    private boolean inStock(int tier, int index) {
        for (ModelDetail model : models) {
            if (model.getStock() <= 0) {
                continue;
            }
            List<Integer> indexes = optionIndexes(model);
            boolean match = tier < indexes.size() && indexes.get(tier) == index;
            for (int t = 0; match && t < selection.length && t < indexes.size(); t++) {
                match = t == tier || selection[t] < 0 || indexes.get(t) == selection[t];
            }
            if (match) {
                return true;
            }
        }
        return false;
    }

    private List<Integer> optionIndexes(ModelDetail model) {
        List<Integer> indexes = model.getTierIndexes();
        if (indexes == null || indexes.isEmpty()) {
            return Collections.singletonList(models.indexOf(model));
        }
        return indexes;
    }

    private static List<String> optionNames(ModelDetail model) {
        String name = model.getName() == null ? "" : model.getName();
        List<Integer> indexes = model.getTierIndexes();
        if (indexes == null || indexes.size() <= 1) {
            return Collections.singletonList(name);
        }
        List<String> names = new ArrayList<>();
        for (String part : name.split(",")) {
            names.add(part.trim());
        }
        return names;
    }
}
