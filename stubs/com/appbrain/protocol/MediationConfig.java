package com.appbrain.protocol;

import com.appbrain.protobuf.AdDisplayInfo;
import com.appbrain.protobuf.ProtoParser;
import com.appbrain.remote.ProtocolException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the SDK's protocol message of a mediation config: weighted networks, how long the
 * config is valid and its id.
 */
public final class MediationConfig implements Serializable {
    private final AdDisplayInfo id;
    private final int validitySeconds;
    private final List<MediationAdNetwork> networks = new ArrayList<MediationAdNetwork>();
    private final List<Float> weights = new ArrayList<Float>();

    public MediationConfig(String id, int validitySeconds) {
        this.id = new AdDisplayInfo(id);
        this.validitySeconds = validitySeconds;
    }

    /**
     * Changes this message in place, unlike a protobuf message, which is immutable and changed
     * only through a builder.
     */
    public MediationConfig addNetwork(MediationAdNetwork network, float weight) {
        networks.add(network);
        weights.add(weight);
        return this;
    }

    public static MediationConfig parseFrom(byte[] data) throws ProtocolException {
        return ProtoParser.read(data, MediationConfig.class);
    }

    public byte[] toByteArray() {
        return ProtoParser.write(this);
    }

    public int getNetworkCount() {
        return networks.size();
    }

    public MediationAdNetwork getNetwork(int index) {
        return networks.get(index);
    }

    public float getWeight(int index) {
        return weights.get(index);
    }

    public int getValiditySeconds() {
        return validitySeconds;
    }

    public AdDisplayInfo getId() {
        return id;
    }
}
