/*
 * Shows a countdown as a centered horizontal row of three inflated value views with separators
 * between them, and passes hours, minutes and seconds to a listener that fills the views. init
 * sets up a template pair whose layout resource and params the setters change. The first
 * updateTime copies that template into three pairs and adds their views. Every call converts the
 * millis without splitting days, so hours may exceed 23. Layout and listener settings must be in
 * place before that first call to affect the built views.
 */
package com.dalveren.app.ui.home.native_home.view.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CountdownView extends CountdownBaseView {
    /**
     * Template whose layout resource and params the built units copy; its own views are never
     * added.
     */
    CountdownUnitPair unitTemplate;
    CountdownListener listener;
    private List<CountdownUnitPair> unitPairs;

    /**
     * When true, a separator also follows the third value; it is read only during building.
     */
    boolean showLastSeparator = false;

    /**
     * Makes buildUnits run once, on the first updateTime; nothing resets it.
     */
    boolean started = false;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        unitTemplate = new CountdownUnitPair(new CountdownValueUnit(getContext()), new CountdownSeparatorUnit(getContext()));
    }

    /**
     * Clears existing children and builds three pairs from the template. The listener sees each
     * value view before it is added and each separator after; with showLastSeparator false the row
     * is value0, sep0, value1, sep1, value2.
     */
    private void buildUnits() {
        removeAllViews();
        unitPairs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            CountdownUnitPair pair = new CountdownUnitPair(new CountdownValueUnit(getContext(), unitTemplate.valueUnit), new CountdownSeparatorUnit(getContext(), unitTemplate.separatorUnit));
            unitPairs.add(pair);
            if (listener != null) {
                listener.onValueUnitAdded(pair.valueUnit.view, i);
            }
            addView(pair.valueUnit.view);

            // Index 2 is the last of the three units.
            if (i != 2 || showLastSeparator) {
                addView(pair.separatorUnit.view);
                if (listener != null) {
                    listener.onSeparatorAdded(pair.separatorUnit.view, i);
                }
            }
        }
    }

    @Override
    public void updateTime(long millis) {
        if(!started){
            started = true;
            buildUnits();
        }
        // Example: 3,723,000 ms gives values [1, 2, 3] and labels ["01", "02", "03"]; zero or
        // negative millis give all zeros.
        CountdownTime time = CountdownTime.fromMillis(millis);
        List<Integer> values = Arrays.asList(
                (int) time.getHours(),
                (int) time.getMinutes(),
                (int) time.getSeconds()
        );

        List<String> labels = Arrays.asList(
                time.getFormattedHours(),
                time.getFormattedMinutes(),
                time.getFormattedSeconds()
        );

        // With three pairs and three labels, each unit gets one callback per call; with no
        // listener the values are dropped.
        for (int i = 0; i < unitPairs.size() && i < labels.size(); i++) {
            if(listener != null) {
                listener.onUnitUpdated(unitPairs.get(i).valueUnit.view, values.get(i), labels.get(i), i);
            }
        }
    }


    private static class CountdownUnitPair {
        private static class CountdownUnitHolder {
            View view;
            ViewGroup.LayoutParams layoutParams;
            int layoutRes;

            public CountdownUnitHolder(Context context) {
                this(context, android.R.layout.simple_list_item_1, null);
            }

            /**
             * Inflates right away without a parent; null params become wrap-content LinearLayout
             * params.
             */
            public CountdownUnitHolder(Context context, int layoutRes, ViewGroup.LayoutParams layoutParams) {
                this.layoutRes = layoutRes;
                this.layoutParams = layoutParams;
                if (this.layoutParams == null) {
                    this.layoutParams = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                    );
                }
                this.view = inflate(context, this.layoutRes, null);
                this.view.setLayoutParams(this.layoutParams);
            }

            /**
             * Uses the template's layoutRes and params object as given; a null template param
             * gives each copy its own new wrap-content object.
             */
            public CountdownUnitHolder(Context context, CountdownUnitHolder holder) {
                this(context, holder.layoutRes, holder.layoutParams);
            }
        }

        CountdownUnitHolder valueUnit, separatorUnit;

        public CountdownUnitPair(CountdownUnitHolder valueUnit, CountdownUnitHolder separatorUnit) {
            this.valueUnit = valueUnit;
            this.separatorUnit = separatorUnit;
        }
    }


    /**
     * Role markers only; they add nothing to the holder.
     */
    private static class CountdownValueUnit extends CountdownUnitPair.CountdownUnitHolder {
        public CountdownValueUnit(Context context) {
            super(context);
        }

        public CountdownValueUnit(Context context, CountdownUnitPair.CountdownUnitHolder holder) {
            super(context, holder);
        }
    }

    private static class CountdownSeparatorUnit extends CountdownUnitPair.CountdownUnitHolder {
        public CountdownSeparatorUnit(Context context) {
            super(context);
        }

        public CountdownSeparatorUnit(Context context, CountdownUnitPair.CountdownUnitHolder holder) {
            super(context, holder);
        }
    }

    /**
     * Updates the template fields only, and the template view stays as inflated; the change
     * reaches the units only if made before the first updateTime.
     */
    public CountdownView setValueUnitLayout(int layoutRes, ViewGroup.LayoutParams layoutParams) {
        unitTemplate.valueUnit.layoutRes = layoutRes;
        unitTemplate.valueUnit.layoutParams = layoutParams;
        return this;
    }

    public CountdownView setSeparatorUnitLayout(int layoutRes, ViewGroup.LayoutParams layoutParams) {
        unitTemplate.separatorUnit.layoutRes = layoutRes;
        unitTemplate.separatorUnit.layoutParams = layoutParams;
        return this;
    }

    /**
     * Must be set before the first updateTime to also receive the add callbacks.
     */
    public CountdownView setListener(CountdownListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Positions run from 0 to 2, and a separator shares the index of the value unit before it.
     * onUnitUpdated gets the raw number and its two-digit text.
     */
    public interface CountdownListener {
        void onSeparatorAdded(View separatorView, int position);
        void onValueUnitAdded(View unitView, int position);
        void onUnitUpdated(View view, int value, String formattedValue, int position);
    }
}
