package com.appbrain.protocol;

import com.appbrain.mediation.ClientInfo;
import com.appbrain.model.AdSpec;
import com.appbrain.protobuf.AdDisplayInfo;

/**
 * Stands in for the SDK's protocol message asking the server for the mediation config of an ad
 * spec, with the id of the config the client already holds.
 */
public final class MediationConfigRequest extends com.appbrain.e.RequestMessage {
    AdSpec adSpec;
    AdDisplayInfo configId;
    ClientInfo clientInfo;

    public static MediationConfigRequestBuilder newBuilder() {
        return new MediationConfigRequestBuilder(new MediationConfigRequest());
    }

    @Override
    public MediationConfigRequestBuilder toBuilder() {
        return new MediationConfigRequestBuilder(this);
    }

    public AdSpec getAdSpec() {
        return adSpec;
    }

    public AdDisplayInfo getConfigId() {
        return configId;
    }
}
