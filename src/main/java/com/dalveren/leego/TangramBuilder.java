package com.dalveren.leego;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.viewcreator.ViewHolderCreator;
import com.dalveren.leego.util.IInnerImageSetter;
import com.dalveren.leego.util.ImageUtils;
import com.dalveren.leego.util.TangramViewMetrics;
import com.dalveren.leego.vlayout.extend.PerformanceMonitor;

import java.util.LinkedHashMap;
import java.util.Map;

/** Sets the engine up once per process (image loader, screen metrics) and builds engines with their cell types. */
public final class TangramBuilder {
    private static boolean initialized;
    static boolean printLog;

    private TangramBuilder() {
    }

    public static void init(Context context, IInnerImageSetter imageSetter, Class<? extends ImageView> imageClass) {
        TangramViewMetrics.initWith(context.getApplicationContext());
        ImageUtils.setImageSetter(imageSetter, imageClass);
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void switchLog(boolean on) {
        printLog = on;
    }

    static void log(String message) {
        if (printLog) Log.d("Tangram", message);
    }

    public static InnerBuilder newInnerBuilder(Context context) {
        if (!initialized) throw new IllegalStateException("TangramBuilder.init must be called first");
        return new InnerBuilder(context);
    }

    /** One registered cell type: its view class, or its cell class and the creator that makes its view. */
    static final class CellType {
        final Class<? extends View> viewClass;
        final Class<? extends BaseCell> cellClass;
        final ViewHolderCreator<?, ?> creator;
        /** Shown by an instance of the template of the same name. */
        final boolean template;

        CellType(Class<? extends View> viewClass, Class<? extends BaseCell> cellClass, ViewHolderCreator<?, ?> creator) {
            this(viewClass, cellClass, creator, false);
        }

        CellType(Class<? extends View> viewClass, Class<? extends BaseCell> cellClass, ViewHolderCreator<?, ?> creator,
                 boolean template) {
            this.viewClass = viewClass;
            this.cellClass = cellClass;
            this.creator = creator;
            this.template = template;
        }
    }

    public static final class InnerBuilder {
        private final Context context;
        private final Map<String, CellType> cellTypes = new LinkedHashMap<>();
        private PerformanceMonitor performanceMonitor;

        InnerBuilder(Context context) {
            this.context = context;
        }

        public void setPerformanceMonitor(PerformanceMonitor monitor) {
            this.performanceMonitor = monitor;
        }

        public <V extends View> void registerCell(String type, Class<V> viewClass) {
            cellTypes.put(type, new CellType(viewClass, BaseCell.class, null));
        }

        public <V extends View> void registerCell(String type, Class<? extends BaseCell> cellClass,
                                                  ViewHolderCreator<?, V> creator) {
            cellTypes.put(type, new CellType(creator.viewClz, cellClass, creator));
        }

        public TangramEngine build() {
            return new TangramEngine(context, new LinkedHashMap<>(cellTypes), performanceMonitor);
        }
    }
}
