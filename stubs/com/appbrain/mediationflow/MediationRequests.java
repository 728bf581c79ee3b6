package com.appbrain.mediationflow;

import com.appbrain.AdSlot;
import com.appbrain.mediation.StandInAdapter;
import com.appbrain.model.AdFormat;
import com.appbrain.model.AdSpec;
import com.appbrain.protocol.MediationAdNetwork;

/**
 * Stands in for the SDK's mediation request helper. It knows one network, StandInAdapter.NETWORK,
 * served by the stand-in adapter; any other network gets no adapter.
 */
public final class MediationRequests {
    /** Returns the spec of an ad request, or null without an ad slot. */
    public static AdSpec createAdSpec(AdSlot adSlot, AdFormat format) {
        return adSlot == null ? null : new AdSpec(adSlot, format);
    }

    static AdapterHandle createBannerAdapter(MediationAdNetwork network) {
        return isKnown(network) ? new AdapterHandle(new StandInAdapter(), network) : null;
    }

    static MediationAdapter createAdapter(MediationAdNetwork network) {
        return isKnown(network) ? new MediationAdapter(new StandInAdapter(), network) : null;
    }

    /** The server params of a network, as its config gives them. */
    static String getServerParams(MediationAdNetwork network, boolean firstPick) {
        return network.getParams();
    }

    private static boolean isKnown(MediationAdNetwork network) {
        return StandInAdapter.NETWORK.equals(network.getName());
    }
}
