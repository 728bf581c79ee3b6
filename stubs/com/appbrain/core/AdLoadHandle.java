package com.appbrain.core;

/**
 * Stands in for the SDK's handle on a running load of its own interstitial loader.
 */
public final class AdLoadHandle {
}
