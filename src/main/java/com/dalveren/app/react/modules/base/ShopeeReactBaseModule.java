/*
 * Base for React Native bridge modules that keep one helper per React host view, found through the
 * current activity. getHelper looks the helper up in the host under the module's getName(). When
 * none is there, it builds one with the subclass's initHelper, registers it, and calls onInit if
 * it is a ReactDestroyable. getReactTag and isMatchingReactTag let a bridge call check that the
 * caller's view belongs to the activity now in front.
 */
package com.dalveren.app.react.modules.base;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.app.react.ReactHostView;
import com.dalveren.app.react.ReactTagsHost;
import com.dalveren.app.react.flow.ReactIntentFactory;
import com.dalveren.app.react.util.ReactDestroyable;

import java.util.List;

public abstract class ShopeeReactBaseModule<T extends ReactBaseHelper> extends ReactContextBaseJavaModule {
    public ShopeeReactBaseModule(ReactApplicationContext context) {
        super(context);
    }

    public T getHelper() {
        return getHelper(true);
    }

    public int getReactTag() {
        Activity activity = getCurrentActivity();
        ReactHostView reactHost = ReactIntentFactory.getReactHost(activity);

        // Zero is returned whenever there is no current activity or no host for it.
        int reactTag = 0;
        if (activity != null && reactHost != null) {
            reactTag = reactHost.getReactTag();
        }

        return reactTag;
    }

    public boolean isMatchingReactTag(int reactTag) {
        Activity activity = getCurrentActivity();
        ReactHostView reactHost = ReactIntentFactory.getReactHost(activity);
        boolean isMatching = activity != null && reactHost != null && reactHost.getReactTag() == reactTag;

        // Hosts that hold several React views also match any of their other tags
        if (!isMatching && reactHost instanceof ReactTagsHost) {
            List<Integer> reactTags = ((ReactTagsHost) reactHost).getReactTags();
            if (reactTags == null) {
                return false;
            }

            for (Integer tag : reactTags) {
                if (tag == reactTag) {
                    return true;
                }
            }

            return false;
        }

        return isMatching;
    }

    public T getHelper(boolean create) {
        ReactHostView reactHost = ReactIntentFactory.getReactHost(getCurrentActivity());

        ReactBaseHelper helper = null;
        if (reactHost != null) {
            helper = reactHost.findModule(getName());
            if (helper == null) {
                // With create false, a missing helper yields null instead of being built; a
                // missing host yields null either way.
                if (!create) {
                    return null;
                }

                helper = initHelper(reactHost);
                // Registering before onInit means a later getHelper for the same name finds this
                // instance instead of creating a second one.
                reactHost.registerModule(getName(), helper);

                if (helper instanceof ReactDestroyable) {
                    ((ReactDestroyable) helper).onInit();
                }
            }
        }

        return (T) helper;
    }

    public abstract T initHelper(ReactHostView host);
}
