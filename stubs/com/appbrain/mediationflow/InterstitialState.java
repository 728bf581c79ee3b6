package com.appbrain.mediationflow;

/**
 * Stands in for the SDK's states of one mediated network's interstitial.
 */
enum InterstitialState {
    LOADING, LOADING_TIMEOUT, LOADED, OPENING, OPENED, DESTROYED
}
