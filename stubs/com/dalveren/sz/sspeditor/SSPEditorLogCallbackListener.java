package com.dalveren.sz.sspeditor;

/** Stand-in for the SSP editor engine's log callback (a native video editor engine, not served). */
public interface SSPEditorLogCallbackListener {
    void onLog(int level, String message, Object extra);
}
