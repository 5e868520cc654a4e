package com.dalveren.inappupdate.model

/**
 * The Play update flow to run: IMMEDIATE blocks the app until installed, FLEXIBLE downloads in the
 * background and asks to install when done.
 */
enum class InAppUpdateType {
    FLEXIBLE,
    IMMEDIATE
}
