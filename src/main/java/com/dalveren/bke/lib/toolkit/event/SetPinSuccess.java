package com.dalveren.bke.lib.toolkit.event;

/** EventBus event telling the login screens that a new PIN has been set. */
public class SetPinSuccess {
}
