package com.dalveren.react.sdk.activity;

/**
 * A host that shows several React root views at once (tabs): calls from any of the views it can
 * handle are accepted, not only those from its main react tag.
 */
public interface IReactMultiViewHost {

    boolean canHandle(int reactTag);
}
