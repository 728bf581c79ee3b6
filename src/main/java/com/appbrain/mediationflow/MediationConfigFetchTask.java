/*
 * Fetches a mediation config in the background and caches it for AdRequester. The server request
 * carries the AdSpec, plus the previous config's id when one exists. After the fetch, a non-null
 * config is stored in AdRequester's shared map and all still-fresh entries are written back to
 * prefs. The callback gets the config either way, or null on failure.
 */
package com.appbrain.mediationflow;

import android.content.SharedPreferences;
import android.util.Base64;

import com.appbrain.cache.AsyncTaskBase;
import com.appbrain.cache.ResultCallback;
import com.appbrain.model.AdSpec;
import com.appbrain.protocol.MediationConfig;
import com.appbrain.protocol.MediationConfigRequest;
import com.appbrain.protocol.MediationConfigRequestBuilder;
import com.appbrain.remote.ProtocolException;

import java.io.IOException;
import java.util.Map;

final class MediationConfigFetchTask extends AsyncTaskBase {
    final AdRequester owner;
    final AdSpec adSpec;
    final CachedConfig existingConfig;
    final String cacheKey;
    final ResultCallback callback;

    MediationConfigFetchTask(AdRequester owner, AdSpec adSpec,
            CachedConfig existingConfig, String cacheKey,
            ResultCallback callback) {
        super();
        this.owner = owner;
        this.adSpec = adSpec;
        this.existingConfig = existingConfig;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground() {
        try {
            MediationConfigRequestBuilder builder = MediationConfigRequest.newBuilder().setAdSpec(adSpec);
            if (existingConfig != null) {
                // Lets the server know which config the client already holds.
                builder.setConfigId(existingConfig.config.getId());
            }
            return owner.rpcClient.fetchConfig(builder.build());
        } catch (IOException e) {
            // Failure is reported as a null config.
        } catch (ProtocolException e) {
            // Failure is reported as a null config.
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        MediationConfig config = (MediationConfig) result;
        AdRequester.logConfig("Fetched new mediation config from server", config);
        if (config != null) {
            // Update cache
            long ttlMillis = Math.min(AdRequester.getTtlMillis(), config.getValiditySeconds() * 1000L);
            owner.configs.put(cacheKey, new CachedConfig(config,
                    System.currentTimeMillis() + ttlMillis));
            // Persist refreshed config in shared preferences
            SharedPreferences.Editor editor = owner.prefs.edit();
            // Prefs are rebuilt from the map, so entries that have gone stale are dropped from
            // storage here.
            editor.clear();
            for (Map.Entry<String, CachedConfig> entry : owner.configs.entrySet()) {
                CachedConfig cachedConfig = entry.getValue();
                if (AdRequester.isFresh(cachedConfig.expiresAt)) {
                    byte[] protoBytes = cachedConfig.config.toByteArray();
                    String encoded = Base64.encodeToString(protoBytes, Base64.DEFAULT);
                    editor.putString(entry.getKey(),
                            cachedConfig.expiresAt + "_" + encoded);
                }
            }
            editor.apply();
        }
        // Called for null results too, so a failed fetch still reaches the caller.
        callback.onResult(config);
    }
}
