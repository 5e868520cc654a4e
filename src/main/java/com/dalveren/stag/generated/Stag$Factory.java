/*
 * Routes each type Gson asks about to one of four per-package Gson factories, chosen by the
 * package part of the type's class name. create takes the package from the raw type. findFactory
 * looks the package up in typeIndices, and on a miss walks the known packages in a fixed order,
 * registering each one it passes until one matches. Per-package factories are built on first use
 * and cached in factories. typeIndices and factories are only touched from the synchronized
 * findFactory. A type outside those four packages gets null, which tells Gson to try its other
 * factories.
 */
package com.dalveren.stag.generated;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.setting.ShopeeCreditConfigs;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.network.http.data.FeatureToggle;

import java.util.HashMap;

public class Stag$Factory implements TypeAdapterFactory {

    /**
     * Maps a package name to its slot in factories and createFactory. Its size is the number of
     * packages registered so far, which findFactory uses as the point to resume from.
     */
    private final HashMap<String, Integer> typeIndices = new HashMap<>(4);
    private final TypeAdapterFactory[] factories = new TypeAdapterFactory[4];

    /**
     * Slot numbers here must match the order in findFactory's switch. Any index outside 0 to 3
     * returns null.
     */
    private static TypeAdapterFactory createFactory(int typeIndex) {
        switch (typeIndex) {
            case 0: {
                return new com.dalveren.app.appuser.StagFactory();
            }
            case 1: {
                return new com.dalveren.app.network.http.data.StagFactory();
            }
            case 2: {
                return new com.dalveren.app.data.viewmodel.StagFactory();
            }
            case 3: {
                return new com.dalveren.app.data.store.setting.StagFactory();
            }
        }
        return null;
    }

    /**
     * Nested classes resolve to their outer package, e.g.
     * "com.dalveren.app.data.viewmodel.ChatCounter$ChatCount" gives "com.dalveren.app.data.viewmodel".
     * A class with no dot in its name yields null.
     */
    private static <T> String packageNameOf(Class<T> rawType) {
        String className = rawType.getName();
        int index = className.lastIndexOf('.');
        return index == -1 ? null : className.substring(0, index);
    }

    private synchronized TypeAdapterFactory findFactory(String packageName) {
        Integer typeIndex = typeIndices.get(packageName);
        if (typeIndex != null) {
            return getCachedFactory(typeIndex);
        }
        // packages are registered lazily; continue from the first one not registered yet
        switch (typeIndices.size()) {
            case 0: {
                TypeAdapterFactory factory = matchAndRegister(UserInfo.class, packageName, 0);
                if (factory != null) {
                    return factory;
                }
            }
            case 1: {
                TypeAdapterFactory factory = matchAndRegister(FeatureToggle.class, packageName, 1);
                if (factory != null) {
                    return factory;
                }
            }
            case 2: {
                TypeAdapterFactory factory = matchAndRegister(ChatCounter.ChatCount.class, packageName, 2);
                if (factory != null) {
                    return factory;
                }
            }
            case 3: {
                TypeAdapterFactory factory = matchAndRegister(ShopeeCreditConfigs.class, packageName, 3);
                if (factory != null) {
                    return factory;
                }
            }
        }
        return null;
    }

    private TypeAdapterFactory getCachedFactory(int typeIndex) {
        TypeAdapterFactory factory = factories[typeIndex];
        if (factory == null) {
            factory = createFactory(typeIndex);
            factories[typeIndex] = factory;
        }
        return factory;
    }

    private TypeAdapterFactory matchAndRegister(Class<?> rawType, String packageName, int typeIndex) {
        String genPackName = packageNameOf(rawType);
        // The package is recorded even when it doesn't match, so later lookups of it hit
        // typeIndices directly and the switch never revisits this slot.
        typeIndices.put(genPackName, typeIndex);
        if (packageName.equals(genPackName)) {
            return getCachedFactory(typeIndex);
        }
        return null;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        String packageName = packageNameOf(type.getRawType());
        if (packageName == null) {
            return null;
        }
        TypeAdapterFactory factory = findFactory(packageName);
        // The package's own factory may still return null for a type it does not handle.
        return factory == null ? null : factory.create(gson, type);
    }

}
