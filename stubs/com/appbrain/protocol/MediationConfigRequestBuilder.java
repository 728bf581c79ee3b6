package com.appbrain.protocol;

import com.appbrain.mediation.ClientInfo;
import com.appbrain.model.AdSpec;
import com.appbrain.protobuf.AdDisplayInfo;

/**
 * Stands in for the SDK's builder of MediationConfigRequest.
 */
public final class MediationConfigRequestBuilder implements com.appbrain.e.RequestMessageBuilder {
    private final MediationConfigRequest request;

    MediationConfigRequestBuilder(MediationConfigRequest request) {
        this.request = request;
    }

    public MediationConfigRequestBuilder setAdSpec(AdSpec adSpec) {
        request.adSpec = adSpec;
        return this;
    }

    public MediationConfigRequestBuilder setConfigId(AdDisplayInfo configId) {
        request.configId = configId;
        return this;
    }

    public MediationConfigRequestBuilder setClientInfo(ClientInfo clientInfo) {
        request.clientInfo = clientInfo;
        return this;
    }

    /**
     * Returns the wrapped request itself, so later setter calls still change it, unlike a protobuf
     * builder's built message.
     */
    @Override
    public MediationConfigRequest build() {
        return request;
    }
}
