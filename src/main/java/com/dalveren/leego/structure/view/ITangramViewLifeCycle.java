package com.dalveren.leego.structure.view;

import com.dalveren.leego.structure.BaseCell;

/** A cell view that the engine tells when it gets its cell, is bound and is unbound. */
public interface ITangramViewLifeCycle {
    void cellInited(BaseCell cell);

    void postBindView(BaseCell cell) throws Exception;

    void postUnBindView(BaseCell cell);
}
