/*
 * Host-supplied certificate work: public-key hashing, a cache check, and default server and client
 * certificates per scene.
 */
package com.dalveren.bke.lib.core.adapter;

public interface CerHandler {

    String getPublicKeyHash(byte[] certByteArrays);

    boolean checkSoCache(String soMD5, int balanceViewClient, int countViewClient);

    String getDefaultSceneServerCer(int scene);

    String getDefaultSceneClientCer(int scene);
}
