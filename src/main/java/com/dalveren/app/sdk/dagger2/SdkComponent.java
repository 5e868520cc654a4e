/*
 * User-scoped component that the SDK manager uses, through inject2, to fill its injectable fields.
 */
package com.dalveren.app.sdk.dagger2;

import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.sdk.ShopeeSdkManager;

public abstract interface SdkComponent extends UserComponent {
    public abstract void inject2(ShopeeSdkManager manager);
}
