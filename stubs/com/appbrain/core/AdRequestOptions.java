package com.appbrain.core;

import com.appbrain.AdOptions;

/**
 * Stands in for the SDK's options of a request to show its own ad screen.
 */
final class AdRequestOptions {
    final AdOptions options;

    AdRequestOptions(AdOptions options) {
        this.options = options;
    }
}
