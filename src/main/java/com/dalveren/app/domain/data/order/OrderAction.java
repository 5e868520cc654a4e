/*
 * Base for the objects that describe one order in one state. A subclass wraps an order record and
 * reports its id, its texts and up to six ActionButton descriptions. The base defaults are an id
 * of 0, empty strings and invisible buttons, so a subclass overrides only what its state shows.
 * hasDetailAction, hasSummary and hasFooter are final and are worked out from the overridable
 * getters, so they follow whatever a subclass returns. Strings come from getString, which passes a
 * resource id to ResourceHelper.
 */
package com.dalveren.app.domain.data.order;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.util.EventBusHelper;

public abstract class OrderAction {

    /**
     * Passed up by the subclass constructor; each subclass here also keeps its own typed reference
     * to the same object.
     */
    protected final Object orderData;
    /**
     * Created once per instance; subclass click listeners use it to raise events keyed by a
     * string.
     */
    protected EventBusHelper eventBus;

    public OrderAction(Object orderData) {
        this.orderData = orderData;
        this.eventBus = new EventBusHelper();
    }

    protected CharSequence getText(int resId) {
        return getString(resId);
    }

    /**
     * Unwraps getBaseContext from the view's context until it reaches an Activity, and returns
     * null if the chain ends first at a non-wrapper context.
     */
    public final Activity findActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public ActionButton getDetailAction() {
        return new ActionButton();
    }

    public ActionButton getSecondaryAction() {
        return new ActionButton();
    }

    public ActionButton getBuyAgainAction() {
        return new ActionButton();
    }

    public ActionButton getCancelAction() {
        return new ActionButton();
    }

    public ActionButton getReturnAction() {
        return new ActionButton();
    }

    public ActionButton getExtraAction() {
        return new ActionButton();
    }

    /**
     * Calls getDetailAction each time, so a subclass that builds a new button per call builds one
     * here just to read its mode; MODE_VISIBLE_DISABLED counts as having an action.
     */
    public final boolean hasDetailAction() {
        return getDetailAction().mode != ActionButton.MODE_INVISIBLE;
    }

    /**
     * False for a null or empty summary, so it is false unless a subclass returns text.
     */
    public final boolean hasSummary() {
        return !TextUtils.isEmpty(getSummary());
    }

    /**
     * UI state kept on the action, not derived from the order; it starts collapsed.
     */
    private boolean expanded = false;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final boolean hasFooter() {
        return !TextUtils.isEmpty(getFooter());
    }

    protected String getString(int resId) {
        return ResourceHelper.getString(resId);
    }


    public long getOrderId() {
        return 0;
    }

    public String getTitle() {
        return "";
    }

    public String getDetailText() {
        return "";
    }

    public String getSummary() {
        return "";
    }

    public String getStatus() {
        return "";
    }

    public String getFooter() {
        return "";
    }

    /**
     * Mutable holder for one button: its label, its click listener and one of the three MODE_
     * constants.
     */
    public static class ActionButton {

        public CharSequence label;
        public View.OnClickListener clickListener;
        /**
         * A button made with the no-arg constructor is therefore hidden.
         */
        public int mode = MODE_INVISIBLE;

        public static final int MODE_VISIBLE = 0;
        public static final int MODE_VISIBLE_DISABLED = 1;
        public static final int MODE_INVISIBLE = 2;


        public boolean isVisible() {
            return this.mode != MODE_INVISIBLE;
        }

        /**
         * Only MODE_INVISIBLE maps to GONE, so a disabled button still takes layout space; greying
         * it out is left to whoever reads mode.
         */
        public int getVisibility() {
            return mode == MODE_INVISIBLE ? View.GONE : View.VISIBLE;
        }

        public ActionButton() {
            // Default to invisible
        }

        /**
         * m is not checked, so any int other than MODE_INVISIBLE is treated as visible by
         * isVisible and getVisibility.
         */
        public ActionButton(CharSequence l, int m, View.OnClickListener c) {
            label = l;
            clickListener = c;
            mode = m;
        }
    }
}
