package com.appbrain.mediation;

import com.appbrain.proto.DeviceInfo;

import java.io.Serializable;

/**
 * Stands in for the SDK's protocol message of client info sent with mediation requests; it is its
 * own builder.
 */
public final class ClientInfo implements Serializable {
    private DeviceInfo deviceInfo;

    public static ClientInfo newBuilder() {
        return new ClientInfo();
    }

    public ClientInfo setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }
}
