package com.dalveren.core.imageloader.transformation;

public interface Transformation<T> {

    T transform(T resource, int outWidth, int outHeight);

    String getKey();
}
