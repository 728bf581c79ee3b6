package com.appbrain.core;

/**
 * Stands in for the SDK's request factory: it adds the device info to a message's builder and
 * writes the message into an HTTP request.
 */
abstract class RequestFactory {
    public abstract void addDeviceInfo(com.appbrain.e.RequestMessageBuilder builder, com.appbrain.proto.DeviceInfo deviceInfo);

    com.appbrain.http.HttpRequest createRequest(com.appbrain.e.RequestMessage message, String path) {
        com.appbrain.e.RequestMessageBuilder builder = message.toBuilder();
        addDeviceInfo(builder, new com.appbrain.proto.DeviceInfo());
        return new com.appbrain.http.HttpRequest(path, builder.build().toByteArray());
    }
}
