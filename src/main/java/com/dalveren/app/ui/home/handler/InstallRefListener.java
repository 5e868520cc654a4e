package com.dalveren.app.ui.home.handler;

/** Told of the install referrer once it arrives on the UI bus (through {@link InstallRefHandler}). */
public interface InstallRefListener {

    void onInstallRefArrived(String raw);
}
