package com.dalveren.sz.szhttp.adapter.rx2;

import com.dalveren.sz.szhttp.HttpCall;
import com.dalveren.sz.szhttp.HttpCallback;
import com.dalveren.sz.szhttp.HttpError;
import com.dalveren.sz.szhttp.adapter.HttpCallAdapterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets service methods return Observable&lt;T&gt; or Single&lt;T&gt;: the call is adapted to an
 * HttpCall by the given factory (so decoding, checks and reports stay the same) and run when
 * subscribed; disposing cancels it.
 */
public final class RxCallAdapterFactory extends CallAdapter.Factory {
    private final HttpCallAdapterFactory httpCallAdapterFactory;

    private RxCallAdapterFactory(HttpCallAdapterFactory httpCallAdapterFactory) {
        this.httpCallAdapterFactory = httpCallAdapterFactory;
    }

    public static RxCallAdapterFactory create(HttpCallAdapterFactory httpCallAdapterFactory) {
        return new RxCallAdapterFactory(httpCallAdapterFactory);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        if ((rawType != Observable.class && rawType != Single.class) || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type dataType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Type httpCallType = new HttpCallType(dataType);
        @SuppressWarnings("unchecked")
        CallAdapter<Object, HttpCall<Object>> delegate =
                (CallAdapter<Object, HttpCall<Object>>) httpCallAdapterFactory.get(httpCallType, annotations, retrofit);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                Observable<Object> observable = toObservable(delegate.adapt(call));
                return rawType == Single.class ? observable.singleOrError() : observable;
            }
        };
    }

    static <T> Observable<T> toObservable(HttpCall<T> httpCall) {
        return Observable.create(emitter -> {
            HttpCall<T> call = httpCall.clone();
            emitter.setDisposable(Disposables.fromAction(call::cancel));
            call.enqueue(new HttpCallback<T>() {
                @Override
                public void onSuccess(T data) {
                    if (data == null) {
                        emitter.onError(new NullPointerException("empty response data"));
                        return;
                    }
                    emitter.onNext(data);
                    emitter.onComplete();
                }

                @Override
                public boolean validate(T data) {
                    return data != null;
                }

                @Override
                public void onError(HttpError error) {
                    emitter.tryOnError(error);
                }
            });
        });
    }

    /** HttpCall&lt;dataType&gt;, the type the wrapped factory adapts. */
    private static final class HttpCallType implements ParameterizedType {
        private final Type argument;

        HttpCallType(Type argument) {
            this.argument = argument;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{argument};
        }

        @Override
        public Type getRawType() {
            return HttpCall.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
