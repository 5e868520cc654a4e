/*
 * Holds the shared Env, starting as DefaultEnv and reassignable at runtime.
 */
@file:JvmName("EnvKt")

package com.dalveren.friends.env

var env: Env = DefaultEnv()
