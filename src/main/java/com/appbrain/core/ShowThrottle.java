package com.appbrain.core;

import android.content.SharedPreferences;

/**
 * Decides whether an interstitial may load and whether the offer wall may be offered now, based
 * on connectivity, app support and throttling params.
 */
public final class ShowThrottle {

    /**
     * The single instance lives in ShowThrottleHolder.
     */
    ShowThrottle() {
    }

    public static ShowThrottle getInstance() {
        return ShowThrottleHolder.INSTANCE;
    }

    /**
     * Gets a ShowThrottlingParams object built from the remote config keys and defaults.
     *
     * @param key            Key into RemoteConfig for min time between events, in seconds
     * @param timeDefault    Default value for the min time between events, in seconds
     * @param probabilityKey Key into RemoteConfig for the probability of allowing an event
     * @return ShowThrottlingParams configured with the given config keys'
     * values (or defaults)
     */
    private static com.appbrain.proto.ShowThrottlingParams buildParams(String key, int timeDefault,
                                                                       String probabilityKey) {
        // Seconds are converted to milliseconds; for example, 86400 becomes 86,400,000 ms.
        long minTimeSinceLastMs = 1000L * RemoteConfig.getInt(key, timeDefault);
        // The default probability of 1.0 allows every event.
        double probability = RemoteConfig.getDouble(probabilityKey, 1.0);
        return com.appbrain.proto.ShowThrottlingParams.newBuilder()
                .setMinIntervalMs(minTimeSinceLastMs)
                .setProbability(probability)
                .build();
    }

    /**
     * Returns whether an interstitial may load now.
     */
    public static boolean isIntLoadAllowed(com.appbrain.proto.ShowThrottlingParams showThrottlingParams) {
        return isAllowed("last_intload_time", showThrottlingParams);
    }

    /**
     * Returns whether an event is allowed for the given minimum time between
     * events and probability of allowing. Also checks that we are online and in
     * a supported app.
     *
     * @param lastEventTimeKey Key into the SDK preferences holding the last event time
     */
    private static boolean isAllowed(String lastEventTimeKey,
                                     com.appbrain.proto.ShowThrottlingParams showThrottlingParams) {
        NetworkState networkState = NetworkState.getInstance();
        if (!networkState.isConnected()) {
            return false;
        }

        if (!InterstitialHelper.isSupported()) {
            // We are not in a supported app, don't show anything.
            return false;
        }

        // Connectivity and app support are still checked when params are null.
        if (showThrottlingParams == null) {
            // Without throttling params nothing is throttled.
            return true;
        }

        com.appbrain.cache.SdkState sdkState = com.appbrain.cache.SdkState.getInstance();
        SharedPreferences preferences = sdkState.getSdkPrefs();

        // Check time.
        long now = System.currentTimeMillis();
        // A missing key reads as 0, so the first event passes the time check.
        long lastTime = preferences.getLong(lastEventTimeKey, 0);
        if (lastTime > now) {
            // A last time in the future is reset.
            preferences.edit().putLong(lastEventTimeKey, 0).apply();
        } else if (lastTime > now - showThrottlingParams.getMinIntervalMs()) {
            return false;
        }

        double probability = showThrottlingParams.getProbability();
        // 1.0 always passes because random() is below 1, and 0 never passes; the negated form also
        // rejects NaN.
        if (!(Math.random() < probability)) {
            return false;
        }

        return true;
    }

    /**
     * Gets throttling params for loading an interstitial.
     */
    public static com.appbrain.proto.ShowThrottlingParams intLoadParams() {
        // With a default of 0, loads have no minimum interval unless the remote config sets one.
        return buildParams("intldint", 0, "intldsam");
    }

    /**
     * Gets throttling params for offering the offer wall.
     */
    public static com.appbrain.proto.ShowThrottlingParams offerWallParams() {
        // The default of 86400 s allows one offer per day.
        return buildParams("offerwall", 86400, "intshsam");
    }

    /**
     * If we are allowed to offer the offer wall, returns true and stores the given load time and
     * the current time as the last offer time.
     */
    final synchronized boolean tryOffer(com.appbrain.proto.ShowThrottlingParams throttlingParams, long lastLoadTime) {
        // Synchronized so that the check and the stored times stay together across threads.
        // last_intload_time takes the caller's value, not the current time.
        boolean res = isAllowed("last_offer_time", throttlingParams);
        if (res) {
            // Set the last intload and last offer times.
            com.appbrain.cache.SdkState sdkState = com.appbrain.cache.SdkState.getInstance();
            sdkState.getSdkPrefs().edit()
                    .putLong("last_intload_time", lastLoadTime)
                    .putLong("last_offer_time", System.currentTimeMillis()).apply();
        }
        return res;
    }
}
