/*
 * Callbacks through which a BottomSheetFragment lets a content object fill its container, bind
 * views, clean up and keep a reference to the fragment.
 */
package com.dalveren.ui.component.bottomsheet.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalveren.ui.component.bottomsheet.SheetViewHelper;

@Deprecated
public interface BottomSheetContent {

    /**
     * Must attach its view to the container itself, since the fragment ignores the return value.
     */
    View onCreateView(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup container,
            @Nullable Bundle arguments
    );

    void bindViews(SheetViewHelper helper);

    void onDestroyView();

    void attachFragment(@NonNull DialogFragment fragment);

}
