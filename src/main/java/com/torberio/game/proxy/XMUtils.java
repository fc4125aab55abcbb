package com.torberio.game.proxy;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Reads the game's settings from its assets file xm_config.properties, once per process.
 */
public class XMUtils {

    private static final String CONFIG_FILE = "xm_config.properties";
    static Properties config;

    /**
     * The value of key in the game's config, or null when the key is missing.
     */
    public static String getXMConfig(Context context, String key) {
        if (config == null) {
            Properties properties = new Properties();
            try {
                InputStream inputStream = context.getAssets().open(CONFIG_FILE);
                properties.load(new InputStreamReader(inputStream, "UTF-8"));
                inputStream.close();
            } catch (IOException e) {
                Log.e("XM", "config not find error = " + e.toString());
            }
            config = properties;
        }
        return config.getProperty(key);
    }

    public static String getChannel(Context context) {
        return getXMConfig(context, "channel");
    }

    public static String getProductCode(Context context) {
        return getXMConfig(context, "productCode");
    }
}
