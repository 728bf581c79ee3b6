package com.appbrain.mediationflow;

import com.appbrain.protocol.MediationAdNetwork;

/**
 * Stands in for the SDK's network of a waterfall with its weight.
 */
final class WeightedNetwork {
    final MediationAdNetwork network;
    final float weight;

    WeightedNetwork(MediationAdNetwork network, float weight) {
        this.network = network;
        this.weight = weight;
    }
}
