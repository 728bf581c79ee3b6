package com.appbrain.core;

/**
 * Fetches config.
 */
public final class ConfigFetcher extends com.appbrain.client.ProtoClient {
    private static ConfigFetcher instance = null;

    private final RequestFactory listener = new ConfigFetcherListener(this);

    private ConfigFetcher() {
        super(Servers.MEDIATION);
    }

    /**
     * Lazy singleton; synchronized so only one instance is created.
     */
    public static synchronized ConfigFetcher getInstance() {
        if (instance == null) {
            instance = new ConfigFetcher();
        }
        return instance;
    }

    /**
     * @return the config from the config response, or null if there was none
     */
    public final com.appbrain.mediation.MediationConfig fetchConfig(com.appbrain.mediation.MediationConfigRequest configRequest)
            throws com.appbrain.e.bk, com.appbrain.exceptions.ServerException {
        // A null response gives null rather than a parse.
        byte[] result = post(configRequest, "conf");
        return result == null ? null : com.appbrain.mediation.MediationConfig.parseFrom(result);
    }

    public final com.appbrain.mediation.MediationConfig fetchStats(com.appbrain.mediation.EventBatchRequest statsRequest)
            throws com.appbrain.e.bk, com.appbrain.exceptions.ServerException {
        byte[] result = post(statsRequest, "stat");
        // Stats responses are parsed as MediationConfig as well.
        return result == null ? null : com.appbrain.mediation.MediationConfig.parseFrom(result);
    }


    @Override
    protected final com.appbrain.http.HttpRequest createRequest(com.appbrain.e.ar host, String path) {
        // Building the request is left to the listener, which adds device info.
        return listener.createRequest(host, path);
    }

}
