/*
 * Package-private callback that receives a byte array through onData.
 */
package com.dalveren.app.ui.home.native_home.service;

interface DataCallback {
    void onData(byte[] bytes);
}
