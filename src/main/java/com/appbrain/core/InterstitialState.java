package com.appbrain.core;

/**
 * State of the interstitial manager.
 */
enum InterstitialState {
    /**
     * Nothing happening at the moment.
     */
    CLOSED,
    /**
     * A preload through mediation is in progress.
     */
    PRELOADING,
    /**
     * Preloading is done.
     */
    PRELOADED,
    /**
     * A preload is scheduled after some time (due to errors).
     */
    PRELOAD_SCHEDULED,
    /**
     * The preloaded interstitial is currently displaying.
     */
    SHOWING,
    /**
     * The interstitial is currently displaying. Preloading was not done.
     */
    SHOWING_WITHOUT_PRELOAD,
    /**
     * The interstitial is currently displaying. Once it is dismissed, preloading will happen.
     */
    SHOWING_WITH_PENDING_PRELOAD
}
