package com.dalveren.bke.lib.toolkit.event;

/** EventBus event posted when a sign-in to the bank has finished. */
public class LoginSuccess {
}
