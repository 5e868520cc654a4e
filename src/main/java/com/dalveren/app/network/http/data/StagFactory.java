/*
 * Gson factory that supplies FeatureToggle$TypeAdapter only for FeatureToggle. Returning null for
 * every other type lets Gson try its other factories.
 */
package com.dalveren.app.network.http.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class StagFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        if (typeToken.getRawType() == FeatureToggle.class) {
            return (TypeAdapter<T>) new FeatureToggle$TypeAdapter(gson);
        }
        return null;
    }
}
