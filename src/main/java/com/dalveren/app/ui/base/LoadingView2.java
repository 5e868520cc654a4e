/*
 * A view that can show and hide a loading indicator.
 */
package com.dalveren.app.ui.base;

public interface LoadingView2 {
  void showLoading();

  void hideLoading();
}
