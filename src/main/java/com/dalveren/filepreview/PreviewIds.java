package com.dalveren.filepreview;

import com.dalveren.co.R;

/**
 * Ids of the views in the preview layouts, looked up by the binding classes.
 */
public final class PreviewIds {
    public static final int document_preview = R.id.document_preview;
    public static final int title_text = R.id.title_text;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int caption_text = R.id.caption_text;
    public static final int progress_bar = R.id.progress_bar;
    public static final int recycler_view = R.id.recycler_view;
    public static final int loading_title_text = R.id.loading_title_text;
    public static final int loading_recycler_view = R.id.loading_recycler_view;
    public static final int page = R.id.page;
    public static final int page_indicator = R.id.page_indicator;
    public static final int file_name = R.id.file_name;
    public static final int file_size = R.id.file_size;
}
