/*
 * Checks AppProperties against the settings file in the test assets and against values written to
 * the shared preferences that Preferences reads. Each test writes only the preferences it needs
 * and then reads them back through AppProperties.
 */
package com.velrivel.android.consumer.api.utils;

import static com.velrivel.android.consumer.api.utils.AppProperties.VelrivelURIType.API;
import static com.velrivel.android.consumer.api.utils.AppProperties.VelrivelURIType.API_2;
import static com.velrivel.android.consumer.api.utils.AppProperties.VelrivelURIType.ASSET;
import static com.velrivel.android.consumer.api.utils.AppProperties.VelrivelURIType.WORDPRESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Cache;

@RunWith(RobolectricTestRunner.class)
public class AppPropertiesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Uses the same file (named after the package, private mode) and the same keys as Preferences.
     * commit, not apply, so the value is written before the next AppProperties call reads it.
     */
    private void store(String key, String value) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Test
    public void apiUrisComeFromTheSettingsFileWithTheVersionSuffix() {
        assertEquals("http://localhost:8080/api/1/", AppProperties.apiUri(context, API));
        assertEquals("http://localhost:8080/api/2/", AppProperties.apiUri(context, API_2));
        assertEquals("http://localhost:8080/assets/1/", AppProperties.apiUri(context, ASSET));
        // A null type gives null rather than throwing.
        assertNull(AppProperties.apiUri(context, null));
    }

    @Test
    public void preProductionEnvSwitchesTheApiButNotTheAssets() {
        // Only API and API_2 move to port 8081 for pre-production, and ASSET keeps port 8080.
        store("current_env", "pre-production");
        assertEquals("http://localhost:8081/api/1/", AppProperties.apiUri(context, API));
        assertEquals("http://localhost:8081/api/2/", AppProperties.apiUri(context, API_2));
        assertEquals("http://localhost:8080/assets/1/", AppProperties.apiUri(context, ASSET));

        // Overwriting the stored env with production brings API back to the settings file's port
        // 8080.
        store("current_env", "production");
        assertEquals("http://localhost:8080/api/1/", AppProperties.apiUri(context, API));
    }

    @Test
    public void wordpressUrlComesFromTheStoredStoreConfiguration() {
        // With no stored store configuration, WORDPRESS has no base URL and gives null.
        assertNull(AppProperties.apiUri(context, WORDPRESS));

        store("store_configuration", "{\"json\":{\"wordpress\":{\"url\":\"http://localhost:8082\"}}}");
        // The URI is the configuration's json.wordpress.url followed by /wp-json/velrivel/v1/.
        assertEquals("http://localhost:8082/wp-json/velrivel/v1/", AppProperties.apiUri(context, WORDPRESS));

        // A wordpress object without url, and a json without wordpress, both give null rather than
        // throwing.
        store("store_configuration", "{\"json\":{\"wordpress\":{}}}");
        assertNull(AppProperties.apiUri(context, WORDPRESS));
        store("store_configuration", "{\"json\":{}}");
        assertNull(AppProperties.apiUri(context, WORDPRESS));
    }

    @Test
    public void keysAndNamedSettingsComeFromTheSettingsFile() {
        assertEquals("1", AppProperties.apiVersion(context));
        assertEquals("1", AppProperties.apiBuild(context));
        assertEquals("splash_logo", AppProperties.splashLogo(context));
        assertEquals("#1B5E20", AppProperties.splashColorBackgroundValue(context));
        assertEquals("http://localhost:8080/api", AppProperties.getValue(context, "api_environment"));
        assertNull(AppProperties.getValue(context, "no_such_key"));
        // asset_key is set empty: appKey gives it as it is, assetKey falls back.
        assertEquals("", AppProperties.appKey(context, ASSET));
        assertEquals("velrivel", AppProperties.assetKey(context));
        // API_2 has no key in the settings file, so null.
        assertNull(AppProperties.appKey(context, API_2));
    }

    @Test
    public void featureFlagsReadTheSettingsFile() {
        assertFalse(AppProperties.useFirebase(context));
        assertTrue(AppProperties.splashColorBackground(context));
        assertTrue(AppProperties.hideCategoriesCount(context));
        assertFalse(AppProperties.storeSelectorRequired(context));
        // A null context gives false instead of an exception.
        assertFalse(AppProperties.hideCategoriesCount(null));
    }

    @Test
    public void okhttpCacheIsTenMebibytesInTheCacheDir() {
        // The cache must sit in the app's cache dir and hold up to 10 * 1024 * 1024 = 10,485,760
        // bytes.
        Cache cache = AppProperties.okhttpCache(context);
        assertEquals(context.getCacheDir(), cache.directory());
        assertEquals(10 * 1024 * 1024, cache.maxSize());
    }
}
