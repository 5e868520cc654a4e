package com.dalveren.react.sdk.activity;

/**
 * Marks a React screen that is drawn over another one: the page below is then only partly hidden.
 */
public interface ReactTransparentActivity {
}
