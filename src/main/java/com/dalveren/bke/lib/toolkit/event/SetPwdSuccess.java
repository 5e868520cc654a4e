package com.dalveren.bke.lib.toolkit.event;

/** EventBus event posted when a new login password has been set; the login screens clear the typed password. */
public class SetPwdSuccess {
}
