package com.appbrain.protobuf;

import java.io.Serializable;

/**
 * Stands in for the SDK's protocol message naming a network or config in the event log.
 */
public final class AdDisplayInfo implements Serializable {
    private final String name;

    public AdDisplayInfo(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdDisplayInfo && ((AdDisplayInfo) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
