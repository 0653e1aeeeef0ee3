/*
 * Reads app settings from the bundled carlie_cs_iga.properties file and turns them into base URLs,
 * keys, IDs, splash values and feature flags. Each public getter builds a new PropertiesReader and
 * loads the file again, so no state is kept between calls. Most string getters fall back to an
 * empty string for a missing key, while getValue and some branches return null. Boolean flags fall
 * back to false, except useFirebase, which defaults to true. URL building also reads Preferences
 * for the current environment and, for WordPress, the stored store configuration.
 */
package com.velrivel.android.consumer.api.utils;

import android.content.Context;

import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.PropertiesReader;
import com.google.gson.JsonObject;

import java.util.Properties;

import okhttp3.Cache;

public class AppProperties {
    /**
     * Disk cache for OkHttp in the app's cache directory, capped at 10 * 1024 * 1024 = 10,485,760
     * bytes (10 MiB); a new Cache object is created on each call.
     */
    public static Cache okhttpCache(Context context) {
        return new Cache(context.getCacheDir(), 10 * 1024 * 1024);
    }

    /**
     * Selects which base URL apiUri builds. API and API_2 share the same host property and differ
     * only in the path suffix, ASSET uses its own host property, and WORDPRESS comes from the
     * stored store configuration.
     */
    public enum VelrivelURIType{
        API,
        ASSET,
        API_2,
        WORDPRESS
    }

    public static String apiUri(Context context, VelrivelURIType velrivelURIType) {
        // Loaded afresh on every call, and each apiVersion call below loads the file yet again.
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");

        if(velrivelURIType == VelrivelURIType.API) {
            // The pre_prod_api host is used only when the stored environment is exactly
            // "pre-production"; a null or any other value selects api_environment.
            if (Preferences.getCurrentEnv(context) != null && Preferences.getCurrentEnv(context).equals("pre-production")) {
                 // The suffix is added only when api_version is non-empty, and its text is the
                 // literal "/1/" whatever the version is. For example, pre_prod_api = H with
                 // api_version = 3 gives H + "/1/", H with no api_version gives H alone, and a
                 // missing pre_prod_api gives "".
                 return properties.containsKey("pre_prod_api") ? properties.getProperty("pre_prod_api") + ((apiVersion(context).isEmpty()) ? "" : "/1/") : "";
            } else {
                return properties.containsKey("api_environment") ? properties.getProperty("api_environment") + ((apiVersion(context).isEmpty()) ? "" : "/1/") : "";
            }
        }
        else if(velrivelURIType == VelrivelURIType.ASSET)
            return properties.containsKey("asset_environment") ? properties.getProperty("asset_environment") + ((apiVersion(context).isEmpty()) ? "" : "/1/") : "";
        else if(velrivelURIType == VelrivelURIType.API_2) {
            if (Preferences.getCurrentEnv(context) != null && Preferences.getCurrentEnv(context).equals("pre-production")) {
                // Same host choice as the API branch, with "/2/" as the suffix.
                return properties.containsKey("pre_prod_api") ? properties.getProperty("pre_prod_api") + ((apiVersion(context).isEmpty()) ? "" : "/2/") : "";
            } else {
                return properties.containsKey("api_environment") ? properties.getProperty("api_environment") + ((apiVersion(context).isEmpty()) ? "" : "/2/") : "";
            }
        }
        else if(velrivelURIType == VelrivelURIType.WORDPRESS){
            // May return null; see getWordpressUrl.
            return getWordpressUrl(context);
        }
        // Reached only for a null type, because all four enum values return above.
        return null;
    }


    /**
     * @getWordpressUrl(Context context)
     * This method return Wordpress url
     */
    private static String getWordpressUrl(Context context){
        // Returns null when there is no stored configuration, no "wordpress" entry, or no "url"
        // inside it. Otherwise it returns url + "/wp-json/velrivel/v1/". "wordpress" must be a JSON
        // object, or getAsJsonObject throws.
        Configuration configuration = Preferences.getStoreConfiguration(context);
        JsonObject storeConfiguration = null;
        if(configuration!=null)
            storeConfiguration = configuration.getJson();
        if(storeConfiguration != null){
            if(storeConfiguration.has("wordpress")){
                JsonObject wpObject = storeConfiguration.getAsJsonObject("wordpress");
                if(wpObject!=null&&wpObject.has("url"))
                    return wpObject.get("url").getAsString()+"/wp-json/velrivel/v1/";
            }
        }
        return null;
    }

    /**
     * Only API and ASSET have keys here, and a missing key gives "". API_2, WORDPRESS or a null
     * type give null.
     */
    public static String appKey(Context context, VelrivelURIType velrivelURIType) {
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");

        if(velrivelURIType == VelrivelURIType.API)
            return properties.containsKey("api_key") ? properties.getProperty("api_key") : "";
        else if(velrivelURIType == VelrivelURIType.ASSET)
            return properties.containsKey("asset_key") ? properties.getProperty("asset_key") : "";

        return null;
    }

    /**
     * Generic lookup for any key; unlike the named getters, it returns null rather than "" when
     * the key is absent.
     */
    public static String getValue(Context context,String key) {
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");
        return properties.containsKey(key) ? properties.getProperty(key) : null;

    }

    /**
     * Only its emptiness matters to apiUri, which uses it to decide whether a version path is
     * appended.
     */
    public static String apiVersion(Context context) {
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");

        return properties.containsKey("api_version") ? properties.getProperty("api_version") : "";
    }

    public static String apiBuild(Context context) {
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");

        return properties.containsKey("api_build") ? properties.getProperty("api_build") : "";
    }

    public static String trackerId(Context context) {
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");

        return properties.containsKey("analytics_id") ? properties.getProperty("analytics_id") : "";
    }

    public static String firebaseAppId(Context context) {
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");

        return properties.containsKey("firebase_app_id") ? properties.getProperty("firebase_app_id") : "";
    }

    /**
     * Defaults to true when use_firebase is absent. When it is present, Boolean.valueOf yields
     * true only for "true" in any letter case, so values such as "yes" or "1" turn Firebase off.
     */
    public static boolean useFirebase(Context context) {
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");

        return properties.containsKey("use_firebase") ? Boolean.valueOf(properties.getProperty("use_firebase")) : true;
    }

    public static String firebaseApiKey(Context context) {
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");

        return properties.containsKey("firebas_api_key") ? properties.getProperty("firebas_api_key") : "";
    }

    public static String splashBackground(Context context) {
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");

        return properties.containsKey("splash_background") ? properties.getProperty("splash_background") : "";
    }

    public static String splashLogo(Context context) {
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");

        return properties.containsKey("splash_logo") ? properties.getProperty("splash_logo") : "";
    }

    public static String splashColorBackgroundValue(Context context) {
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");

        return properties.containsKey("color_background_value") ? properties.getProperty("color_background_value") : "";
    }

    /**
     * Returns false when color_background is absent or is anything other than "true" in any case,
     * so the Boolean result is never null.
     */
    public static Boolean splashColorBackground(Context context) {
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");

        Boolean colorBackground =  (properties.containsKey("color_background")) ?  Boolean.valueOf(properties.getProperty("color_background")) : null;

        return (colorBackground!=null) ? colorBackground.booleanValue() : false;
    }

    public static Boolean storeSelectorRequired(Context context){
        Boolean storeSelector = null;
        // A null context skips reading the file and yields false.
        if (context != null) {
            Properties properties = new PropertiesReader(context).getProperties("carlie_cs_iga.properties");
            storeSelector = (properties.containsKey("store_selector")) ? Boolean.valueOf(properties.getProperty("store_selector")) : null;
        }
        return (storeSelector != null) ? storeSelector.booleanValue() : false;
    }

    /**
     * Same pattern as storeSelectorRequired: a null context, a missing key or a non-"true" value
     * gives false.
     */
    public static Boolean hideStoreTitle(Context context){
        Boolean hideStoreTitle = null;
        if (context != null) {
            Properties properties = new PropertiesReader(context).getProperties("carlie_cs_iga.properties");

            hideStoreTitle = (properties.containsKey("hideStoreTitle")) ? Boolean.valueOf(properties.getProperty("hideStoreTitle")) : null;
        }
        return (hideStoreTitle != null) ? hideStoreTitle.booleanValue() : false;
    }

    /**
     * A null context or a missing hideCategoriesCount key gives false.
     */
    public static Boolean hideCategoriesCount(Context context){
        Boolean value = null;
        if (context != null) {
            Properties properties = new PropertiesReader(context).getProperties("carlie_cs_iga.properties");

            value = (properties.containsKey("hideCategoriesCount")) ? Boolean.valueOf(properties.getProperty("hideCategoriesCount")) : null;
        }
        return (value != null) ? value.booleanValue() : false;
    }

    /**
     * Falls back to "velrivel" when asset_key is missing or empty, whereas appKey(ASSET) returns ""
     * in that case.
     */
    public static String assetKey(Context context) {
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");

        String assetKey = properties.containsKey("asset_key") ? properties.getProperty("asset_key") : "";

        return assetKey.isEmpty() ? "velrivel" : assetKey;
    }

    public static String facebookAppId(Context context) {
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");

        return properties.containsKey("facebook_app_id") ? properties.getProperty("facebook_app_id") : "";
    }

    public static String onesignalAppId(Context context) {
        PropertiesReader propertiesReader = new PropertiesReader(context);
        Properties properties = propertiesReader.getProperties("carlie_cs_iga.properties");

        return properties.containsKey("onesignal_app_id") ? properties.getProperty("onesignal_app_id") : "";
    }
}
