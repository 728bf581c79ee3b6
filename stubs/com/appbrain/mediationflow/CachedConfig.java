package com.appbrain.mediationflow;

import com.appbrain.protocol.MediationConfig;

/**
 * Stands in for the SDK's cached mediation config with its expiry time.
 */
final class CachedConfig {
    final MediationConfig config;
    final long expiresAt;

    CachedConfig(MediationConfig config, long expiresAt) {
        this.config = config;
        this.expiresAt = expiresAt;
    }
}
