/*
 * Supplies mediation configs for a format and ad slot, keyed "FORMAT/slotId". Each config is
 * cached in memory and in SharedPreferences with an absolute expiry time. A fresh cached config is
 * handed to the callback at once, on the caller's thread. Otherwise a MediationConfigFetchTask
 * requests a new one, sending the old config's id if there is one, and that task updates the
 * shared configs map and prefs.
 */
package com.appbrain.mediationflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.appbrain.AdSlot;
import com.appbrain.cache.AppContext;
import com.appbrain.cache.ResultCallback;
import com.appbrain.core.ConfigFetcher;
import com.appbrain.core.NetworkState;
import com.appbrain.model.AdFormat;
import com.appbrain.model.AdSpec;
import com.appbrain.protocol.MediationConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * getInstance is not synchronized, so it relies on callers arriving from one thread.
 */
public class AdRequester {
    static final String TAG = AdRequester.class.getSimpleName();
    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    /**
     * Short TTL used when NetworkState.useShortTtl() is true; otherwise configs live up to one
     * day.
     */
    private static final long SHORT_TTL_MILLIS = TimeUnit.SECONDS.toMillis(30L);

    private static AdRequester instance;

    public static AdRequester getInstance() {
        if (instance == null) {
            instance = new AdRequester();
        }
        return instance;
    }

    final ConfigFetcher rpcClient = ConfigFetcher.getInstance();
    /**
     * Shared with MediationConfigFetchTask, which adds fetched entries and rewrites prefs from
     * this map.
     */
    final Map<String, CachedConfig> configs;
    final SharedPreferences prefs;

    private AdRequester() {
        prefs = AppContext.get().getSharedPreferences("ab_mediation_cfg", Context.MODE_PRIVATE);
        configs = restoreConfigs();
    }

    /** Gets a valid mediation config for the given format and calls the callback with the result. */
    public final void getMediationConfig(AdSlot adSlot, AdFormat format,
            ResultCallback callback) {
        // A null AdSpec ends the request immediately with a null result and no network call.
        AdSpec adSpec = MediationRequests.createAdSpec(adSlot, format);
        if (adSpec == null) {
            callback.onResult(null);
            return;
        }
        String key = format.name() + "/" + adSlot.getId();
        CachedConfig cachedConfig = configs.get(key);
        if (cachedConfig != null && isFresh(cachedConfig.expiresAt)) {
            logConfig("Returning existing mediation config", cachedConfig.config);
            callback.onResult(cachedConfig.config);
            return;
        }
        // The cached entry, even if stale, is passed along so its config id can go into the
        // request.
        new MediationConfigFetchTask(this, adSpec, cachedConfig, key, callback).execute(new Void[0]);
    }

    /**
     * Fresh means it expires in the future and no later than one TTL from now. With the 30 s short
     * TTL, a config expiring in 300 s gives 300000 ≥ 30000 and is refetched.
     */
    static boolean isFresh(long expirationTime) {
        long delta = expirationTime - System.currentTimeMillis();
        return delta > 0 && delta < getTtlMillis();
    }

    static long getTtlMillis() {
        boolean shortTtl = NetworkState.getInstance().useShortTtl();
        return shortTtl ? SHORT_TTL_MILLIS : ONE_DAY_MILLIS;
    }

    static void logConfig(String text, MediationConfig config) {
        StringBuilder message = new StringBuilder(text);
        message.append(":");
        if (config == null) {
            message.append(" null");
        } else {
            message.append("\n");
            for (int i = 0; i < config.getNetworkCount(); i++) {
                message.append(config.getNetwork(i).getName());
                message.append(" -> ");
                message.append(config.getWeight(i));
                message.append("\n");
            }
            message.append("Valid : ").append(config.getValiditySeconds()).append(" secs\n");
            message.append("ID : ").append(config.getId());
        }
    }

    /**
     * Values look like "expiresAt_base64"; splitting with limit 2 keeps everything after the first
     * underscore intact. Any failure (bad number, missing part, parse error) skips just that
     * entry. Stale entries are not loaded but stay in prefs until the next fetch rewrites them.
     */
    private Map<String, CachedConfig> restoreConfigs() {
        Map<String, CachedConfig> restored = new HashMap<String, CachedConfig>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                String expiresIn = ((String) entry.getValue()).split("_", 2)[0];
                String base64Protocol = ((String) entry.getValue()).split("_", 2)[1];
                long expiresAt = Long.parseLong(expiresIn);
                if (isFresh(expiresAt)) {
                    restored.put(entry.getKey(), new CachedConfig(
                            MediationConfig.parseFrom(Base64.decode(base64Protocol, Base64.DEFAULT)), expiresAt));
                }
            } catch (Exception e) {
                new StringBuilder("Couldn't restore MediationConfig: ").append(entry.getKey());
            }
        }
        return restored;
    }

}
