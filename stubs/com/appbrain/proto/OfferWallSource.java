package com.appbrain.proto;

/**
 * Stands in for the SDK's protocol enum of where an offer wall was opened from.
 */
public enum OfferWallSource {
}
