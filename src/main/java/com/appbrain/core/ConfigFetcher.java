/*
 * Singleton protocol client for the mediation server. It posts config requests to path "conf" and
 * event batches to path "stat", and parses either reply as a MediationConfig. Building each HTTP
 * request is delegated to a ConfigFetcherListener that adds device info.
 */
package com.appbrain.core;

/**
 * Fetches config.
 */
public final class ConfigFetcher extends com.appbrain.client.ProtoClient {
    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls share one
     * instance.
     */
    private static ConfigFetcher instance = null;

    private final RequestFactory listener = new ConfigFetcherListener(this);

    private ConfigFetcher() {
        super(Servers.MEDIATION);
    }

    public static synchronized ConfigFetcher getInstance() {
        if (instance == null) {
            instance = new ConfigFetcher();
        }
        return instance;
    }

    /**
     * @return the config from the config response, or null if there was none
     */
    public final com.appbrain.protocol.MediationConfig fetchConfig(com.appbrain.protocol.MediationConfigRequest configRequest)
            throws java.io.IOException, com.appbrain.remote.ProtocolException {
        byte[] result = post(configRequest, "conf");
        // A null body from post yields null instead of a parse attempt.
        return result == null ? null : com.appbrain.protocol.MediationConfig.parseFrom(result);
    }

    public final com.appbrain.protocol.MediationConfig fetchStats(com.appbrain.protocol.EventBatchRequest statsRequest)
            throws java.io.IOException, com.appbrain.remote.ProtocolException {
        byte[] result = post(statsRequest, "stat");
        // Stats replies are parsed with the same MediationConfig type as config replies.
        return result == null ? null : com.appbrain.protocol.MediationConfig.parseFrom(result);
    }


    @Override
    protected final com.appbrain.http.HttpRequest createRequest(com.appbrain.e.RequestMessage message, String path) {
        // Delegating here is how ConfigFetcherListener gets to fill in client info for each
        // request.
        return listener.createRequest(message, path);
    }

}
