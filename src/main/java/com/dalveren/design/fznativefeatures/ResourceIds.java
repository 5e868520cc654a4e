package com.dalveren.design.fznativefeatures;

import com.dalveren.co.R;

/**
 * Ids of the views in the feature list's item layouts.
 */
public final class ResourceIds {
    public static final int title = R.id.fz_title;
    public static final int textClickTitle = R.id.fz_text_click_title;
    public static final int textClickDescription = R.id.fz_text_click_description;
    public static final int editTextView = R.id.fz_edit_text;
    public static final int editTextButton = R.id.fz_edit_text_button;
    public static final int editTextDescription = R.id.fz_edit_text_description;
    public static final int primary_text = R.id.fz_primary_text;
    public static final int secondary_text = R.id.fz_secondary_text;
    public static final int checkbox = R.id.fz_checkbox;
}
