package com.appbrain.proto;

/**
 * Stands in for the SDK's protocol enum of where an ad was clicked.
 */
public enum AdSource {
    BANNER
}
