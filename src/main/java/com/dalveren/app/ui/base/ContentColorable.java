/*
 * Accepts a content colour as an Integer, which may be null.
 */
package com.dalveren.app.ui.base;

public interface ContentColorable {
  void setContentColor(Integer val);
}
