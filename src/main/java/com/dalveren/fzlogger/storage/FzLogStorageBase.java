package com.dalveren.fzlogger.storage;

public abstract class FzLogStorageBase {
}
