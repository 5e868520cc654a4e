package com.dalveren.app.application;

/**
 * Half-open range [start, end). Subclasses decide what onSelected does when a move crosses the
 * end.
 */
public abstract class BoundedRange {
  private final int start;

  private final int end;

  public BoundedRange(int start, int end) {
    this.start = start;
    this.end = end;
  }

  public abstract void onSelected();

  // True when the old position lies inside [start, end) and the new one is at or past the end.
  public boolean isInRange(int oldPosition, int newPosition) {
    // With start 3 and end 5: (4, 5) is true, while (5, 6) and (2, 7) are false.
    return (oldPosition >= this.start && oldPosition < this.end && newPosition >= this.end);
  }
}
