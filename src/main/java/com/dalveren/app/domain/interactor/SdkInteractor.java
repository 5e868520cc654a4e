package com.dalveren.app.domain.interactor;

/**
 * The interactor the chat SDK's graph makes for ShopeeSdkManager. The manager only holds it
 * (lazily) and calls no member of it.
 */
public class SdkInteractor {
}
