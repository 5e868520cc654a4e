/*
 * Base for sheet contents that keeps the owning fragment and builds or shows a sheet with itself
 * as the content adapter.
 */
package com.dalveren.ui.component.bottomsheet.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dalveren.ui.component.bottomsheet.BottomSheetFragment;

@Deprecated
abstract class BaseBottomSheetContent implements BottomSheetContent {

    /**
     * Null until attachFragment runs during dialog creation.
     */
    DialogFragment fragment;

    @Override
    public void onDestroyView() {
        // do nothing
    }

    @Override
    public void attachFragment(@NonNull DialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Subclasses override this to add settings; show goes through it.
     */
    public BottomSheetFragment.Builder createBuilder() {
        BottomSheetFragment.Builder builder = BottomSheetFragment.builder();
        builder.setContentAdapter(this);
        return builder;
    }

    public void show(FragmentManager fragmentManager) {
        createBuilder().show(fragmentManager);
    }

}
