package com.dalveren.design.toast

internal enum class ToastState {
    SHOWING,
    NOT_SHOWING
}
