package com.dalveren.ui.component.bottomsheet;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * View helper for the content view of the sheet
 */
@Deprecated
public class SheetViewHelper {

    /**
     * Holds only lookups that found a view, keyed by id. Entries are never removed, so a view
     * replaced after its first lookup is not seen again.
     */
    private final SparseArray<View> viewCache;
    @NonNull
    private final View rootView;
    @NonNull
    private final View contentView;
    @NonNull
    private final DialogFragment fragment;

    public SheetViewHelper(@NonNull View root, @NonNull View content, @NonNull DialogFragment fragment) {
        this.viewCache = new SparseArray<>();
        this.rootView = root;
        this.contentView = content;
        this.fragment = fragment;
    }

    public void dismiss() {
        fragment.dismissAllowingStateLoss();
    }

    /**
     * Searches the content view before the root, so an id present in both resolves to the
     * content's view. Misses are not cached and are searched again on every call.
     */
    public <T extends View> T findView(int id) {
        View view = viewCache.get(id);
        if (view != null) {
            //noinspection unchecked
            return (T) view;
        }

        view = findContentView(id);
        if (view == null) {
            view = findRootView(id);
        }

        if (view != null) {
            viewCache.put(id, view);
        }
        //noinspection unchecked
        return (T) view;
    }

    public <T extends View> T findRootView(int id) {
        //noinspection unchecked
        return (T) rootView.findViewById(id);
    }

    public <T extends View> T findContentView(int id) {
        //noinspection unchecked
        return (T) contentView.findViewById(id);
    }

    /**
     * Set the click listener of a View with given id.
     */
    public void setClickListener(int id, View.OnClickListener listener) {
        View view = findView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Set the text (from res) of TextView with given id.
     */
    public void setTextRes(int id, int textRes) {
        View view = findView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(textRes);
        }
    }

    /**
     * Set the text (from res or raw) of a TextView with given id.
     */
    public void setTextOrRes(int id, int textRes, String text) {
        // A nonzero resource id wins, and the raw text is used only when the id is 0.
        if (textRes != 0) {
            setTextRes(id, textRes);
        } else {
            setText(id, text);
        }
    }

    /**
     * Set the text (raw) of a TextView with given id.
     */
    public void setText(int id, String text) {
        View view = findView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

}
