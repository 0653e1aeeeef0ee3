package com.velrivel.android.consumer.model.products;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * A product, read with gson from the API's JSON.
 */
public class Product {
    private List<JsonObject> nutritions;
    private String warnings;

    public List<JsonObject> getNutritions() {
        return nutritions;
    }

    public String getWarnings() {
        return warnings;
    }
}
