package com.dalveren.leego.dataparser.concrete;

import android.graphics.Color;
import android.text.TextUtils;

import com.dalveren.leego.util.TangramViewMetrics;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "style" object of a card or cell: background, margins and paddings ([top, right, bottom, left], given in dp
 * and held in px), aspect ratio and size; the whole object stays in extras.
 */
public class Style {
    public static final int MARGIN_TOP_INDEX = 0;
    public static final int MARGIN_RIGHT_INDEX = 1;
    public static final int MARGIN_BOTTOM_INDEX = 2;
    public static final int MARGIN_LEFT_INDEX = 3;

    public JSONObject extras;
    public int bgColor;
    public String bgImgUrl;
    public final int[] margin = new int[4];
    public final int[] padding = new int[4];
    public float aspectRatio = Float.NaN;
    public int width = -1;
    public int height = -1;

    public static Style parse(JSONObject json) {
        Style style = new Style();
        style.extras = json != null ? json : new JSONObject();
        if (json == null) return style;
        style.bgColor = parseColor(json.optString("bgColor", json.optString("background-color")), Color.TRANSPARENT);
        String bgImage = json.optString("bgImgUrl", json.optString("background-image"));
        style.bgImgUrl = TextUtils.isEmpty(bgImage) ? null : bgImage;
        readBox(json.optJSONArray("margin"), style.margin);
        readBox(json.optJSONArray("padding"), style.padding);
        double ratio = json.optDouble("aspectRatio", json.optDouble("ratio"));
        if (!Double.isNaN(ratio) && ratio > 0) style.aspectRatio = (float) ratio;
        if (json.has("width")) style.width = dp2px(json.optDouble("width"));
        if (json.has("height")) style.height = dp2px(json.optDouble("height"));
        return style;
    }

    private static void readBox(JSONArray values, int[] box) {
        if (values == null) return;
        for (int i = 0; i < 4 && i < values.length(); i++) {
            box[i] = dp2px(values.optDouble(i, 0));
        }
    }

    public static int dp2px(double dp) {
        float density = TangramViewMetrics.screenDensity();
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    public static int dp2px(int dp) {
        return dp2px((double) dp);
    }

    /** The colour of "#rgb", "#rrggbb", "#aarrggbb" or a colour name; the given default where it isn't one. */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) return defaultColor;
        try {
            if (color.length() == 4 && color.charAt(0) == '#') {
                StringBuilder full = new StringBuilder("#");
                for (int i = 1; i < 4; i++) full.append(color.charAt(i)).append(color.charAt(i));
                color = full.toString();
            }
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static int parseColor(String color) {
        return parseColor(color, Color.BLACK);
    }
}
