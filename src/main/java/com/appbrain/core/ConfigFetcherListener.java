/*
 * Request factory for ConfigFetcher that sets device info as the client info on config and event
 * batch builders.
 */
package com.appbrain.core;

final class ConfigFetcherListener extends RequestFactory {

    final ConfigFetcher fetcher;

    ConfigFetcherListener(ConfigFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void addDeviceInfo(com.appbrain.e.RequestMessageBuilder builder, com.appbrain.proto.DeviceInfo deviceInfo) {
        // Only these two builder types get device info; a builder of any other type is left
        // unchanged.
        if (builder instanceof com.appbrain.protocol.MediationConfigRequestBuilder) {
            ((com.appbrain.protocol.MediationConfigRequestBuilder) builder)
                    .setClientInfo(com.appbrain.mediation.ClientInfo.newBuilder().setDeviceInfo(deviceInfo));
        } else if (builder instanceof com.appbrain.protocol.EventBatchRequestBuilder) {
            ((com.appbrain.protocol.EventBatchRequestBuilder) builder)
                    .setClientInfo(com.appbrain.mediation.ClientInfo.newBuilder().setDeviceInfo(deviceInfo));
        }
    }
}
