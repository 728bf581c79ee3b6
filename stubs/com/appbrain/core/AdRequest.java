package com.appbrain.core;

/**
 * Stands in for the SDK's request to show its own ad screen.
 */
final class AdRequest {
    final AdRequestOptions options;
    final com.appbrain.proto.AdSource source;

    AdRequest(AdRequestOptions options, com.appbrain.proto.AdSource source) {
        this.options = options;
        this.source = source;
    }
}
