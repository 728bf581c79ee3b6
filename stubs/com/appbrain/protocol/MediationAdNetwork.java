package com.appbrain.protocol;

import com.appbrain.protobuf.AdDisplayInfo;

import java.io.Serializable;

/**
 * Stands in for the SDK's protocol message of one network in a mediation config: its name and the
 * server params its adapter gets.
 */
public final class MediationAdNetwork implements Serializable {
    private final String name;
    private final String params;

    public MediationAdNetwork(String name, String params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }

    /** Names this network in the event log. */
    public AdDisplayInfo getDisplayInfo() {
        return new AdDisplayInfo(name + ":" + params);
    }
}
