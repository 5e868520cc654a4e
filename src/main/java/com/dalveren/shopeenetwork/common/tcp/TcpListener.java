/*
 * Receives TCP results; both callbacks get the request and a TcpResponse, so errors also carry a
 * response.
 */
package com.dalveren.shopeenetwork.common.tcp;

public interface TcpListener {

  void onResponse(TcpRequest request, TcpResponse response);

  void onError(TcpRequest request, TcpResponse response);
}
