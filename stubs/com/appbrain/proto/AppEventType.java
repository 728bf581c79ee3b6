package com.appbrain.proto;

/**
 * Stands in for the SDK's protocol enum of install tracking events.
 */
public enum AppEventType {
    CLICK, INSTALL, UNINSTALL, FINAL_CHECK, INVALID_URL, CANCELED_CLICK
}
