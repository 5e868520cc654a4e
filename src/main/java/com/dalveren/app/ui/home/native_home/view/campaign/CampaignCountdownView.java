/*
 * Shows a countdown as a centered horizontal row of inflated value views with separator views
 * between them, and leaves filling those views to a listener. init builds a template pair of value
 * and separator holders, and the layout setters change that template's resource and params. The
 * first updateTime call runs the duration hook, then copies the template into getUnitCount() pairs
 * and adds their views. Every call converts the millis, by default into hours, minutes and
 * seconds, and reports each unit's raw number and two-digit label to the listener. Layout and
 * listener settings must be in place before that first call for the built views to use them.
 */
package com.dalveren.app.ui.home.native_home.view.campaign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalveren.app.ui.home.native_home.view.countdown.CountdownBaseView;
import com.dalveren.app.ui.home.native_home.view.countdown.CountdownTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CampaignCountdownView extends CountdownBaseView {
    /**
     * Holds the layout resource and params that each built unit copies; its own inflated views are
     * never added to this layout.
     */
    CampaignUnitPair unitTemplate;
    CampaignUnitListener listener;
    /**
     * Null until the first updateTime, then one pair per unit in display order.
     */
    private List<CampaignUnitPair> unitPairs;

    /**
     * When true, a separator also follows the last value unit; it is read only while the units are
     * built.
     */
    boolean showLastSeparator = false;

    /**
     * Set on the first updateTime so the units are built once; nothing resets it, so later layout
     * or listener changes do not rebuild the views.
     */
    boolean started = false;

    public CampaignCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampaignCountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The default formatters give three labels (hours, minutes, seconds) to match these three
     * units; the update loop stops at the shorter list, so any extra units get no updates.
     */
    protected int getUnitCount() {
        return 3;
    }

    @Override
    protected void init() {
        super.init();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Default template: both holders inflate the platform's simple_list_item_1 layout with
        // wrap-content params until the layout setters replace them.
        unitTemplate = new CampaignUnitPair(new CampaignValueUnit(getContext()), new CampaignSeparatorUnit(getContext()));
    }

    // Hook for subclasses, called once before the units are built.
    protected void setCountDownDuration(long duration) {

    }

    /**
     * Rebuilds the row from scratch: removeAllViews drops any earlier children, and each pair is a
     * fresh copy of the template. The listener sees each value view before it is attached and each
     * separator right after, both with the unit index. With three units and showLastSeparator
     * false, the children are value0, sep0, value1, sep1, value2.
     */
    private void buildUnits() {
        removeAllViews();
        unitPairs = new ArrayList<>();
        for (int i = 0; i < getUnitCount(); i++) {
                // A separator holder is inflated for every index, including the last one, whose
                // view may never be added.
                CampaignUnitPair pair = new CampaignUnitPair(new CampaignValueUnit(getContext(), unitTemplate.valueUnit), new CampaignSeparatorUnit(getContext(), unitTemplate.separatorUnit));
                unitPairs.add(pair);

            if (listener != null) {
                listener.onValueUnitAdded(pair.valueUnit.view, i);
            }
            addView(pair.valueUnit.view);

            // Skips the separator after the final unit (index getUnitCount() - 1) unless
            // showLastSeparator asks for a trailing one.
            if (i != getUnitCount() - 1 || showLastSeparator) {
                addView(pair.separatorUnit.view);
                if (listener != null) {
                    listener.onSeparatorAdded(pair.separatorUnit.view, i);
                }
            }
        }
    }

    /**
     * Every call reports values, but only the first builds views; setCountDownDuration gets that
     * first call's millis before any unit exists.
     */
    @Override
    public void updateTime(long millis) {
        if(!started){
            started = true;
            setCountDownDuration(millis);
            buildUnits();
        }
        // Example with the defaults: 3,723,000 ms gives 1 hour, 2 minutes and 3 seconds, so values
        // are [1, 2, 3] and labels are ["01", "02", "03"].
        CountdownTime time = toTimeInfo(millis);
        List<Integer> values = rawValues(time);
        List<String> labels = formatLabels(time);

        // Bounded by both list sizes, so overrides that return more labels than units cannot index
        // past the unit list; without a listener the values go nowhere.
        for (int i = 0; i < unitPairs.size() && i < labels.size(); i++) {
            if(listener != null) {
                listener.onUnitUpdated(unitPairs.get(i).valueUnit.view, values.get(i), labels.get(i), i);
            }
        }
    }

    /**
     * Four labels, days first; with the default toTimeInfo, days is always 0, because that
     * conversion does not split days out.
     */
    protected List<String> formatDayToSecond(CountdownTime time){
        return Arrays.asList(
                time.getFormattedDays(),
                time.getFormattedHours(),
                time.getFormattedMinutes(),
                time.getFormattedSeconds()
        );
    }

    protected List<String> formatHourToSecond(CountdownTime time){
        return Arrays.asList(
                time.getFormattedHours(),
                time.getFormattedMinutes(),
                time.getFormattedSeconds()
        );
    }

    /**
     * Raw counterparts of the labels, cast to int, in the same order as the matching format
     * method.
     */
    protected List<Integer> rawDayToSecond(CountdownTime time){
        return Arrays.asList(
                (int) time.getDays(),
                (int) time.getHours(),
                (int) time.getMinutes(),
                (int) time.getSeconds()
        );
    }

    protected List<Integer> rawHourToSecond(CountdownTime time){
        return Arrays.asList(
                (int) time.getHours(),
                (int) time.getMinutes(),
                (int) time.getSeconds()
        );
    }


    /**
     * The default label set is hours, minutes and seconds, matching the three default units;
     * rawValues must return at least as many entries in the same order.
     */
    protected List<String> formatLabels(CountdownTime time){
        return formatHourToSecond(time);
    }

    /**
     * Uses the conversion that does not split days, so hours can exceed 23: 90,000,000 ms yields
     * 25 hours with the label "25".
     */
    protected CountdownTime toTimeInfo(long millis){
        return CountdownTime.fromMillis(millis);
    }

    protected List<Integer> rawValues(CountdownTime time){
        return rawHourToSecond(time);
    }

    /**
     * Groups one value holder with the separator holder that follows it in the row.
     */
    private static class CampaignUnitPair {
        private static class CampaignUnitHolder {
            View view;
            ViewGroup.LayoutParams layoutParams;
            int layoutRes;

            public CampaignUnitHolder(Context context) {
                this(context, android.R.layout.simple_list_item_1, null);
            }

            /**
             * Inflates the view immediately with no parent and attaches the params; null params
             * become wrap-content LinearLayout params, so every view gets some.
             */
            public CampaignUnitHolder(Context context, int layoutRes, ViewGroup.LayoutParams layoutParams) {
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

            public CampaignUnitHolder(Context context, CampaignUnitHolder holder) {
                // The copy gets its own LayoutParams object, copied from the template's.
                this(context, holder.layoutRes, copyParams(holder.layoutParams));
            }

            /**
             * Copies through the most specific known type, so LinearLayout weight and gravity, or
             * margins, survive; any other type keeps only width and height. Null stays null, and
             * the constructor then falls back to wrap-content.
             */
            private static ViewGroup.LayoutParams copyParams(ViewGroup.LayoutParams source) {
                if (source == null) {
                    return null;
                }
                if (source instanceof LinearLayout.LayoutParams) {
                    return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) source);
                }
                if (source instanceof ViewGroup.MarginLayoutParams) {
                    return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) source);
                }
                return new ViewGroup.LayoutParams(source);
            }
        }

        CampaignUnitHolder valueUnit, separatorUnit;

        public CampaignUnitPair(CampaignUnitHolder valueUnit, CampaignUnitHolder separatorUnit) {
            this.valueUnit = valueUnit;
            this.separatorUnit = separatorUnit;
        }
    }


    /**
     * The value and separator subclasses only mark a holder's role; they add no behavior.
     */
    private static class CampaignValueUnit extends CampaignUnitPair.CampaignUnitHolder {
        public CampaignValueUnit(Context context) {
            super(context);
        }

        public CampaignValueUnit(Context context, CampaignUnitPair.CampaignUnitHolder holder) {
            super(context, holder);
        }
    }

    private static class CampaignSeparatorUnit extends CampaignUnitPair.CampaignUnitHolder {
        public CampaignSeparatorUnit(Context context) {
            super(context);
        }

        public CampaignSeparatorUnit(Context context, CampaignUnitPair.CampaignUnitHolder holder) {
            super(context, holder);
        }
    }

    /**
     * Changes only the template's fields, not its already inflated view; the copies made on the
     * first updateTime inflate this layoutRes and copy these params, and null params there mean
     * wrap-content.
     */
    public CampaignCountdownView setValueUnitLayout(int layoutRes, ViewGroup.LayoutParams layoutParams) {
        unitTemplate.valueUnit.layoutRes = layoutRes;
        unitTemplate.valueUnit.layoutParams = layoutParams;
        return this;
    }

    public CampaignCountdownView setSeparatorUnitLayout(int layoutRes, ViewGroup.LayoutParams layoutParams) {
        unitTemplate.separatorUnit.layoutRes = layoutRes;
        unitTemplate.separatorUnit.layoutParams = layoutParams;
        return this;
    }

    /**
     * Must be set before the first updateTime to receive the add callbacks; update callbacks
     * arrive on every call.
     */
    public CampaignCountdownView setUnitListener(CampaignUnitListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Positions are unit indices starting at 0, and a separator has the position of the value unit
     * it follows. onUnitUpdated gets the raw number together with its padded text.
     */
    public interface CampaignUnitListener {
        void onSeparatorAdded(View separatorView, int position);
        void onValueUnitAdded(View unitView, int position);
        void onUnitUpdated(View view, int value, String formattedValue, int position);
    }
}
