/*
 * Retrofit call-adapter factory that turns interface methods returning HttpCall<T> into HttpCall
 * implementations. It picks the body format from T: Wire messages are read directly, protobuf
 * messages through a Model.Result envelope, and other types through a Result<T> envelope. adapt
 * then wraps the Retrofit Call in the matching implementation, with the shared callback executor
 * and a new reporter.
 */
package com.dalveren.sz.szhttp.adapter;

import com.google.protobuf.MessageLite;
import com.dalveren.sz.szhttp.HttpCall;
import com.dalveren.sz.szhttp.HttpReporter;
import com.dalveren.sz.szhttp.adapter.protobuf.Model;
import com.dalveren.sz.szhttp.adapter.protobuf.ProtobufCall;
import com.dalveren.sz.szhttp.adapter.wire.WireCall;
import com.squareup.wire.Message;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class HttpCallAdapterFactory extends CallAdapter.Factory {
  private final Executor callbackExecutor;
  private final HttpReporter.Factory reporterFactory;
  public HttpCallAdapterFactory(Executor callbackExecutor, HttpReporter.Factory reporterFactory) {
    this.callbackExecutor = callbackExecutor;
    this.reporterFactory = reporterFactory;
  }

  @Override
  public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
    // Returning null tells Retrofit to try the next registered factory.
    if (CallAdapter.Factory.getRawType(type) != HttpCall.class) {
      return null;
    }
    return new HttpCallAdapter<>(type, callbackExecutor, reporterFactory);
  }

  static final class HttpCallAdapter<R, T> implements CallAdapter<R, HttpCall<T>> {

    /**
     * Types that are not a Class, such as parameterized types, fail the cast and count as not
     * Wire.
     */
    private static boolean isWireType(Type type) {
      try {
        return Message.class.isAssignableFrom((Class)type);
      } catch (Throwable e) {
        return false;
      }
    }

    private static boolean isProtobufType(Type type) {
      try {
        return MessageLite.class.isAssignableFrom((Class)type);
      } catch (Throwable e) {
        return false;
      }
    }

    private final HttpReporter.Factory reporterFactory;
    private final Executor callbackExecutor;
    private final Type responseType;

    public HttpCallAdapter(Type type, Executor executor, HttpReporter.Factory reporterFactory) {
      // A raw HttpCall return type fails here, when Retrofit asks for the adapter.
      if (!(type instanceof ParameterizedType)) {
        throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
      }

      // Wildcards resolve to their bound, so HttpCall<? extends Foo> gives Foo.
      this.responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) type);

      this.callbackExecutor = executor;
      this.reporterFactory = reporterFactory;
    }

    @Override
    public Type responseType() {
      // Wire is checked before protobuf in both methods, so a type matching both is treated as
      // Wire.
      if (isWireType(responseType)) {
        return responseType;
      }
      if (isProtobufType(responseType)) {
        return Model.Result.class;
      }
      return HttpUtils.toResultType(responseType);
    }

    @Override
    public HttpCall<T> adapt(Call<R> call) {
      if (isWireType(responseType)) {
        // Each adapted call gets its own reporter from the factory.
        return new WireCall<>(callbackExecutor, call, reporterFactory.create());
      }
      if (isProtobufType(responseType)) {
        return new ProtobufCall<>(callbackExecutor, (Call) call, (Class) responseType, reporterFactory.create());
      }
      return new HttpCallImpl<>(callbackExecutor, (Call) call, reporterFactory.create());
    }
  }
}
