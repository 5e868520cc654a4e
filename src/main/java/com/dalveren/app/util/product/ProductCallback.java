package com.dalveren.app.util.product;

/** A product request's waiter, kept in the transient cache under its key until the response comes. */
public interface ProductCallback {
}
