package com.appbrain.e;

import com.appbrain.protobuf.ProtoParser;

import java.io.Serializable;

/**
 * Stands in for the SDK's base of request messages sent to the server.
 */
public abstract class RequestMessage implements Serializable {
    public final byte[] toByteArray() {
        return ProtoParser.write(this);
    }

    public abstract RequestMessageBuilder toBuilder();
}
