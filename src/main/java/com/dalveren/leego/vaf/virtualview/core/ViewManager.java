package com.dalveren.leego.vaf.virtualview.core;

import android.util.SparseArray;

import com.dalveren.leego.util.TangramViewMetrics;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.ViewID;
import com.dalveren.leego.vaf.virtualview.layout.FrameLayout;
import com.dalveren.leego.vaf.virtualview.layout.VHLayout;
import com.dalveren.leego.vaf.virtualview.loader.BinaryLoader;
import com.dalveren.leego.vaf.virtualview.view.grid.Grid;
import com.dalveren.leego.vaf.virtualview.view.image.NativeImage;
import com.dalveren.leego.vaf.virtualview.view.image.VirtualImage;
import com.dalveren.leego.vaf.virtualview.view.nlayout.NVHLayout;
import com.dalveren.leego.vaf.virtualview.view.page.Page;
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller;
import com.dalveren.leego.vaf.virtualview.view.slider.Slider;
import com.dalveren.leego.vaf.virtualview.view.text.NativeText;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The loaded templates and the node kinds by their id; builds a new view tree of a template for each instance.
 * A node's code: byte 0, short kind, then the int, rp-int, float, rp-float, string, expression and user-variable
 * attributes (each a byte count and its entries), its child nodes, and byte 1.
 */
public class ViewManager {
    public static final int VIEW_FRAME_LAYOUT = 1;
    public static final int VIEW_GRID = 2;
    public static final int VIEW_VH_LAYOUT = 4;
    public static final int VIEW_N_TEXT = 7;
    public static final int VIEW_N_IMAGE = 9;
    public static final int VIEW_V_IMAGE = 10;
    public static final int VIEW_SCROLLER = 15;
    public static final int VIEW_NVH_LAYOUT = 20;

    public interface ViewBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    private static final byte BEGIN = 0;
    private static final byte END = 1;

    private final VafContext context;
    private final SparseArray<ViewBuilder> builders = new SparseArray<>();
    private final Map<String, byte[]> templates = new HashMap<>();
    private final Map<Integer, String> strings = new HashMap<>();

    public ViewManager(VafContext context) {
        this.context = context;
        builders.put(VIEW_FRAME_LAYOUT, FrameLayout::new);
        builders.put(VIEW_GRID, Grid::new);
        builders.put(VIEW_VH_LAYOUT, VHLayout::new);
        builders.put(VIEW_N_TEXT, NativeText::new);
        builders.put(VIEW_N_IMAGE, NativeImage::new);
        builders.put(VIEW_V_IMAGE, VirtualImage::new);
        builders.put(VIEW_SCROLLER, Scroller::new);
        builders.put(VIEW_NVH_LAYOUT, NVHLayout::new);
        builders.put(ViewID.VIEW_ID_SHPSlider, Slider::new);
        builders.put(ViewID.VIEW_ID_SHPPage, Page::new);
    }

    public void registerBuilder(int id, ViewBuilder builder) {
        builders.put(id, builder);
    }

    /** Loads a template file; returns the names of its components. */
    public synchronized List<String> loadBinBufferSync(byte[] buffer) {
        BinaryLoader.Result result = new BinaryLoader().load(buffer);
        templates.putAll(result.components);
        strings.putAll(result.strings);
        return new ArrayList<>(result.components.keySet());
    }

    public synchronized boolean hasTemplate(String type) {
        return templates.containsKey(type);
    }

    /** A new instance of the template; null where no template has that name. */
    public ViewBase getView(String type) {
        byte[] code;
        synchronized (this) {
            code = templates.get(type);
        }
        if (code == null) return null;
        ByteBuffer in = ByteBuffer.wrap(code);
        if (in.get() != BEGIN) throw new IllegalArgumentException("bad template " + type);
        ViewBase root = readNode(in, new ViewCache());
        root.onParseValueFinished();
        return root;
    }

    private ViewBase readNode(ByteBuffer in, ViewCache cache) {
        int kind = in.getShort();
        ViewBuilder builder = builders.get(kind);
        if (builder == null) throw new IllegalArgumentException("unknown view kind " + kind);
        ViewBase view = builder.build(context, cache);
        int count = in.get();
        for (int i = 0; i < count; i++) view.setAttribute(in.getInt(), in.getInt());
        count = in.get();
        for (int i = 0; i < count; i++) view.setAttribute(in.getInt(), rpToDp(in.getInt()));
        count = in.get();
        for (int i = 0; i < count; i++) view.setAttribute(in.getInt(), in.getFloat());
        count = in.get();
        for (int i = 0; i < count; i++) view.setAttribute(in.getInt(), (float) rpToDp(Math.round(in.getFloat())));
        count = in.get();
        for (int i = 0; i < count; i++) {
            int key = in.getInt();
            view.setAttribute(key, strings.get(in.getInt()));
        }
        count = in.get();
        for (int i = 0; i < count; i++) {
            in.getInt();
            in.getInt();
        }
        count = in.get();
        for (int i = 0; i < count; i++) {
            in.get();
            in.getInt();
            in.getInt();
        }
        byte next;
        while ((next = in.get()) == BEGIN) {
            ViewBase child = readNode(in, cache);
            if (view instanceof Layout) ((Layout) view).addView(child);
        }
        if (next != END) throw new IllegalArgumentException("bad node end");
        view.onParseValueFinished();
        return view;
    }

    /** rp: one design pixel, 1/uedScreenWidth of the screen width. */
    private static int rpToDp(int rp) {
        float px = rp * TangramViewMetrics.screenWidth() / (float) TangramViewMetrics.uedScreenWidth();
        return Math.round(px / TangramViewMetrics.screenDensity());
    }
}
