package com.dalveren.shopeenetwork.common.tcp;

import com.dalveren.core.context.BaseContext;
import kotlin.jvm.functions.Function1;

public interface TcpClient {

  /**
   * The callback receives the current interceptor chain and returns the chain to use, which may
   * wrap or replace it.
   */
  void configure(
      final BaseContext context,
      Function1<? super TcpInterceptor.TcpInterceptorChain, ? extends TcpInterceptor.TcpInterceptorChain> callback
  );

  TcpRequestHandler newCall(BaseContext context, TcpRequest request);
}
