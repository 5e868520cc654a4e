/*
 * An interceptor receives a chain and returns a chain whose proceed() yields the TcpResponse.
 */
package com.dalveren.shopeenetwork.common.tcp;

public interface TcpInterceptor {

  interface TcpInterceptorChain {
    TcpResponse proceed();
  }

  TcpInterceptorChain intercept(TcpInterceptorChain chain);
}
