/*
 * Hooks around TCP calls: interceptCall takes a call handle (request holder plus response) and
 * interceptResult takes a request holder, and each returns a value of the same type, so an
 * implementation can pass the input through or substitute its own.
 */
package com.dalveren.shopeenetwork.common.tcp;

public interface TcpRequestInterceptor {

  interface TcpCallHandle {
    TcpRequestHolder getRequest();
    TcpResponse getResponse();
  }

  interface TcpRequestHolder {
    TcpRequest request();
  }

  TcpCallHandle interceptCall(TcpCallHandle callHandle);

  TcpRequestHolder interceptResult(TcpRequestHolder requestHolder);
}
