/*
 * Contract for a TCP client: it can be asked whether it is connecting or connected, told to
 * connect or disconnect, given interceptors, and asked to send requests, each of which returns a
 * TcpRequestHandler.
 */
package com.dalveren.shopeenetwork.common.tcp;

import com.dalveren.core.context.BaseContext;
import kotlin.jvm.functions.Function1;

public interface TcpClient {

  boolean isTcpConnecting2();

  boolean isTcpConnected2();

  void disconnectTcp2();

  void connectTcp2();

  /**
   * The callback takes an interceptor chain and returns the chain to use, so an implementation can
   * wrap the chain or pass it through.
   */
  void addTcpInterceptor(
      final BaseContext context,
      Function1<? super TcpInterceptor.TcpInterceptorChain, ? extends TcpInterceptor.TcpInterceptorChain> callback
  );

  TcpRequestHandler makeTcpCall2(BaseContext context, TcpRequest request);
}
