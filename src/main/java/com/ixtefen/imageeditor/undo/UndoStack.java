/*
 * Keeps two sides of edit history, each held as a stack of filter types plus, per type, a stack of
 * that type's params. pushEntry is the one place where both are pushed, and undo() and redo() move
 * the newest entry from one side to the other. Changes are reported through the optional listener.
 */
package com.ixtefen.imageeditor.undo;

import com.ixtefen.imageeditor.filter.FilterParams;
import com.ixtefen.imageeditor.filter.FilterType;

import java.util.HashMap;
import java.util.Stack;

/**
 * Stack to store previous edit operations
 */

public class UndoStack {
  /**
   * For each type, its count in this stack equals the size of its params stack in undoParams; the
   * same holds for redoStack and redoParams.
   */
  private Stack<FilterType> undoStack;
  private Stack<FilterType> redoStack;
  private HashMap<FilterType, Stack<FilterParams>> undoParams;
  private HashMap<FilterType, Stack<FilterParams>> redoParams;
  private UndoStackListener listener;

  public interface UndoStackListener {
    void onUndoSizeChanged(int size);

    void onRedoSizeChanged(int size);

    void onUndoSizeRestored(int size);
  }

  public UndoStack() {
    undoStack = new Stack<>();
    redoStack = new Stack<>();
    undoParams = new HashMap<>();
    redoParams = new HashMap<>();
  }

  /**
   * Creates a type's params stack the first time that type is seen; null params are pushed like
   * any other value.
   */
  private void pushEntry(Stack<FilterType> stack, HashMap<FilterType, Stack<FilterParams>> paramsMap, UndoRecord record) {
    if (paramsMap.containsKey(record.type)) {
      paramsMap.get(record.type).push(record.params);
    } else {
      Stack<FilterParams> paramsStack = new Stack<>();
      paramsStack.push(record.params);
      paramsMap.put(record.type, paramsStack);
    }
    stack.push(record.type);
  }

  private FilterParams peekParams(Stack<FilterParams> paramsStack) {
    FilterParams params = null;
    if (paramsStack.size() > 0) {
      params = paramsStack.peek();
    }
    return params;
  }

  public void recordAction(UndoRecord action) {
    pushEntry(undoStack, undoParams, action);
    // A new action empties the redo side, so entries moved there by redo() cannot come back after
    // a fresh edit.
    redoStack.clear();
    redoParams.clear();

    if (listener != null) {
      listener.onUndoSizeChanged(undoStack.size());
    }
  }

  /**
   * Moves the newest redo-side entry to the undo side and returns it with its own params. If the
   * redo stack is empty, pop throws EmptyStackException.
   */
  public UndoRecord undo() {
    FilterType type = redoStack.pop();
    FilterParams params = redoParams.get(type).pop();
    pushEntry(undoStack, undoParams, new UndoRecord(type, params));

    if (listener != null) {
      listener.onRedoSizeChanged(redoStack.size());
    }
    return new UndoRecord(type, params);
  }

  public void setListener(UndoStackListener listener) {
    this.listener = listener;
  }

  /**
   * Moves the newest undo-side entry to the redo side. Example: after recording SATURATION with p1
   * and then p2, the first call moves p2 and returns p1, the second moves p1 and returns null
   * params.
   */
  public UndoRecord redo() {
    FilterType type = undoStack.pop();
    FilterParams params = undoParams.get(type).pop();
    pushEntry(redoStack, redoParams, new UndoRecord(type, params));

    if (listener != null) {
      listener.onUndoSizeRestored(undoStack.size());
    }
    // the returned record carries the params now on top for this filter type, or null if none remain
    return new UndoRecord(type, peekParams(undoParams.get(type)));
  }
}
