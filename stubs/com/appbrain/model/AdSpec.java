package com.appbrain.model;

import com.appbrain.AdSlot;

import java.io.Serializable;

/**
 * Stands in for the SDK's protocol message of what an ad request asks for: slot and format.
 */
public final class AdSpec implements Serializable {
    private final AdSlot slot;
    private final AdFormat format;

    public AdSpec(AdSlot slot, AdFormat format) {
        this.slot = slot;
        this.format = format;
    }

    public AdSlot getSlot() {
        return slot;
    }

    public AdFormat getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return format + "/" + slot;
    }
}
