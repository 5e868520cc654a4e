/*
 * Contract for a view that can show, hide and report a loading indicator.
 */
package com.dalveren.bke.lib.net.interfaces;

public interface LoadingView2 {

    public boolean isLoading();

    public void showLoading();

    public void hideLoading();
}
