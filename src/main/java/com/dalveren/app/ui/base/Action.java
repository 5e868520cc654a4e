/*
 * A single callback that runs some work with no arguments.
 */
package com.dalveren.app.ui.base;

public interface Action {
  void run();
}
