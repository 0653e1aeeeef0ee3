package com.velrivel.android.consumer.model.store.configuration;

import com.google.gson.JsonObject;

/**
 * A store's configuration, read with gson from the API's JSON.
 */
public class Configuration {
    private JsonObject json;

    public JsonObject getJson() {
        return json;
    }
}
