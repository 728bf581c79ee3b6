package com.appbrain.core;

/**
 * Stands in for the SDK's remote config. The server stand-in sends no config, so every value is
 * the caller's default and the version stays 0.
 */
public final class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return instance;
    }

    public static int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    public static double getDouble(String key, double defaultValue) {
        return defaultValue;
    }

    public static long getLong(String key, long defaultValue) {
        return defaultValue;
    }

    public static String getString(String key, String defaultValue) {
        return defaultValue;
    }

    public static long getVersion() {
        return 0;
    }

    void refresh() {
    }
}
