package com.appbrain.e;

/**
 * Stands in for the SDK's base of request message builders.
 */
public interface RequestMessageBuilder {
    RequestMessage build();
}
