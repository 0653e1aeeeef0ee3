package com.velrivel.android.consumer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.google.gson.Gson;

/**
 * Reads what the app stored in its shared preferences.
 */
public class Preferences {
    private static final String CURRENT_ENV = "current_env";
    private static final String STORE_CONFIGURATION = "store_configuration";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The stored environment name, or null when none is stored.
     */
    public static String getCurrentEnv(Context context) {
        return preferences(context).getString(CURRENT_ENV, null);
    }

    /**
     * The stored store configuration JSON, read with gson, or null when none is stored.
     */
    public static Configuration getStoreConfiguration(Context context) {
        return new Gson().fromJson(preferences(context).getString(STORE_CONFIGURATION, null), Configuration.class);
    }
}
