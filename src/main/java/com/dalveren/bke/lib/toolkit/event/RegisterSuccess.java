package com.dalveren.bke.lib.toolkit.event;

/** EventBus event posted when a sign-in was the account's registration. */
public class RegisterSuccess {
}
