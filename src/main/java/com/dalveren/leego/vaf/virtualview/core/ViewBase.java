package com.dalveren.leego.vaf.virtualview.core;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.event.EventData;
import com.dalveren.leego.vaf.virtualview.event.EventManager;

import org.json.JSONObject;

/**
 * One node of a template: its attributes (keys are the hash codes of the attribute names), the data bound to it
 * and the native view that shows it. Attributes whose value is "${path}" are read from the bound data.
 */
public abstract class ViewBase {
    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    static final int KEY_NAME = "name".hashCode();
    static final int KEY_ACTION = "action".hashCode();
    static final int KEY_VISIBILITY = "visibility".hashCode();
    static final int KEY_BACKGROUND = "background".hashCode();
    static final int KEY_UBT_CLICK = "ubt_click".hashCode();
    static final int KEY_UBT_IMPRESSION = "ubt_impression".hashCode();
    static final int KEY_UBT_OPERATION = "ubt_operation".hashCode();
    static final int KEY_ID = "id".hashCode();
    static final int KEY_FLAG = "flag".hashCode();
    /** The "flag" bit of a node whose impressions are tracked. */
    public static final int FLAG_EXPOSURE = 16;
    static final int KEY_WIDTH = "width".hashCode();
    static final int KEY_HEIGHT = "height".hashCode();
    static final int KEY_MARGIN_LEFT = "margin_left".hashCode();
    static final int KEY_MARGIN_TOP = "margin_top".hashCode();
    static final int KEY_MARGIN_RIGHT = "margin_right".hashCode();
    static final int KEY_MARGIN_BOTTOM = "margin_bottom".hashCode();
    static final int KEY_PADDING_LEFT = "padding_left".hashCode();
    static final int KEY_PADDING_TOP = "padding_top".hashCode();
    static final int KEY_PADDING_RIGHT = "padding_right".hashCode();
    static final int KEY_PADDING_BOTTOM = "padding_bottom".hashCode();
    static final int KEY_GRAVITY = "gravity".hashCode();

    protected final VafContext mContext;
    protected final ViewCache mViewCache;
    protected String mName;
    protected String mAction;
    protected String mUbtClickData;
    protected String mUbtImpressionData;
    protected String mUbtOperationData;
    protected int mId;
    protected int mFlag;
    protected Object mTag;
    protected int mVisibility = VISIBLE;
    protected int mBackground = Color.TRANSPARENT;
    protected final int[] mPadding = new int[4];
    protected Layout mParent;
    protected Layout.Params mParams = new Layout.Params();
    protected Object mData;

    protected ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public abstract View getNativeView();

    public String getName() {
        return mName;
    }

    public String getAction() {
        return mAction;
    }

    public String getUbtClickData() {
        return mUbtClickData;
    }

    public String getUbtImpressionData() {
        return mUbtImpressionData;
    }

    /** The tracking data of what the node does on its own (a video's play and stop). */
    public String getUbtOperationData() {
        return mUbtOperationData;
    }

    /** The node's id in its template. */
    public int getId() {
        return mId;
    }

    public boolean supportExposure() {
        return (mFlag & FLAG_EXPOSURE) != 0;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public ViewCache getViewCache() {
        return mViewCache;
    }

    public Layout.Params getComLayoutParams() {
        return mParams;
    }

    public void setComLayoutParams(Layout.Params params) {
        mParams = params;
        applyLayoutParams();
    }

    public Object getData() {
        return mData;
    }

    public ViewBase findViewBaseByName(String name) {
        return TextUtils.equals(mName, name) ? this : null;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == VISIBLE ? View.VISIBLE : visibility == GONE ? View.GONE : View.INVISIBLE);
        }
    }

    /** Gives this node alone its data; its "ubt" object's "click", "impression" and "operation" become its tracking data. */
    public void setData(Object data) {
        mData = data;
        JSONObject ubt = data instanceof JSONObject ? ((JSONObject) data).optJSONObject("ubt") : null;
        if (ubt != null) {
            if (ubt.has("click")) mUbtClickData = ubt.optString("click");
            if (ubt.has("impression")) mUbtImpressionData = ubt.optString("impression");
            if (ubt.has("operation")) mUbtOperationData = ubt.optString("operation");
        }
    }

    /** Binds the data (a JSON object) to this node and its children. */
    public void setVData(Object data) {
        mData = data;
        if (data instanceof JSONObject) {
            mViewCache.bind(this, (JSONObject) data);
        }
        onParseValueFinished();
    }

    /** An attribute given as a number, a dimension (dp) or a colour. */
    public boolean setAttribute(int key, int value) {
        if (key == KEY_VISIBILITY) mVisibility = value;
        else if (key == KEY_ID) mId = value;
        else if (key == KEY_FLAG) mFlag = value;
        else if (key == KEY_BACKGROUND) mBackground = value;
        else if (key == KEY_WIDTH) mParams.mLayoutWidth = value < 0 ? value : Style.dp2px(value);
        else if (key == KEY_HEIGHT) mParams.mLayoutHeight = value < 0 ? value : Style.dp2px(value);
        else if (key == KEY_MARGIN_LEFT) mParams.mLayoutMarginLeft = Style.dp2px(value);
        else if (key == KEY_MARGIN_TOP) mParams.mLayoutMarginTop = Style.dp2px(value);
        else if (key == KEY_MARGIN_RIGHT) mParams.mLayoutMarginRight = Style.dp2px(value);
        else if (key == KEY_MARGIN_BOTTOM) mParams.mLayoutMarginBottom = Style.dp2px(value);
        else if (key == KEY_PADDING_LEFT) mPadding[0] = Style.dp2px(value);
        else if (key == KEY_PADDING_TOP) mPadding[1] = Style.dp2px(value);
        else if (key == KEY_PADDING_RIGHT) mPadding[2] = Style.dp2px(value);
        else if (key == KEY_PADDING_BOTTOM) mPadding[3] = Style.dp2px(value);
        else if (key == KEY_GRAVITY) mParams.mLayoutGravity = value;
        else return false;
        return true;
    }

    public boolean setAttribute(int key, float value) {
        return setAttribute(key, Math.round(value));
    }

    /** A text attribute; "${path}" is kept in the view cache and read from each bound data. */
    public boolean setAttribute(int key, String value) {
        if (value != null && value.startsWith("${") && value.endsWith("}")) {
            mViewCache.item(this, key, value.substring(2, value.length() - 1));
            return true;
        }
        return setStringValue(key, value);
    }

    /** A text attribute's value (given, or read from the data). */
    protected boolean setStringValue(int key, String value) {
        if (key == KEY_NAME) mName = value;
        else if (key == KEY_ACTION) mAction = value;
        else if (key == KEY_UBT_CLICK) mUbtClickData = value;
        else if (key == KEY_UBT_IMPRESSION) mUbtImpressionData = value;
        else if (key == KEY_UBT_OPERATION) mUbtOperationData = value;
        else if (key == KEY_BACKGROUND) mBackground = Style.parseColor(value, Color.TRANSPARENT);
        else if (key == KEY_VISIBILITY) mVisibility = "gone".equals(value) ? GONE
                : "invisible".equals(value) ? INVISIBLE : VISIBLE;
        else return false;
        return true;
    }

    /** Puts the attributes on the native view; a node with an action sends a click event when tapped. */
    public void onParseValueFinished() {
        View view = getNativeView();
        if (view == null) return;
        view.setBackgroundColor(mBackground);
        view.setPadding(mPadding[0], mPadding[1], mPadding[2], mPadding[3]);
        setVisibility(mVisibility);
        applyLayoutParams();
        if (!TextUtils.isEmpty(mAction)) {
            view.setOnClickListener(v -> mContext.getEventManager().emitEvent(EventManager.TYPE_Click,
                    new EventData(mContext, this)));
        } else if (view.hasOnClickListeners()) {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }

    protected void applyLayoutParams() {
        View view = getNativeView();
        if (view == null) return;
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(mParams.mLayoutWidth, mParams.mLayoutHeight);
        params.setMargins(mParams.mLayoutMarginLeft, mParams.mLayoutMarginTop, mParams.mLayoutMarginRight,
                mParams.mLayoutMarginBottom);
        if (mParent != null) {
            view.setLayoutParams(mParent.generateNativeParams(params, mParams));
        } else {
            // a root node sits in its Container, a frame
            view.setLayoutParams(new android.widget.FrameLayout.LayoutParams(params));
        }
    }
}
