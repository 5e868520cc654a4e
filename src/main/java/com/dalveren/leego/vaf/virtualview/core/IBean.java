package com.dalveren.leego.vaf.virtualview.core;

/** Host code a template names (by its bean name) to run when a view of it is bound. */
public interface IBean {
    void doEvent(ViewBase view, Object data);
}
