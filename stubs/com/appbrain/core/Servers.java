package com.appbrain.core;

import com.appbrain.cache.RetryingRequester;
import com.appbrain.cache.UrlConfig;
import com.appbrain.protobuf.ProtoParser;

import java.io.IOException;

/**
 * Stands in for the SDK's server addresses: one server, whose url list can be replaced through the
 * internal preference "mediation_urls".
 */
final class Servers {
    static final UrlConfig MEDIATION = UrlConfig.builder("https://mediation.server.test")
            .setFallbackUrl("/").setUrlPrefKey("mediation_urls").build();

    /** Sends a log message to the server; a log that can't be sent is dropped. */
    static void send(String path, Object message) {
        try {
            new RetryingRequester(MEDIATION).postData(path, ProtoParser.write(message));
        } catch (IOException e) {
            DebugLog.log("Log not sent: " + e);
        }
    }
}
