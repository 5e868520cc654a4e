/*
 * Applies rotate and flip steps to the image through the editor's rotate filter and lets the
 * caller keep or discard them. Two parameter sets are held. currentFilter is edited by every bind
 * and pushed to the filter controller. savedFilter is a copy taken at construction and again after
 * each commit. revert cancels the controller and resets currentFilter from the saved copy; commit
 * commits the controller's session and saves a copy of currentFilter.
 */
package com.dalveren.app.ui.image.editor.helper;

import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.imageeditor.EditorContext;
import com.ixtefen.imageeditor.filter.FilterController;
import com.ixtefen.imageeditor.filter.FilterParams;
import com.ixtefen.imageeditor.filter.FilterType;
import com.ixtefen.imageeditor.filter.main.RotateFilter;
import com.dalveren.app.ui.image.editor.EditorContract;
import com.dalveren.app.ui.image.editor.item.data.EditAction;
import com.dalveren.app.ui.image.editor.item.data.FilterItem;

public class RotateFlipHelper implements EditorContract.ItemBinder<FilterItem> {

    private EditorContext editor;

    private final RotateFilter rotateFilter;
    private FilterController baseFilter;
    private FilterParams currentFilter;
    private FilterParams savedFilter;

    /**
     * Working copies only: bind reloads all three from currentFilter at its start, so they carry
     * nothing between calls.
     */
    private int rotation = 0;
    private boolean flipX = false;
    private boolean flipY = false;

    public RotateFlipHelper(EditorContext editor) {
        this.editor = editor;

        // The cast requires the editor's ROTATE filter to be a RotateFilter, otherwise the
        // constructor throws ClassCastException.
        rotateFilter = (RotateFilter) editor.getFilter(FilterType.ROTATE);
        baseFilter = rotateFilter.getController();

        currentFilter = rotateFilter.getParams();
        // A copy rather than the same object, so edits to currentFilter leave the saved state as
        // it was.
        savedFilter = new FilterParams(currentFilter);
    }

    public void revert() {
        baseFilter.cancel();
        // Another new copy, so later binds write into currentFilter and never into savedFilter.
        currentFilter = new FilterParams(savedFilter);
    }

    public void commit() {
        baseFilter.getSession().commit();
        savedFilter = new FilterParams(currentFilter);
    }

    /**
     * data must carry an EditAction, or the cast fails. Only the first true flag is acted on,
     * tested as rotate left, rotate right, flip horizontal, flip vertical; an action with no flag
     * set changes nothing. Rotation is a running total in degrees that is never wrapped, so three
     * left turns from 0 store -270.
     */
    @Override
    public void bind(int position, View view, FilterItem data, ViewGroup parent) {
        rotation = currentFilter.getInt("rotation");
        flipX = currentFilter.getBoolean("flipX");
        flipY = currentFilter.getBoolean("flipY");
        EditAction action = (EditAction) data.getAction();

        if (action.isRotateLeft()) {
            rotation -= 90;
            currentFilter.putInt("rotation", rotation);
            currentFilter.putBoolean("flipX", flipX);
            currentFilter.putBoolean("flipY", flipY);
            baseFilter.apply(currentFilter);

        } else if (action.isRotateRight()) {
            rotation += 90;
            currentFilter.putInt("rotation", rotation);
            currentFilter.putBoolean("flipX", flipX);
            currentFilter.putBoolean("flipY", flipY);
            baseFilter.apply(currentFilter);

        } else if (action.isFlipHorizontal()) {
            // When the image is turned sideways, a horizontal flip acts on the other axis
            int rot = ((rotation % 360) + 360) % 360;
            // Normalising copes with negative totals: for -90, -90 % 360 is -90, plus 360 is 270,
            // and 270 % 360 stays 270, so one left turn counts as sideways.
            if (rot == 90 || rot == 270) {
                flipY = !flipY;
            } else {
                flipX = !flipX;
            }
            currentFilter.putInt("rotation", rotation);
            currentFilter.putBoolean("flipX", flipX);
            currentFilter.putBoolean("flipY", flipY);
            baseFilter.apply(currentFilter);
        } else if (action.isFlipVertical()) {
            int rot = ((rotation % 360) + 360) % 360;
            if (rot == 90 || rot == 270) {
                flipX = !flipX;
            } else {
                flipY = !flipY;
            }
            currentFilter.putInt("rotation", rotation);
            currentFilter.putBoolean("flipX", flipX);
            currentFilter.putBoolean("flipY", flipY);
            baseFilter.apply(currentFilter);
        }
    }
}
