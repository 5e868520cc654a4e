package com.dalveren.filepreview;

import com.dalveren.co.R;

/**
 * Layouts that the binding classes inflate.
 */
public final class PreviewLayouts {
    public static final int image_item = R.layout.image_item;
    public static final int info = R.layout.info;
    public static final int list = R.layout.list;
    public static final int loading_list = R.layout.loading_list;
    public static final int text_item = R.layout.text_item;
    public static final int item_pdf_page = R.layout.item_pdf_page;
    public static final int pdf_preview = R.layout.pdf_preview;
    public static final int unsupported_preview = R.layout.unsupported_preview;
}
