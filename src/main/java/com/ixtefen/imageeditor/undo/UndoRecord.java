/*
 * Pairs a filter type with its parameters so UndoStack can move edits between its two sides.
 */
package com.ixtefen.imageeditor.undo;

import com.ixtefen.imageeditor.filter.FilterParams;
import com.ixtefen.imageeditor.filter.FilterType;

/**
 * Undo record
 */

public class UndoRecord {
  public FilterType type;
  public FilterParams params;

  public UndoRecord(FilterType type, FilterParams params) {
    this.type = type;
    if (params == null) {
      this.params = null;
    } else {
      // Stores a new FilterParams built from the argument rather than the caller's instance; a
      // null argument stays null.
      this.params = new FilterParams(params);
    }
  }

}
