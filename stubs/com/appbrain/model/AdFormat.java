package com.appbrain.model;

/**
 * Stands in for the SDK's protocol enum of ad formats.
 */
public enum AdFormat {
    BANNER, INTERSTITIAL
}
