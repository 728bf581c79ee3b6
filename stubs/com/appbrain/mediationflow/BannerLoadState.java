package com.appbrain.mediationflow;

/**
 * Stands in for the SDK's load states of one network's banner.
 */
final class BannerLoadState {
    static final int LOADING = 1;
    static final int LOADING_TIMEOUT = 2;
    static final int LOADED = 3;
    static final int DESTROYED = 4;
}
