package com.velrivel.android.consumer.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads a properties file from the app's assets.
 */
public class PropertiesReader {
    private Context context;

    public PropertiesReader(Context context) {
        this.context = context;
    }

    /**
     * An unreadable file gives empty properties.
     */
    public Properties getProperties(String name) {
        Properties properties = new Properties();
        try (InputStream inputStream = context.getAssets().open(name)) {
            properties.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
