/*
 * Holds one config's ad networks with their weights and hands them out one at a time, picked at
 * random in proportion to weight without replacement. An empty queue yields null.
 */
package com.appbrain.mediationflow;

import com.appbrain.protocol.MediationAdNetwork;
import com.appbrain.protocol.MediationConfig;

import java.util.ArrayList;
import java.util.List;

/** Keeps waterfall state for a single config. */
public class ConfigQueue {
    private static final String TAG = ConfigQueue.class.getSimpleName();
    private final List<WeightedNetwork> networks = new ArrayList<WeightedNetwork>();

    /** Picks and removes the next ad network from the waterfall, chosen by weight. */
    public final MediationAdNetwork pickNetwork() {
        if (networks.isEmpty()) {
            return null;
        } else {
            float sum = 0;
            for (WeightedNetwork network : networks) {
                sum += network.weight;
            }
            // r is uniform in [0, sum). With weights 1 and 3 and r = 2.5: 2.5 − 1 = 1.5 stays ≥ 0,
            // then 1.5 − 3 < 0, so the second network is picked.
            float r = (float) (sum * Math.random());
            for (WeightedNetwork network : networks) {
                r -= network.weight;
                if (r < 0) {
                    // Removing inside the for-each is followed at once by return, so iteration
                    // never continues over the changed list.
                    networks.remove(network);
                    return network.network;
                }
            }
            // Reached when float rounding or all-zero weights keep r from going below 0; the last
            // network is taken.
            return networks.remove(networks.size() - 1).network;
        }
    }

    /**
     * Replaces any earlier waterfall; a null config leaves it empty.
     */
    public final void setConfig(MediationConfig config) {
        networks.clear();
        if (config != null) {
            for (int i = 0; i < config.getNetworkCount(); i++) {
                networks.add(new WeightedNetwork(config.getNetwork(i), config.getWeight(i)));
            }
        }
        new StringBuilder("Prepared mediation waterfall with ").append(networks.size())
                .append(" possible ad networks...");
    }

}
